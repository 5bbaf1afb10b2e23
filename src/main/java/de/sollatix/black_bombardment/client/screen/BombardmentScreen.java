/*
 * Client screen for a bombardment console: it draws a top-down terrain map around the player or,
 * in plane mode, around the menu's plane entity, and lets the user pick a strike target. A target
 * can be chosen by clicking the map or by typing X/Z and pressing focus. It is held in
 * selectedTargetX/Z, with hasSelection as the gate. The map is re-sampled from client world blocks
 * on every background pass. The fire button sends a launch packet with the console position,
 * optional plane id, target and bomb type id, and each frame enables that button only once a
 * target exists.
 */
package de.sollatix.black_bombardment.client.screen;

import de.sollatix.black_bombardment.menu.BombardmentMenu;
import de.sollatix.black_bombardment.network.LaunchBombardmentPacket;
import de.sollatix.black_bombardment.network.ModMessages;
import de.sollatix.black_bombardment.network.PickupBriefcasePacket;
import de.sollatix.black_bombardment.strike.BombardmentType;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.MapColor;

public class BombardmentScreen extends AbstractContainerScreen<BombardmentMenu> {
    private static final int PANEL_WIDTH = 320;
    private static final int PANEL_HEIGHT = 230;
    private static final int MAP_X = 18;
    private static final int MAP_Y = 28;
    private static final int MAP_SIZE = 160;
    /**
     * Half the map's span in blocks, so the 160-pixel map covers 384 blocks and each pixel covers
     * 2.4 blocks.
     */
    private static final int WORLD_RANGE = 192;

    private int selectedTargetX;
    private int selectedTargetZ;
    private int mapCenterX;
    private int mapCenterZ;
    private boolean hasSelection;
    private Button bombardButton;
    private Button bombTypeButton;
    private EditBox targetXBox;
    private EditBox targetZBox;
    private BombardmentType selectedBombType = BombardmentType.HEAVY;

    public BombardmentScreen(BombardmentMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title, PANEL_WIDTH, PANEL_HEIGHT);
        // With PANEL_HEIGHT 230 this puts the inventory label at y 136, relative to the panel.
        this.inventoryLabelY = this.imageHeight - 94;
    }

    @Override
    protected void init() {
        super.init();

        // A resize runs init again; a chosen target and its map stay as they are.
        if (!this.hasSelection && this.minecraft != null && this.minecraft.player != null) {
            // If the plane is not known to the client level, the map centers on the player
            // instead.
            if (menu.isPlaneMode() && this.minecraft.player.level().getEntity(menu.getPlaneEntityId()) != null) {
                Entity plane = this.minecraft.player.level().getEntity(menu.getPlaneEntityId());
                this.mapCenterX = Mth.floor(plane.getX());
                this.mapCenterZ = Mth.floor(plane.getZ());
            } else {
                this.mapCenterX = Mth.floor(this.minecraft.player.getX());
                this.mapCenterZ = Mth.floor(this.minecraft.player.getZ());
            }
            // The target starts at the map center, but hasSelection stays false, so firing needs a
            // click or a focus first.
            this.selectedTargetX = this.mapCenterX;
            this.selectedTargetZ = this.mapCenterZ;
        }

        this.bombardButton = this.addRenderableWidget(Button.builder(Component.translatable("gui.black_bombardment.fire"), btn -> launchBombardment())
                .bounds(this.leftPos + 196, this.topPos + 108, 106, 20)
                .build());
        this.bombTypeButton = this.addRenderableWidget(Button.builder(getBombTypeButtonText(), btn -> cycleBombType())
                .bounds(this.leftPos + 196, this.topPos + 82, 106, 20)
                .build());

        if (!menu.isPlaneMode()) {
            this.addRenderableWidget(Button.builder(Component.translatable("gui.black_bombardment.pickup"), btn -> pickUpBriefcase())
                    .bounds(this.leftPos + 196, this.topPos + 134, 106, 20)
                    .build());
        }

        this.addRenderableWidget(Button.builder(Component.translatable("gui.black_bombardment.focus"), btn -> focusMapOnCoordinates())
                .bounds(this.leftPos + 196, this.topPos + 56, 106, 20)
                .build());

        this.targetXBox = new EditBox(this.font, this.leftPos + 196, this.topPos + 26, 50, 18, Component.literal("X"));
        // After a resize, the boxes are refilled from the stored target, so unfocused typed text
        // is replaced.
        this.targetXBox.setValue(Integer.toString(this.selectedTargetX));
        this.targetXBox.setTextColor(0xFFF6E4D4);
        this.targetXBox.setTextColorUneditable(0xFFF6E4D4);
        this.targetXBox.setBordered(true);
        this.addRenderableWidget(this.targetXBox);

        this.targetZBox = new EditBox(this.font, this.leftPos + 252, this.topPos + 26, 50, 18, Component.literal("Z"));
        this.targetZBox.setValue(Integer.toString(this.selectedTargetZ));
        this.targetZBox.setTextColor(0xFFF6E4D4);
        this.targetZBox.setTextColorUneditable(0xFFF6E4D4);
        this.targetZBox.setBordered(true);
        this.addRenderableWidget(this.targetZBox);

        // Only the starting state; extractRenderState resets this every frame from hasSelection.
        this.bombardButton.active = false;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        super.extractBackground(context, mouseX, mouseY, delta);

        int x = this.leftPos;
        int y = this.topPos;
        // Three nested fills, each inset by 4 pixels, give the panel a layered border.
        context.fill(x, y, x + this.imageWidth, y + this.imageHeight, 0xFF1A1410);
        context.fill(x + 4, y + 4, x + this.imageWidth - 4, y + this.imageHeight - 4, 0xFF35251D);
        context.fill(x + 8, y + 8, x + this.imageWidth - 8, y + this.imageHeight - 8, 0xFF5F4536);

        int mapLeft = x + MAP_X;
        int mapTop = y + MAP_Y;
        // A 2-pixel dark frame behind the map; the terrain and then the target overlay are drawn
        // over it, so the crosshair stays on top.
        context.fill(mapLeft - 2, mapTop - 2, mapLeft + MAP_SIZE + 2, mapTop + MAP_SIZE + 2, 0xFF0E1116);
        renderTerrainMap(context, mapLeft, mapTop);
        renderTargetOverlay(context, mapLeft, mapTop);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        // Set before super so the button is drawn with this frame's enabled state.
        this.bombardButton.active = this.hasSelection;
        super.extractRenderState(context, mouseX, mouseY, delta);

        int textX = this.leftPos + 196;
        int textY = this.topPos + 166;

        context.text(this.font, Component.translatable("gui.black_bombardment.map_hint"), textX, this.topPos + 12, 0xFFE9D7C6, false);
        context.text(this.font, Component.literal("X"), textX, this.topPos + 18, 0xFFE9D7C6, false);
        context.text(this.font, Component.literal("Z"), textX + 56, this.topPos + 18, 0xFFE9D7C6, false);
        context.text(this.font, Component.translatable("gui.black_bombardment.status"), textX, textY, 0xFFE9D7C6, false);
        context.text(this.font, Component.translatable("gui.black_bombardment.map_center", this.mapCenterX, this.mapCenterZ), textX, textY + 14, 0xFFB9D6F2, false);

        if (this.hasSelection) {
            context.text(this.font, Component.translatable("gui.black_bombardment.target", this.selectedTargetX, this.selectedTargetZ), textX, textY + 28, 0xFFFFD27D, false);
            context.text(this.font, Component.translatable("gui.black_bombardment.radius", this.selectedBombType.getExplosionRadius()), textX, textY + 42, 0xFFFF8F70, false);
            if (menu.isPlaneMode()) {
                context.text(this.font, Component.translatable("gui.black_bombardment.air_limit"), textX, textY + 56, 0xFF9ED2FF, false);
            }
        } else {
            context.text(this.font, Component.translatable("gui.black_bombardment.no_target"), textX, textY + 28, 0xFFB9B2AB, false);
        }
    }

    /**
     * These coordinates are relative to the panel, unlike the leftPos/topPos-based ones in
     * extractRenderState.
     */
    protected void extractLabels(GuiGraphicsExtractor context, int mouseX, int mouseY) {
        context.text(this.font, this.title, 14, 10, 0xFFF6E4D4, false);
        context.text(this.font, this.playerInventoryTitle, 14, this.inventoryLabelY, 0xFFF6E4D4, false);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mouseX = event.x();
        double mouseY = event.y();
        int mapLeft = this.leftPos + MAP_X;
        int mapTop = this.topPos + MAP_Y;

        if (mouseX >= mapLeft && mouseX < mapLeft + MAP_SIZE && mouseY >= mapTop && mouseY < mapTop + MAP_SIZE && this.minecraft != null && this.minecraft.player != null) {
            // Maps the click from 0..159 to -1..just under 1, then scales it by WORLD_RANGE. For
            // example, localX 120 gives 0.5 and a target 96 blocks east of center; localX 0 gives
            // -192 and localX 159 gives +189.
            int localX = Mth.floor(mouseX - mapLeft);
            int localY = Mth.floor(mouseY - mapTop);
            double normX = (localX / (double) MAP_SIZE) * 2.0D - 1.0D;
            double normY = (localY / (double) MAP_SIZE) * 2.0D - 1.0D;

            this.selectedTargetX = this.mapCenterX + Mth.floor(normX * WORLD_RANGE);
            this.selectedTargetZ = this.mapCenterZ + Mth.floor(normY * WORLD_RANGE);
            // The boxes are kept in step with the click, so a later focus uses the clicked point
            // unless it is edited.
            this.targetXBox.setValue(Integer.toString(this.selectedTargetX));
            this.targetZBox.setValue(Integer.toString(this.selectedTargetZ));
            this.hasSelection = true;
            return true;
        }

        // Clicks outside the map go to the widgets and the default container handling.
        return super.mouseClicked(event, doubleClick);
    }

    /**
     * Draws 32×32 cells of 5 pixels. Each cell samples one block column at its center, and the
     * cells are 12 blocks apart, so terrain between samples is not shown.
     */
    private void renderTerrainMap(GuiGraphicsExtractor context, int mapLeft, int mapTop) {
        if (this.minecraft == null || this.minecraft.level == null || this.minecraft.player == null) {
            context.fill(mapLeft, mapTop, mapLeft + MAP_SIZE, mapTop + MAP_SIZE, 0xFF202020);
            return;
        }

        ClientLevel level = this.minecraft.level;
        int centerX = this.mapCenterX;
        int centerZ = this.mapCenterZ;
        int cellSize = 5;
        int cells = MAP_SIZE / cellSize;

        for (int mapCellX = 0; mapCellX < cells; mapCellX++) {
            for (int mapCellZ = 0; mapCellZ < cells; mapCellZ++) {
                // Cell centers sit at half-cell offsets. Cell 0 gives -0.96875, which becomes
                // floor(-186.0), or 186 blocks west or north of center.
                double offsetX = ((mapCellX + 0.5D) / cells) * 2.0D - 1.0D;
                double offsetZ = ((mapCellZ + 0.5D) / cells) * 2.0D - 1.0D;
                int worldX = centerX + Mth.floor(offsetX * WORLD_RANGE);
                int worldZ = centerZ + Mth.floor(offsetZ * WORLD_RANGE);
                int color = sampleMapColor(level, worldX, worldZ);
                int cellLeft = mapLeft + mapCellX * cellSize;
                int cellTop = mapTop + mapCellZ * cellSize;
                // MapColor.col carries no alpha, so the top byte is set to make each cell opaque.
                context.fill(cellLeft, cellTop, cellLeft + cellSize, cellTop + cellSize, 0xFF000000 | color);
            }
        }

        // Uses <= so that 33 lines close both the first and the last edge of the 32 cells; the low
        // alpha keeps the terrain visible.
        for (int i = 0; i <= cells; i++) {
            int line = i * cellSize;
            context.fill(mapLeft + line, mapTop, mapLeft + line + 1, mapTop + MAP_SIZE, 0x33111111);
            context.fill(mapLeft, mapTop + line, mapLeft + MAP_SIZE, mapTop + line + 1, 0x33111111);
        }

        // The -2 centers the 4×4 marker. Because worldToMap clamps, a player outside the mapped
        // range is pinned to the map edge.
        int playerMarkerX = mapLeft + worldToMap(this.minecraft.player.getX(), centerX) - 2;
        int playerMarkerY = mapTop + worldToMap(this.minecraft.player.getZ(), centerZ) - 2;
        context.fill(playerMarkerX, playerMarkerY, playerMarkerX + 4, playerMarkerY + 4, 0xFF42F57B);
    }

    private int sampleMapColor(ClientLevel level, int worldX, int worldZ) {
        // A WORLD_SURFACE height is one above the top block, so surfaceY - 1 is that block; the
        // max keeps the position from going below the level's minimum Y.
        int surfaceY = level.getHeight(Heightmap.Types.WORLD_SURFACE, worldX, worldZ);
        BlockPos pos = new BlockPos(worldX, Math.max(level.getMinY(), surfaceY - 1), worldZ);
        BlockState state = level.getBlockState(pos);
        MapColor mapColor = state.getMapColor(level, pos);
        // Blocks with MapColor.NONE get a fixed fallback color, so they do not draw as black.
        return mapColor == MapColor.NONE ? 0x5A4634 : mapColor.col;
    }

    private void renderTargetOverlay(GuiGraphicsExtractor context, int mapLeft, int mapTop) {
        if (!this.hasSelection || this.minecraft == null || this.minecraft.player == null) {
            return;
        }

        // Draws a 2-pixel crosshair across the whole map through the target, plus a 6×6 marker at
        // its center.
        int markerX = mapLeft + worldToMap(this.selectedTargetX, this.mapCenterX);
        int markerY = mapTop + worldToMap(this.selectedTargetZ, this.mapCenterZ);
        context.fill(markerX - 1, mapTop, markerX + 1, mapTop + MAP_SIZE, 0x99FF473A);
        context.fill(mapLeft, markerY - 1, mapLeft + MAP_SIZE, markerY + 1, 0x99FF473A);
        context.fill(markerX - 3, markerY - 3, markerX + 3, markerY + 3, 0xFFFFE6A1);
    }

    /**
     * Turns a world coordinate into a pixel offset from 0 to 160. For example, center+96 gives 0.5
     * and then pixel 120, and anything beyond ±192 blocks is clamped to an edge.
     */
    private int worldToMap(double world, int center) {
        double relative = Mth.clamp((world - center) / WORLD_RANGE, -1.0D, 1.0D);
        return (int) (((relative + 1.0D) * 0.5D) * MAP_SIZE);
    }

    /**
     * Does nothing unless both boxes parse. When they do, it re-centers the map on the typed point
     * and selects that point as the target.
     */
    private void focusMapOnCoordinates() {
        Integer inputX = parseCoordinate(targetXBox.getValue());
        Integer inputZ = parseCoordinate(targetZBox.getValue());
        if (inputX == null || inputZ == null) {
            return;
        }
        this.mapCenterX = inputX;
        this.mapCenterZ = inputZ;
        this.selectedTargetX = inputX;
        this.selectedTargetZ = inputZ;
        this.hasSelection = true;
    }

    /**
     * Returns null for blank, non-numeric or out-of-int-range text, since Integer.parseInt throws
     * NumberFormatException for all of these.
     */
    private Integer parseCoordinate(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    private void cycleBombType() {
        this.selectedBombType = this.selectedBombType.next();
        // The label is rebuilt by hand, because the button keeps the message it was built with.
        this.bombTypeButton.setMessage(getBombTypeButtonText());
    }

    private Component getBombTypeButtonText() {
        return Component.translatable("gui.black_bombardment.bomb_type", this.selectedBombType.getDisplayName());
    }

    private void launchBombardment() {
        if (!this.hasSelection) {
            return;
        }

        ModMessages.sendToServer(new LaunchBombardmentPacket(
                this.menu.getConsolePos(),
                this.menu.isPlaneMode() ? this.menu.getPlaneEntityId() : -1,
                this.selectedTargetX,
                this.selectedTargetZ,
                this.selectedBombType.getId()));
    }

    private void pickUpBriefcase() {
        // The screen closes on the client right after the request is sent, without waiting for a
        // reply from the server.
        ModMessages.sendToServer(new PickupBriefcasePacket(this.menu.getConsolePos()));
        if (this.minecraft != null && this.minecraft.player != null) {
            this.minecraft.player.closeContainer();
        }
    }
}
