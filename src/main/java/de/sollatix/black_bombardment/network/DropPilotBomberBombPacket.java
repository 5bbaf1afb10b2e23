/*
 * An empty client-to-server payload asking the server to release the selected bomb from the pilot
 * bomber the sender is riding. The codec writes no bytes and reads back a fresh instance. The
 * handler resolves the bomber through the sender's vehicle and passes the sender on to the drop
 * call.
 */
package de.sollatix.black_bombardment.network;

import de.sollatix.black_bombardment.entity.PilotBomberEntity;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class DropPilotBomberBombPacket implements CustomPacketPayload {

    public static final Type<DropPilotBomberBombPacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("black_bombardment", "drop_pilot_bomb"));
    public static final StreamCodec<RegistryFriendlyByteBuf, DropPilotBomberBombPacket> STREAM_CODEC = StreamCodec.of(
        (buffer, packet) -> {},
        buffer -> new DropPilotBomberBombPacket()
    );

    public static void handle(DropPilotBomberBombPacket packet, IPayloadContext context) {
        // Ignored unless the sender is a server-side player.
        if (!(context.player() instanceof ServerPlayer player)) return;
        // Silently dropped when the sender is not riding a pilot bomber.
        if (!(player.getVehicle() instanceof PilotBomberEntity bomber)) return;
        bomber.dropSelectedBomb(player);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
