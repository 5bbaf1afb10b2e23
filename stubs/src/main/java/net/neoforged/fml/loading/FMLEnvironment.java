// Stand-in for NeoForge's FMLEnvironment: the stand-in always runs as the client (single player).
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
	private FMLEnvironment() {
	}

	public static Dist getDist() {
		return Dist.CLIENT;
	}
}
