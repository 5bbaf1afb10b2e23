/*
 * A slotless menu backing the bombardment screen, tied either to a briefcase console block or to a
 * plane entity. The server picks the mode through one of two public constructors, and the client
 * rebuilds it from the buffer constructor. The buffer must hold the mode flag, the block position
 * and the entity id in that order. Console mode stores id -1, and plane mode stores BlockPos.ZERO.
 * stillValid keeps the menu open only while the chosen anchor is still present and close by.
 */
package de.sollatix.black_bombardment.menu;

import de.sollatix.black_bombardment.registry.ModBlocks;
import de.sollatix.black_bombardment.registry.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;

public class BombardmentMenu extends AbstractContainerMenu {

    private final BlockPos consolePos;
    private final ContainerLevelAccess access;
    private final boolean planeMode;
    private final int planeEntityId;

    public BombardmentMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf buf) {
        // Argument evaluation order reads boolean, then position, then int, matching what the
        // opener must write.
        this(containerId, inventory, buf.readBoolean(), buf.readBlockPos(), buf.readInt());
    }

    public BombardmentMenu(int containerId, Inventory inventory, BlockPos consolePos) {
        this(containerId, inventory, false, consolePos, -1);
    }

    public BombardmentMenu(int containerId, Inventory inventory, int planeEntityId) {
        this(containerId, inventory, true, BlockPos.ZERO, planeEntityId);
    }

    private BombardmentMenu(int containerId, Inventory inventory, boolean planeMode, BlockPos consolePos, int planeEntityId) {
        super(ModMenus.BOMBARDMENT_MENU.get(), containerId);
        this.planeMode = planeMode;
        // Stores an immutable copy so a mutable position passed in cannot change the menu later.
        this.consolePos = consolePos.immutable();
        this.planeEntityId = planeEntityId;
        // Built in both modes; in plane mode it points at BlockPos.ZERO but stillValid returns
        // before using it.
        this.access = ContainerLevelAccess.create(inventory.player.level(), consolePos);
    }

    public BlockPos getConsolePos() {
        return consolePos;
    }

    public boolean isPlaneMode() { return planeMode; }
    public int getPlaneEntityId() { return planeEntityId; }

    @Override
    public boolean stillValid(Player player) {
        // Closes when the plane is no longer found or is 16 or more blocks away (256 is 16
        // squared).
        if (planeMode) return player.level().getEntity(planeEntityId) != null && player.distanceToSqr(player.level().getEntity(planeEntityId)) < 256;
        // Vanilla check that the briefcase block is still at the console position and the player
        // is within reach.
        return stillValid(access, player, ModBlocks.BOMBARDMENT_BRIEFCASE.get());
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // The menu has no slots, so shift-clicking never moves anything.
        return ItemStack.EMPTY;
    }
}
