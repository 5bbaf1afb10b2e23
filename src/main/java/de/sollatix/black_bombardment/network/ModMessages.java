/*
 * Registers every client-to-server payload of the mod with its codec and server handler, and wraps
 * the client send call. Each of the five payload types is bound to play-to-server only.
 */
package de.sollatix.black_bombardment.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ModMessages {

    private ModMessages() {
    }

    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Client and server must register the same version string for the channel to match.
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(LaunchBombardmentPacket.TYPE, LaunchBombardmentPacket.STREAM_CODEC, LaunchBombardmentPacket::handle);
        registrar.playToServer(PickupBriefcasePacket.TYPE, PickupBriefcasePacket.STREAM_CODEC, PickupBriefcasePacket::handle);
        registrar.playToServer(CyclePilotBomberBombPacket.TYPE, CyclePilotBomberBombPacket.STREAM_CODEC, CyclePilotBomberBombPacket::handle);
        registrar.playToServer(DropPilotBomberBombPacket.TYPE, DropPilotBomberBombPacket.STREAM_CODEC, DropPilotBomberBombPacket::handle);
        registrar.playToServer(OpenArmoredLimoStoragePacket.TYPE, OpenArmoredLimoStoragePacket.STREAM_CODEC, OpenArmoredLimoStoragePacket::handle);
    }

    /**
     * Goes through the client-side distributor, so only client code should call it.
     */
    public static void sendToServer(CustomPacketPayload payload) {
        ClientPacketDistributor.sendToServer(payload);
    }
}
