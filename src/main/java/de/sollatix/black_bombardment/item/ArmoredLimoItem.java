/*
 * An item that spawns an armored limo in front of the player, seats the player in it and consumes
 * one item. Outside creative mode it also plays a sound. Spawning runs only on the server, and the
 * client just reports success. The shared helper places any vehicle on the surface ahead of the
 * player and boards it.
 */
package de.sollatix.black_bombardment.item;

import de.sollatix.black_bombardment.entity.ArmoredLimoEntity;
import de.sollatix.black_bombardment.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

public class ArmoredLimoItem extends Item {

    public ArmoredLimoItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Only the server creates the entity, so no client-only duplicate ever exists.
        if (!level.isClientSide()) {
            placeAheadAndBoard(level, player, new ArmoredLimoEntity(ModEntities.ARMORED_LIMO.get(), level));
            level.playSound(null, player.blockPosition(), SoundEvents.MINECART_RIDING, SoundSource.PLAYERS, 0.9F, 0.7F);
            // instabuild is set in creative mode, where the stack is left untouched.
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
        }
        // Returns the same, possibly shrunk, stack so the hand keeps its current contents.
        return (level.isClientSide() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER).heldItemTransformedTo(stack);
    }

    /**
     * Places the vehicle 4 blocks ahead of the player on the surface, at the player's yaw, and seats
     * the player in it. The pilot bomber item places its bomber the same way.
     */
    static void placeAheadAndBoard(Level level, Player player, Entity vehicle) {
        // The look vector includes pitch, so the offset is 4 blocks only when looking level; at 45
        // degrees down each horizontal share shrinks to about 2.8, and straight down it is near
        // zero.
        double x = player.getX() + player.getLookAngle().x * 4.0D;
        double z = player.getZ() + player.getLookAngle().z * 4.0D;
        BlockPos spawnPos = BlockPos.containing(x, player.getY(), z);
        // Ignoring leaves lets the vehicle land under tree canopies; the extra 0.1 keeps it just
        // above the top block.
        double y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, spawnPos.getX(), spawnPos.getZ()) + 0.1D;
        vehicle.setPos(x, y, z);
        vehicle.setYRot(player.getYRot());
        vehicle.setXRot(0.0F);
        level.addFreshEntity(vehicle);
        // Boarding happens after addFreshEntity, so the vehicle is already in the level when the
        // player mounts it.
        player.startRiding(vehicle, true, true);
    }
}
