/*
 * An empty client-to-server payload asking the server to switch the selected bomb type of the
 * pilot bomber the sender is riding. The codec writes no bytes and reads back a fresh instance.
 * The handler finds the bomber through the sender's own vehicle, so the payload needs no entity
 * id.
 */
package de.sollatix.black_bombardment.network;

import de.sollatix.black_bombardment.entity.PilotBomberEntity;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class CyclePilotBomberBombPacket implements CustomPacketPayload {

    public static final Type<CyclePilotBomberBombPacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("black_bombardment", "cycle_pilot_bomb"));
    public static final StreamCodec<RegistryFriendlyByteBuf, CyclePilotBomberBombPacket> STREAM_CODEC = StreamCodec.of(
        (buffer, packet) -> {},
        buffer -> new CyclePilotBomberBombPacket()
    );

    public static void handle(CyclePilotBomberBombPacket packet, IPayloadContext context) {
        // Ignored unless the sender is a server-side player.
        if (!(context.player() instanceof ServerPlayer player)) return;
        // Silently dropped when the sender is not riding a pilot bomber.
        if (!(player.getVehicle() instanceof PilotBomberEntity bomber)) return;
        bomber.cycleBombType();
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
