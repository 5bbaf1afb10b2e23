/*
 * On the server, using a baseball spawns a BaseballProjectileEntity aimed along the player's view,
 * plays a throw sound and uses up one ball unless the player builds instantly. The client spawns
 * nothing and only reports success.
 */
package de.sollatix.black_bombardment.item;

import de.sollatix.black_bombardment.entity.projectile.BaseballProjectileEntity;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class BaseballItem extends Item {

    public BaseballItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide()) {
            BaseballProjectileEntity baseball = new BaseballProjectileEntity(level, player);
            // Pitch and yaw come from the player, with no extra angle offset, speed 1.5 and spread
            // 1.0.
            baseball.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 1.5F, 1.0F);
            level.addFreshEntity(baseball);
            level.playSound(null, player.blockPosition(), SoundEvents.SNOWBALL_THROW, SoundSource.PLAYERS, 0.5F, 0.4F);
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
        }
        // The server's result carries the stack, possibly shrunk, as the hand's new contents.
        return (level.isClientSide() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER).heldItemTransformedTo(stack);
    }
}
