// Stand-in for NeoForge's ClientPacketDistributor: encodes, decodes and handles a payload for the server player.
package net.neoforged.neoforge.client.network;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ClientPacketDistributor {
	private ClientPacketDistributor() {
	}

	/**
	 * Unlike NeoForge, which sends over the connection, this stub runs the server handler at once,
	 * passing the client player.
	 */
	public static void sendToServer(CustomPacketPayload payload) {
		deliver(PayloadRegistrar.TO_SERVER.get(payload.type().id()), payload);
	}

	@SuppressWarnings("unchecked")
	private static <T extends CustomPacketPayload> void deliver(PayloadRegistrar.ToServer<T> registration, CustomPacketPayload payload) {
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
		registration.codec().encode(buffer, (T) payload);
		T received = registration.codec().decode(buffer);
		Player sender = Minecraft.getInstance().player;
		registration.handler().handle(received, () -> sender);
	}
}
