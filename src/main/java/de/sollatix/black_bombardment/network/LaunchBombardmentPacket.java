/*
 * A client-to-server request to launch a strike on a target column, carrying a console position, a
 * plane entity id, target X/Z and a bomb type name. A non-negative plane id selects the piloted
 * path, where a guided bomb falls from the sender's bomber. Otherwise the console path spawns an
 * AI bomber plane that flies in toward the target. Both paths share the briefcase item cooldown,
 * whose length depends on the bomb type.
 */
package de.sollatix.black_bombardment.network;

import de.sollatix.black_bombardment.entity.BomberPlaneEntity;
import de.sollatix.black_bombardment.entity.PilotBomberEntity;
import de.sollatix.black_bombardment.entity.StrikeBombEntity;
import de.sollatix.black_bombardment.registry.ModBlocks;
import de.sollatix.black_bombardment.registry.ModItems;
import de.sollatix.black_bombardment.strike.BombardmentType;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record LaunchBombardmentPacket(BlockPos consolePos, int planeEntityId, int targetX, int targetZ, String bombType) implements CustomPacketPayload {

    public static final Type<LaunchBombardmentPacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("black_bombardment", "launch_bombardment"));
    public static final StreamCodec<RegistryFriendlyByteBuf, LaunchBombardmentPacket> STREAM_CODEC = StreamCodec.of(
        (buffer, packet) -> packet.write(buffer),
        LaunchBombardmentPacket::read
    );

    /**
     * Field order here must match read below, or every later field is misread.
     */
    private void write(RegistryFriendlyByteBuf buffer) {
        buffer.writeBlockPos(consolePos);
        buffer.writeInt(planeEntityId);
        buffer.writeInt(targetX);
        buffer.writeInt(targetZ);
        buffer.writeUtf(bombType);
    }

    private static LaunchBombardmentPacket read(RegistryFriendlyByteBuf buffer) {
        return new LaunchBombardmentPacket(buffer.readBlockPos(), buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readUtf());
    }

    public static void handle(LaunchBombardmentPacket packet, IPayloadContext context) {
        if (!(context.player() instanceof ServerPlayer player)) return;
        var cooldownStack = new ItemStack(ModItems.BOMBARDMENT_BRIEFCASE_ITEM.get());
        // The cooldown is keyed by a fresh briefcase stack, so it matches the one shown on the
        // player's briefcase item; a request during cooldown is silently ignored.
        if (player.getCooldowns().isOnCooldown(cooldownStack)) return;

        BombardmentType type = BombardmentType.byName(packet.bombType);
        ServerLevel level = player.level();

        // The console menu uses -1 as its plane id, so any non-negative id takes the piloted path.
        if (packet.planeEntityId >= 0) {
            if (level.getEntity(packet.planeEntityId) instanceof PilotBomberEntity bomber) {
                // Only the pilot may fire, not other passengers.
                if (bomber.getControllingPassenger() != player) return;
                double dx = packet.targetX - bomber.getX();
                double dz = packet.targetZ - bomber.getZ();
                // Compares squared horizontal distance: a target 30 blocks east and 40 north gives
                // 2500, accepted only if the radius is at least 50.
                if (dx * dx + dz * dz > PilotBomberEntity.STRIKE_RADIUS * PilotBomberEntity.STRIKE_RADIUS) return;
                int surface = level.getHeight(Heightmap.Types.WORLD_SURFACE, packet.targetX, packet.targetZ);
                // The bomb starts 1.6 blocks below the bomber and is guided to the top surface
                // block of the target column.
                StrikeBombEntity bomb = StrikeBombEntity.createGuidedStrike(level, bomber.getX(), bomber.getY() - 1.6D, bomber.getZ(), packet.targetX, surface, packet.targetZ, type);
                level.addFreshEntity(bomb);
                level.playSound(null, bomber.blockPosition(), SoundEvents.DISPENSER_DISPENSE, SoundSource.HOSTILE, 1.3F, 0.65F);
                player.getCooldowns().addCooldown(cooldownStack, type.getCooldownTicks());
            }
            // A non-negative id that is not a pilot bomber ends here instead of falling through to
            // the console path.
            return;
        }

        // 64 is 8 squared, measured from the console block's centre.
        if (player.distanceToSqr(packet.consolePos.getX() + 0.5D, packet.consolePos.getY() + 0.5D, packet.consolePos.getZ() + 0.5D) > 64.0D) return;
        if (!player.level().getBlockState(packet.consolePos).is(ModBlocks.BOMBARDMENT_BRIEFCASE.get())) return;
        int surface = level.getHeight(Heightmap.Types.WORLD_SURFACE, packet.targetX, packet.targetZ);
        double originX = packet.consolePos.getX() + 0.5D;
        double originZ = packet.consolePos.getZ() + 0.5D;
        // Flies 42 blocks above the target surface but at least 12 below the build limit: surface
        // 64 with max 319 gives 106, surface 300 gives 307.
        double flightY = Math.min(level.getMaxY() - 12.0D, surface + 42.0D);
        // The plane spawns 80 blocks toward negative X of the target on the same Z line.
        double spawnX = packet.targetX - 80.0D;
        BomberPlaneEntity bomber = BomberPlaneEntity.createStrike(level, spawnX, flightY, packet.targetZ, surface, type);
        level.addFreshEntity(bomber);
        // The sound uses the console's X/Z but the target's surface height.
        level.playSound(null, BlockPos.containing(originX, surface, originZ), SoundEvents.NOTE_BLOCK_BASEDRUM.value(), SoundSource.BLOCKS, 1.2F, 0.6F);
        // The cooldown starts only after the plane has been added.
        player.getCooldowns().addCooldown(cooldownStack, type.getCooldownTicks());
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
