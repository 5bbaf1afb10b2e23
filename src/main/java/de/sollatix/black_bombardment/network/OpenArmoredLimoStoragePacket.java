/*
 * An empty client-to-server payload asking the server to open the storage of the armored limo the
 * sender is riding. The codec writes no bytes and reads back a fresh instance. The handler
 * resolves the limo from the sender's vehicle and passes the sender to its storage call.
 */
package de.sollatix.black_bombardment.network;

import de.sollatix.black_bombardment.entity.ArmoredLimoEntity;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class OpenArmoredLimoStoragePacket implements CustomPacketPayload {

    public static final Type<OpenArmoredLimoStoragePacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("black_bombardment", "open_limo_storage"));
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenArmoredLimoStoragePacket> STREAM_CODEC = StreamCodec.of(
        (buffer, packet) -> {},
        buffer -> new OpenArmoredLimoStoragePacket()
    );

    public static void handle(OpenArmoredLimoStoragePacket packet, IPayloadContext context) {
        // Ignored unless the sender is a server-side player.
        if (!(context.player() instanceof ServerPlayer player)) return;
        // Silently dropped when the sender is not riding an armored limo.
        if (!(player.getVehicle() instanceof ArmoredLimoEntity limo)) return;
        limo.openStorage(player);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
