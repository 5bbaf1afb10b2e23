/*
 * Drives the bombardment console end to end. Placing and using the briefcase at CONSOLE opens a
 * BombardmentScreen, and clicks and typed text pick the target, the bomb type and the map centre.
 * FIRE launches a bomber whose flight, bomb drop, blast and cooldown are timed in ticks. Other
 * tests spawn strikes directly with StrikeBombEntity.createStrike to check the mortar, nuclear and
 * earth destroyer effects, and the last two pick the briefcase back up. The click and cell
 * positions assume a map whose grid starts at screen pixel (71, 33) with 5-pixel cells.
 */
package de.sollatix.black_bombardment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import de.sollatix.black_bombardment.client.screen.BombardmentScreen;
import de.sollatix.black_bombardment.entity.BomberPlaneEntity;
import de.sollatix.black_bombardment.entity.StrikeBombEntity;
import de.sollatix.black_bombardment.registry.ModBlocks;
import de.sollatix.black_bombardment.registry.ModItems;
import de.sollatix.black_bombardment.strike.BombardmentType;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ConsoleStrikeTest extends HostSupport {
	/** Two blocks in front of the player, within reach. */
	private static final BlockPos CONSOLE = new BlockPos(0, 4, 2);
	private static final BlockState STONE = Blocks.STONE.defaultBlockState();

	@Test
	void usingThePlacedBriefcaseOpensTheConsoleCentredOnThePlayer() {
		// The player stands in block (-4, -1), since -3.5 and -0.5 floor to those, so the map
		// centres there, not on the console.
		player.setPos(-3.5, 4, -0.5);
		BombardmentScreen screen = openConsole();
		assertEquals(CONSOLE, screen.getMenu().getConsolePos());
		assertTrue(texts(renderScreen()).contains("Map centre: -4, -1"), "centred on the player's block");
		assertNotNull(widget("PICK UP"));
	}

	@Test
	void clickOnTheMapSelectsThatPointAndEnablesFire() {
		openConsole();
		click(70, 93); // one pixel left of the map
		assertTrue(texts(renderScreen()).contains("No target selected"));
		assertFalse(widget("FIRE").active);
		aim();
		assertTrue(texts(renderScreen()).contains("Target: 48, -48"));
		// A map click also writes the target into the first two edit boxes.
		assertEquals(List.of("48", "-48"), List.of(box(0).getValue(), box(1).getValue()));
		assertTrue(widget("FIRE").active);
		minecraft.screen.init(minecraft.screen.width, minecraft.screen.height); // as a window resize does
		assertTrue(texts(renderScreen()).contains("Target: 48, -48"), "the target outlasts a resize");
		assertEquals(List.of("48", "-48"), List.of(box(0).getValue(), box(1).getValue()));
	}

	@Test
	void focusRecentresOnTypedCoordinatesAndIgnoresText() {
		openConsole();
		// The box at x 250 gets 30; the z box at 306 gets text that does not parse.
		enter(250, "30");
		enter(306, "-2O"); // a letter O
		click("FOCUS");
		// While one box fails to parse, FOCUS changes neither the centre nor the target.
		assertTrue(texts(renderScreen()).containsAll(List.of("Map centre: 0, 0", "No target selected")), "nothing changes");
		assertFalse(widget("FIRE").active);
		enter(306, "-20");
		click("FOCUS");
		// A valid pair both recentres the map and selects that point as the target.
		assertTrue(texts(renderScreen()).containsAll(List.of("Map centre: 30, -20", "Target: 30, -20")));
		assertTrue(widget("FIRE").active);
		aim();
		assertTrue(texts(renderScreen()).contains("Target: 78, -68"), "map clicks count from the new centre");
	}

	@Test
	void bombTypeButtonStepsThroughTheSixTypesAndWraps() {
		openConsole();
		List<String> seen = new ArrayList<>();
		// Seven clicks on the type button at (250, 88) show all six types once and come back to
		// Heavy.
		for (int i = 0; i < 7; i++) {
			seen.add(widget("Bomb: ").getMessage().getString());
			click(250, 88);
		}
		assertEquals(List.of("Bomb: Heavy", "Bomb: Obliterator", "Bomb: Nuclear", "Bomb: Earth Destroyer 2000", "Bomb: Light", "Bomb: Mortar", "Bomb: Heavy"), seen);
	}

	@Test
	void mapIsDrawnFromTheClientLevelsTopBlocksWithThePlayerMarker() {
		level.setBlock(new BlockPos(-186, 40, -186), STONE, 3); // lone block in the column cell (0, 0) samples
		level.setBlock(new BlockPos(6, 4, 6), ModBlocks.BOMBARDMENT_BRIEFCASE.get().defaultBlockState(), 3); // no map colour, on stone
		openConsole();
		// Moving the player after opening draws the marker at the player's new block (48, -48),
		// which is map pixel (100, 60).
		player.setPos(48.5, 4, -47.5);
		GuiGraphicsExtractor graphics = renderScreen();
		// A cell shows the map colour of its top block, made opaque; cells (1, 0) and (16, 16)
		// come out as the brown value.
		int stone = 0xFF000000 | MapColor.STONE.col;
		int brown = 0xFF5A4634;
		assertEquals(List.of(stone, brown, brown, stone), List.of(cell(graphics, 0, 0), cell(graphics, 1, 0), cell(graphics, 16, 16), cell(graphics, 17, 16)));
		assertTrue(graphics.fills.contains(new GuiGraphicsExtractor.Fill(169, 91, 173, 95, 0xFF42F57B)), "player marker at map pixel (100, 60)");
		// Against an empty client level, the stone cell (17, 16) turns brown: the map reads the
		// client's level, not the server's.
		minecraft.level = new ClientLevel(new ServerLevel(0, 64)); // a client that has none of these blocks
		assertEquals(brown, cell(renderScreen(), 17, 16));
	}

	@Test
	void fireSendsABomberThatDropsOneBombOnTheTarget() {
		openConsole();
		click(250, 88); // Obliterator
		aim();
		fire();
		BomberPlaneEntity plane = only(BomberPlaneEntity.class);
		assertEquals(List.of(-32.0, 46.0, -48.0), List.of(plane.getX(), plane.getY(), plane.getZ()), "80 west of the target, 42 over its surface");
		// No bomb after 33 ticks; it is dropped on tick 34.
		tick(33);
		assertTrue(entities(StrikeBombEntity.class).isEmpty());
		tick(1);
		StrikeBombEntity bomb = only(StrikeBombEntity.class);
		// The bomb falls within a block of the target's centre, (48.5, -47.5).
		assertEquals(48.5, bomb.getX(), 1.0);
		assertEquals(-47.5, bomb.getZ(), 1.0);
		tick(41);
		assertFalse(plane.isRemoved(), "still flying at tick 75");
		tick(1);
		assertTrue(entities(BomberPlaneEntity.class).isEmpty(), "gone at tick 76");
		assertTrue(bomb.isRemoved());
		// The Obliterator blast has radius 8.
		assertBlastOnTarget(8.0F);
		ItemStack briefcase = new ItemStack(ModItems.BOMBARDMENT_BRIEFCASE_ITEM.get());
		// The ticks so far add up to 33 + 1 + 41 + 1 + 103 = 179, so the cooldown still holds and
		// ends on tick 180.
		tick(103);
		assertTrue(player.getCooldowns().isOnCooldown(briefcase), "Obliterator cooldown lasts 180 ticks");
		tick(1);
		assertFalse(player.getCooldowns().isOnCooldown(briefcase));
	}

	@Test
	void noLaunchOnCooldownOutOfReachOrWithoutTheBriefcase() {
		openConsole();
		aim();
		fire();
		// The second FIRE falls within Heavy's cooldown and is refused.
		fire();
		assertEquals(1, entities(BomberPlaneEntity.class).size(), "second launch during the cooldown");
		tick(120); // the plane is gone and Heavy's cooldown over
		player.setPos(0.5, 4, 10.5); // 8.02 blocks from the briefcase's centre
		fire();
		// Back within reach, but with stone in place of the briefcase, the launch is refused as
		// well.
		player.setPos(0.5, 4, 0.5);
		level.setBlock(CONSOLE, STONE, 3);
		fire();
		assertTrue(entities(BomberPlaneEntity.class).isEmpty());
		level.setBlock(CONSOLE, ModBlocks.BOMBARDMENT_BRIEFCASE.get().defaultBlockState(), 3);
		player.setPos(0.5, 4.5, 10.5); // exactly 8 blocks
		fire();
		// The last launch goes through, so neither refused launch started a cooldown.
		assertEquals(1, entities(BomberPlaneEntity.class).size(), "refused launches started no cooldown");
	}

	@Test
	void flightHeightStaysTwelveBelowTheWorldTopOverHighGround() {
		level.setBlock(new BlockPos(48, 20, -48), STONE, 3); // surface 21, and 21 + 42 > 63 - 12
		openConsole();
		aim();
		fire();
		// The height is capped at 63 - 12 = 51 instead of 21 + 42 = 63.
		assertEquals(51.0, only(BomberPlaneEntity.class).getY());
	}

	@Test
	void mortarAddsEightBlastsAroundTheImpact() {
		// The bomb starts one block above the ground top and strikes on its first tick.
		level.addFreshEntity(StrikeBombEntity.createStrike(level, 0.5, 5, 0.5, 4, BombardmentType.MORTAR));
		tick(1);
		// One main blast of radius 4 plus eight smaller ones, each on the surface at y 4 and
		// within 9 blocks on x and z.
		assertEquals(9, level.explosions.size());
		assertEquals(4.0F, level.explosions.get(0).radius());
		for (Level.Explosion blast : level.explosions.subList(1, 9)) {
			assertTrue(Math.abs(blast.x() - 0.5) <= 9 && Math.abs(blast.z() - 0.5) <= 9 && blast.y() == 4 && blast.radius() >= 3 && blast.radius() <= 4.8F,
					() -> "within 9 blocks, on the surface: " + blast);
		}
	}

	@Test
	void nuclearBlastRaisesTheCloudAndPoisonsLivingThingsWithin140Blocks() {
		level.addFreshEntity(StrikeBombEntity.createStrike(level, 0.5, 5, 0.5, 4, BombardmentType.NUCLEAR));
		double impactY = 5 + (-1.1 - 0.22); // after its first tick; the players, added later, have not moved yet
		ServerPlayer edge = standing(140.5, impactY, 0.5); // exactly 140 blocks
		ServerPlayer beyond = standing(99.5, impactY, 99.5); // 140.007 blocks
		tick(1);
		// A single blast of radius 140.
		assertEquals(List.of(140.0F), level.explosions.stream().map(Level.Explosion::radius).toList());
		assertEquals(14, level.particles.stream().filter(p -> p.type().toString().contains("campfire_signal_smoke") && p.count() == 22).count(), "mushroom cloud layers");
		// The player near the impact and the one at exactly 140 blocks get all three effects; the
		// one at 99 * sqrt(2), about 140.007, gets none.
		for (MobEffect effect : List.of(MobEffects.POISON, MobEffects.NAUSEA, MobEffects.WEAKNESS)) {
			assertNotNull(player.getEffect(effect));
			assertNotNull(edge.getEffect(effect));
			assertNull(beyond.getEffect(effect));
		}
	}

	@Test
	void earthDestroyerClearsTheWholeSphereWithinTheWorldsHeight() {
		// Around (0, 3, 0) the sphere reaches 300 blocks. (300, 3, 0) is inside and (301, 3, 0)
		// outside. (299, 27, 0) is inside, since 299² + 24² = 89977 ≤ 90000, while (299, 28, 0)
		// gives 90026 and is outside. (-180, 3, -240) lies at exactly 300 because 180² + 240² =
		// 90000. The world's top (y 63) and bottom (y 0) are both cleared.
		List<BlockPos> inside = List.of(new BlockPos(0, 63, 0), new BlockPos(0, 0, 0), new BlockPos(300, 3, 0), new BlockPos(299, 27, 0), new BlockPos(-180, 3, -240));
		List<BlockPos> outside = List.of(new BlockPos(301, 3, 0), new BlockPos(299, 28, 0), new BlockPos(-181, 3, -240));
		inside.forEach(pos -> level.setBlock(pos, STONE, 3));
		outside.forEach(pos -> level.setBlock(pos, STONE, 3));
		level.addFreshEntity(StrikeBombEntity.createStrike(level, 0.5, 5, 0.5, 4, BombardmentType.EARTH_DESTROYER_2000));
		tick(1); // impact at (0, 3, 0)
		inside.forEach(pos -> assertTrue(level.getBlockState(pos).isAir(), () -> "cleared " + pos));
		outside.forEach(pos -> assertFalse(level.getBlockState(pos).isAir(), () -> "kept " + pos));
		// The whole stone layer at y 3 within the square from -64 to 63 is gone.
		for (int x = -64; x < 64; x++) {
			for (int z = -64; z < 64; z++) {
				assertTrue(level.getBlockState(new BlockPos(x, 3, z)).isAir());
			}
		}
		assertTrue(entities(StrikeBombEntity.class).isEmpty(), "bomb gone");
	}

	@Test
	void planeAndBombReloadedMidFlightCarryOn() {
		openConsole();
		// Four clicks from Heavy reach Light.
		for (int i = 0; i < 4; i++) {
			click(250, 88); // Light
		}
		aim();
		fire();
		tick(20);
		// The plane is reloaded at tick 20, before its drop at tick 34.
		reload(only(BomberPlaneEntity.class));
		tick(14);
		assertEquals(48.5, only(StrikeBombEntity.class).getX(), 1.0, "still drops over the target at tick 34");
		tick(6);
		// At tick 40 the plane and the falling bomb are both reloaded.
		reload(only(BomberPlaneEntity.class));
		reload(only(StrikeBombEntity.class));
		tick(36);
		assertTrue(entities(Entity.class).stream().allMatch(ServerPlayer.class::isInstance), "plane gone at tick 76, no second bomb");
		// The Light blast has radius 3.5.
		assertBlastOnTarget(3.5F);
	}

	@Test
	void pickUpPutsTheBriefcaseIntoTheInventoryAndClosesTheConsole() {
		openConsole();
		// PICK UP clears the block, puts the item in slot 0 and closes both the screen and the
		// menu.
		click("PICK UP");
		assertTrue(level.getBlockState(CONSOLE).isAir());
		assertTrue(player.getInventory().getItem(0).is(ModItems.BOMBARDMENT_BRIEFCASE_ITEM.get()));
		assertNull(minecraft.screen);
		assertNull(player.containerMenu);
	}

	@Test
	void pickUpDropsTheBriefcaseWhenTheInventoryIsFullAndNeedsReach() {
		openConsole();
		// The player is now about 8.02 blocks from the briefcase's centre, beyond reach, so PICK
		// UP must do nothing.
		player.setPos(0.5, 4, 10.5);
		click("PICK UP");
		assertTrue(level.getBlockState(CONSOLE).is(ModBlocks.BOMBARDMENT_BRIEFCASE.get()), "out of reach");
		assertTrue(player.getInventory().getItem(0).isEmpty());
		player.setPos(0.5, 4, 0.5);
		for (int i = 0; i < 36; i++) {
			player.getInventory().add(new ItemStack(ModItems.GUM.get()));
		}
		// The console is opened again from the same block for the second pick-up.
		player.useBlock(CONSOLE);
		click("PICK UP");
		assertTrue(level.getBlockState(CONSOLE).isAir());
		assertEquals(1, player.dropped.size());
		// With the inventory full, the briefcase goes into player.dropped instead.
		assertTrue(player.dropped.get(0).is(ModItems.BOMBARDMENT_BRIEFCASE_ITEM.get()));
	}

	private BombardmentScreen openConsole() {
		hold(ModItems.BOMBARDMENT_BRIEFCASE_ITEM.get());
		// Places the briefcase at CONSOLE from the hand and uses it; the screen must be open right
		// after.
		player.placeBlock(InteractionHand.MAIN_HAND, CONSOLE);
		player.useBlock(CONSOLE);
		return assertInstanceOf(BombardmentScreen.class, minecraft.screen);
	}

	/** Map pixel (100, 60): 48 blocks east and 48 north of the map centre. */
	private void aim() {
		click(171, 93);
	}

	private void fire() {
		// A render comes before each FIRE click.
		renderScreen();
		click("FIRE");
	}

	/** Types into the box at this x after clearing it. */
	private void enter(int x, String text) {
		// Clicking at y 32 focuses the box at this x; six backspaces then clear up to six
		// characters.
		click(x, 32);
		for (int i = 0; i < 6; i++) {
			minecraft.screen.keyPressed(GLFW.GLFW_KEY_BACKSPACE);
		}
		type(text);
	}

	private AbstractWidget widget(String labelStart) {
		// Takes the first child whose label starts with the text and throws if there is none.
		return minecraft.screen.children().stream().filter(w -> w.getMessage().getString().startsWith(labelStart)).findFirst().orElseThrow();
	}

	private EditBox box(int index) {
		// Edit boxes in child order: 0 holds x and 1 holds z.
		return (EditBox) minecraft.screen.children().stream().filter(EditBox.class::isInstance).toList().get(index);
	}

	private static int cell(GuiGraphicsExtractor graphics, int column, int row) {
		// Cells are 5 pixels from (71, 33): cell (1, 0) is the fill from (76, 33) to (81, 38).
		int x = 71 + 5 * column;
		int y = 33 + 5 * row;
		return graphics.fills.stream().filter(f -> f.x1() == x && f.y1() == y && f.x2() == x + 5 && f.y2() == y + 5).findFirst().orElseThrow().color();
	}

	/**
	 * Fails unless exactly one entity of the type exists, then returns it.
	 */
	private <T extends Entity> T only(Class<T> type) {
		List<T> found = entities(type);
		assertEquals(1, found.size(), () -> "one " + type.getSimpleName());
		return found.get(0);
	}

	private ServerPlayer standing(double x, double y, double z) {
		ServerPlayer other = new ServerPlayer(level);
		other.setPos(x, y, z);
		level.addFreshEntity(other);
		return other;
	}

	/** One blast over the target (48, -48), at its surface (4) or within one fall step below. */
	private void assertBlastOnTarget(float radius) {
		assertEquals(1, level.explosions.size());
		Level.Explosion blast = level.explosions.get(0);
		assertEquals(radius, blast.radius());
		assertEquals(48.5, blast.x(), 1.0);
		assertEquals(-47.5, blast.z(), 1.0);
		// The blast's y must be at most 5 and above -0.1.
		assertTrue(blast.y() <= 5 && blast.y() > -0.1, () -> "at the surface: " + blast);
	}
}
