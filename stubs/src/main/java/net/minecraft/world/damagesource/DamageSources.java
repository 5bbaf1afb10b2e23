// Stand-in for Minecraft's DamageSources: makes the damage sources the mod and the host use.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import org.jetbrains.annotations.Nullable;

public class DamageSources {
	public DamageSource generic() {
		return new DamageSource("generic", null, null);
	}

	public DamageSource fall() {
		return new DamageSource("fall", null, null);
	}

	public DamageSource thrown(Entity projectile, @Nullable Entity thrower) {
		return new DamageSource("thrown", projectile, thrower);
	}
}
