/*
 * The use method branches on whether the player is the controlling passenger of a
 * PilotBomberEntity. In that case the server opens a BombardmentMenu bound to the bomber's entity
 * id, writing the same three values in the same order as the briefcase block. In every other case
 * the server builds a new PilotBomberEntity and hands it to ArmoredLimoItem.placeAheadAndBoard.
 * The client never spawns or opens anything.
 */
package de.sollatix.black_bombardment.item;

import de.sollatix.black_bombardment.entity.PilotBomberEntity;
import de.sollatix.black_bombardment.menu.BombardmentMenu;
import de.sollatix.black_bombardment.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class PilotBomberItem extends Item {

    public PilotBomberItem(Properties properties) {
        super(properties);
    }

    /**
     * While piloting a bomber this opens its targeting screen in plane mode; otherwise it places a
     * bomber ahead of the player and boards it, as the limo item does.
     */
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // A player who rides a bomber without steering it falls through to the placing branch
        // below.
        if (player.getVehicle() instanceof PilotBomberEntity bomber && bomber.getControllingPassenger() == player) {
            if (!level.isClientSide()) {
                // The menu on the server and the buffer sent to the client both carry this one
                // entity id.
                int bomberId = bomber.getId();
                // The written data must match what BombardmentMenu's buffer constructor reads.
                player.openMenu(new SimpleMenuProvider((containerId, inventory, p) -> new BombardmentMenu(containerId, inventory, bomberId), bomber.getDisplayName()), buffer -> {
                    // The flag true selects plane mode. BlockPos.ZERO fills the position slot that
                    // console mode uses, so the layout stays the same as the briefcase block's:
                    // false, its position, -1.
                    buffer.writeBoolean(true);
                    buffer.writeBlockPos(BlockPos.ZERO);
                    buffer.writeInt(bomberId);
                });
            }
            // No stack is returned here: opening the screen uses up nothing.
            return level.isClientSide() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER;
        }

        if (!level.isClientSide()) {
            // Placing the bomber ahead and seating the player is shared with the limo item; only a
            // freshly built bomber of the registered type is passed in.
            ArmoredLimoItem.placeAheadAndBoard(level, player, new PilotBomberEntity(ModEntities.PILOT_BOMBER.get(), level));
            level.playSound(null, player.blockPosition(), SoundEvents.ARMOR_EQUIP_ELYTRA.value(), SoundSource.PLAYERS, 0.7F, 0.9F);
            // In instant-build mode the item is kept.
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
        }
        return (level.isClientSide() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER).heldItemTransformedTo(stack);
    }
}
