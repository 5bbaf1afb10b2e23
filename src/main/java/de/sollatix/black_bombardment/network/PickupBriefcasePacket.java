/*
 * Carries one block position from client to server; the handler picks up the briefcase block
 * there. The server first checks that the sender is a server player within reach and that the
 * position really holds the briefcase block. It then removes that block and gives the player one
 * briefcase item.
 */
package de.sollatix.black_bombardment.network;

import de.sollatix.black_bombardment.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PickupBriefcasePacket(BlockPos consolePos) implements CustomPacketPayload {
	public static final CustomPacketPayload.Type<PickupBriefcasePacket> TYPE =
			new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("black_bombardment", "pickup_briefcase"));

	/**
	 * Only the position is encoded, so the handler reads the block state from the server's own
	 * world rather than taking anything from the client.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, PickupBriefcasePacket> STREAM_CODEC =
			StreamCodec.of((buf, p) -> buf.writeBlockPos(p.consolePos),
						   buf -> new PickupBriefcasePacket(buf.readBlockPos()));

	public static void handle(PickupBriefcasePacket packet, IPayloadContext context) {
		// The context's player is a ServerPlayer only on the server side; anywhere else the packet
		// does nothing.
		if (!(context.player() instanceof ServerPlayer player)) {
			return;
		}
		// 64.0 is a squared distance, so the player must be within 8 blocks of the block's centre
		// (each coordinate plus 0.5). Reach comes before reading the block, so a far position never
		// loads its chunk.
		if (player.distanceToSqr(packet.consolePos.getX() + 0.5, packet.consolePos.getY() + 0.5, packet.consolePos.getZ() + 0.5) > 64.0) {
			return; // zu weit weg
		}
		// Without this check, any block within reach could be deleted by sending its position.
		if (!player.level().getBlockState(packet.consolePos).is(ModBlocks.BOMBARDMENT_BRIEFCASE.get())) {
			return;
		}
		// removeBlock sets the block to air and drops no loot, so the stack below is the only item
		// the player gets back.
		player.level().removeBlock(packet.consolePos, false);
		ItemStack stack = new ItemStack(ModBlocks.BOMBARDMENT_BRIEFCASE.get());
		// A one-item stack either fits or does not; when the inventory is full, it is dropped into
		// the world at the player.
		if (!player.getInventory().add(stack)) {
			player.drop(stack, false);
		}
	}

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
