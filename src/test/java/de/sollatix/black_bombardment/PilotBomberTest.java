/*
 * Exercises the pilot bomber from the player's side on the fresh world that the host support
 * builds for each test. The item places a bomber, and the player boards it. Each world tick then
 * turns pilot input into motion. The B and V keys are read on client ticks, the screen opened by
 * the item fires at a map point, and the HUD reads the bomber's state. The player starts at block
 * centre 0.5, 0.5 with feet at Y 4, so the test can work out expected positions from that spawn.
 */
package de.sollatix.black_bombardment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import de.sollatix.black_bombardment.client.screen.BombardmentScreen;
import de.sollatix.black_bombardment.entity.PilotBomberEntity;
import de.sollatix.black_bombardment.entity.StrikeBombEntity;
import de.sollatix.black_bombardment.registry.ModItems;
import de.sollatix.black_bombardment.strike.BombardmentType;

import net.minecraft.client.CameraType;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class PilotBomberTest extends HostSupport {
	private static final InteractionHand HAND = InteractionHand.MAIN_HAND;
	/** Top-left corner of the targeting map (leftPos 53 + 18, topPos 5 + 28), 160 px for ±192 blocks. */
	private static final int MAP_X = 71;
	private static final int MAP_Y = 33;
	/** Inside the X box at (leftPos + 196, topPos + 26). */
	private static final int X_BOX_X = 250;
	private static final int X_BOX_Y = 32;

	@Test
	void itemPlacesABomberAheadToPilotAndSneakUsePacksItUp() {
		// At yaw 45 the bomber lands 4 blocks ahead: x = 0.5 - 4·sin 45° ≈ -2.33 and z = 0.5 +
		// 4·cos 45° ≈ 3.33, at Y 4.1, which is 0.1 above the feet.
		player.setYRot(45.0F);
		PilotBomberEntity bomber = board(player);
		assertEquals(List.of(bomber), entities(PilotBomberEntity.class));
		assertEquals(0.5D - 4.0D * Math.sin(Math.PI / 4), bomber.getX(), 1.0E-6);
		assertEquals(4.1D, bomber.getY(), 1.0E-6);
		assertEquals(0.5D + 4.0D * Math.cos(Math.PI / 4), bomber.getZ(), 1.0E-6);
		// The item is used up outside creative mode.
		assertTrue(player.getItemInHand(HAND).isEmpty());

		// The player leaves the seat first, so the sneak-use below comes from a player outside the
		// bomber.
		player.stopRiding();
		player.setShiftKeyDown(true);
		player.interactOn(bomber, HAND);
		assertTrue(bomber.isRemoved());
		assertTrue(entities(PilotBomberEntity.class).isEmpty());
		assertTrue(player.getInventory().getItem(0).is(ModItems.PILOT_BOMBER_ITEM.get()));
	}

	@Test
	void aBomberSeatsOneAndPacksUpOnlyEmptyDroppingTheItemWhenTheInventoryIsFull() {
		// In creative mode the placing item stays in the hand.
		player.getAbilities().instabuild = true;
		PilotBomberEntity bomber = board(player);
		assertTrue(player.getItemInHand(HAND).is(ModItems.PILOT_BOMBER_ITEM.get()));
		ServerPlayer other = secondPlayer(20.5D);
		// A second player using an occupied bomber is not seated, and while sneaking cannot pack
		// it up either.
		other.interactOn(bomber, HAND);
		other.setShiftKeyDown(true);
		other.interactOn(bomber, HAND);
		assertNull(other.getVehicle());
		assertEquals(List.of(player), bomber.getPassengers());
		assertFalse(bomber.isRemoved());

		player.stopRiding();
		// Fills the other player's inventory with gum until add refuses, so the packed-up item has
		// no slot and must be dropped.
		while (other.getInventory().add(new ItemStack(ModItems.GUM.get()))) {
		}
		other.interactOn(bomber, HAND);
		assertTrue(bomber.isRemoved());
		assertEquals(1, other.dropped.size());
		assertTrue(other.dropped.get(0).is(ModItems.PILOT_BOMBER_ITEM.get()));
	}

	@Test
	void pilotInputFliesAlongTheViewClimbsSinksAndSprintsHarder() {
		PilotBomberEntity walker = board(player);
		ServerPlayer other = secondPlayer(20.5D);
		PilotBomberEntity sprinter = board(other);
		for (ServerPlayer pilot : List.of(player, other)) {
			// Yaw 90 faces -X, and zza 1 is full forward input.
			pilot.setYRot(90.0F);
			pilot.zza = 1.0F;
		}
		other.setSprinting(true);
		other.xxa = 1.0F; // strafing left while facing -X
		tick(1);
		Vec3 walk = walker.getDeltaMovement();
		assertTrue(walk.x < 0.0D && walker.getX() < 0.5D);
		assertEquals(0.0D, walk.y, 1.0E-9);
		assertEquals(0.0D, walk.z, 1.0E-9);
		// A sprinting bomber must go more than twice as fast as a walking one along -X.
		assertTrue(sprinter.getDeltaMovement().x < 2.0D * walk.x);
		assertTrue(sprinter.getDeltaMovement().z > 0.0D, "drifts to +Z");

		// Pitching up to -30 makes the walker climb, while sneaking makes the sprinter sink.
		player.setXRot(-30.0F);
		other.setShiftKeyDown(true);
		double walkerY = walker.getY();
		double sprinterY = sprinter.getY();
		tick(1);
		assertTrue(walker.getY() > walkerY);
		assertTrue(sprinter.getY() < sprinterY);
	}

	@Test
	void climbAndDiveAreCappedAndAnUnriddenBomberSlowsToAHover() {
		PilotBomberEntity bomber = board(player);
		player.zza = 1.0F;
		player.setSprinting(true);
		player.setXRot(-90.0F);
		tick(1);
		// After one tick at full upward pitch and sprint the climb speed is exactly 0.58. The dive
		// checked below settles at exactly -0.42, so these are the limits the test pins.
		assertEquals(0.58D, bomber.getDeltaMovement().y, 1.0E-9);
		tick(11);
		player.setXRot(90.0F);
		tick(2);
		assertEquals(-0.42D, bomber.getDeltaMovement().y, 1.0E-9);

		player.stopRiding();
		Vec3 before = bomber.getDeltaMovement();
		tick(1);
		// Without a rider, each component of the velocity is multiplied by 0.9 per tick.
		assertEquals(before.x * 0.9D, bomber.getDeltaMovement().x, 1.0E-9);
		assertEquals(before.y * 0.9D, bomber.getDeltaMovement().y, 1.0E-9);
		assertEquals(before.z * 0.9D, bomber.getDeltaMovement().z, 1.0E-9);
		tick(300);
		double hoverY = bomber.getY();
		tick(40);
		// After 300 ticks the damping has brought it to rest, so it holds its height for 40 more
		// ticks and does not fall to the ground.
		assertEquals(hoverY, bomber.getY(), 1.0E-6);
		assertTrue(hoverY > 5.0D);
	}

	@Test
	void keysDropAGuidedBombOnACooldownAndCycleASavedTypeOnlyWhilePiloting() {
		// Presses made before boarding must have no effect.
		press(GLFW.GLFW_KEY_B);
		press(GLFW.GLFW_KEY_V);
		PilotBomberEntity bomber = board(player);
		// One more client tick after boarding, so that presses left over from before boarding
		// would show up here if they were kept.
		NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
		assertTrue(entities(StrikeBombEntity.class).isEmpty());
		assertEquals(BombardmentType.HEAVY, bomber.getSelectedBombType());

		climb(30);
		press(GLFW.GLFW_KEY_B);
		StrikeBombEntity bomb = entities(StrikeBombEntity.class).get(0);
		// A key-dropped bomb appears 2.3 below the bomber.
		assertEquals(bomber.getY() - 2.3D, bomb.getY(), 1.0E-9);
		// A second press right away is refused. Only one explosion follows, directly below the
		// bomber with radius 5.5.
		press(GLFW.GLFW_KEY_B);
		tick(29);
		assertEquals(1, level.explosions.size());
		Level.Explosion explosion = level.explosions.get(0);
		assertEquals(Math.floor(bomber.getX()), Math.floor(explosion.x()));
		assertEquals(Math.floor(bomber.getZ()), Math.floor(explosion.z()));
		assertTrue(explosion.y() <= 5.0D && explosion.y() > 0.0D);
		assertEquals(5.5F, explosion.radius());
		// 29 ticks after the drop the cooldown still holds. After one more tick, at 30, the next
		// press drops a bomb.
		press(GLFW.GLFW_KEY_B);
		assertTrue(entities(StrikeBombEntity.class).isEmpty());
		tick(1);
		press(GLFW.GLFW_KEY_B);
		assertEquals(1, entities(StrikeBombEntity.class).size());

		press(GLFW.GLFW_KEY_V);
		assertEquals(BombardmentType.OBLITERATOR, bomber.getSelectedBombType());
		// The chosen type survives a save and a reload.
		assertEquals(BombardmentType.OBLITERATOR, reload(bomber).getSelectedBombType());
	}

	@Test
	void planeModeFiresAGuidedBombFromTheBomberToTheChosenPoint() {
		PilotBomberEntity bomber = board(player);
		climb(80);
		hold(ModItems.PILOT_BOMBER_ITEM.get());
		// Using the item while riding opens the targeting screen instead of placing another
		// bomber.
		player.useItem(HAND);
		assertInstanceOf(BombardmentScreen.class, minecraft.screen);
		// The click lands 10 px right of the map centre, which is 10 × 2.4 = 24 blocks. The target
		// becomes 24, 4, level with the bomber's centre.
		click(MAP_X + 90, MAP_Y + 80);
		assertTrue(texts(renderScreen()).containsAll(List.of("Map centre: 0, 4", "Target: 24, 4", "Air strike range: 192 blocks")));
		click("FIRE");
		StrikeBombEntity bomb = entities(StrikeBombEntity.class).get(0);
		assertEquals(bomber.getX(), bomb.getX(), 1.0E-9);
		// A screen-fired bomb starts at the bomber's X and Z, 1.6 below it, unlike the 2.3 of a
		// key drop.
		assertEquals(bomber.getY() - 1.6D, bomb.getY(), 1.0E-9);
		assertEquals(bomber.getZ(), bomb.getZ(), 1.0E-9);
		// Firing puts the briefcase item on cooldown, so the second FIRE launches nothing.
		assertTrue(player.getCooldowns().isOnCooldown(new ItemStack(ModItems.BOMBARDMENT_BRIEFCASE_ITEM.get())));
		click("FIRE");
		assertEquals(1, entities(StrikeBombEntity.class).size());

		tick(40);
		assertEquals(1, level.explosions.size());
		// The bomb flies to the chosen point, not to the spot below the bomber.
		assertEquals(24, Math.floor(level.explosions.get(0).x()));
		assertEquals(4, Math.floor(level.explosions.get(0).z()));
	}

	@Test
	void fireLaunchesNothingBeyond192BlocksOrForASenderWhoIsNotThePilot() {
		PilotBomberEntity bomber = board(player);
		hold(ModItems.PILOT_BOMBER_ITEM.get());
		player.useItem(HAND);
		// X 193 puts the target just outside the 192-block range that the screen states.
		typeX("193");
		renderScreen();
		click("FIRE");
		assertTrue(entities(StrikeBombEntity.class).isEmpty());

		typeX("192");
		// Another player now pilots the bomber, so this player's FIRE is from a sender who is not
		// the pilot.
		player.stopRiding();
		ServerPlayer other = secondPlayer(20.5D);
		other.interactOn(bomber, HAND);
		click("FIRE");
		assertTrue(entities(StrikeBombEntity.class).isEmpty());

		other.stopRiding();
		player.interactOn(bomber, HAND);
		click("FIRE");
		// Once the sender is the pilot again, 192 is accepted, so the range limit includes its
		// end.
		assertEquals(1, entities(StrikeBombEntity.class).size());
	}

	@Test
	void hudShowsTheBomberReadingsAsPanelOrCockpitWhilePiloting() {
		board(player);
		press(GLFW.GLFW_KEY_V);
		player.setYRot(90.0F);
		player.setXRot(-30.0F);
		player.zza = 1.0F;
		tick(1);
		minecraft.options.setCameraType(CameraType.THIRD_PERSON_BACK);
		// Third-person view shows the flat panel. Yaw 90 reads as heading W.
		assertEquals(List.of("PILOT BOMBER HUD", "ALT 4", "SPD 5.4", "BOMB Obliterator", "HDG W"), texts(renderHud()));

		minecraft.options.setCameraType(CameraType.FIRST_PERSON);
		List<String> cockpit = texts(renderHud());
		// First-person view splits each label from its value inside the cockpit frame.
		assertTrue(Collections.indexOfSubList(cockpit, List.of("ALT", "4", "SPD", "5.4")) >= 0, cockpit::toString);
		assertTrue(cockpit.containsAll(List.of("COCKPIT FRAME", "BOMB Obliterator", "HDG W")), cockpit::toString);

		player.stopRiding();
		assertTrue(renderHud().texts.isEmpty());
	}

	private PilotBomberEntity board(ServerPlayer pilot) {
		pilot.setItemInHand(HAND, new ItemStack(ModItems.PILOT_BOMBER_ITEM.get()));
		pilot.useItem(HAND);
		// Using the item both places the bomber and seats the user, so the vehicle is the new
		// bomber.
		return assertInstanceOf(PilotBomberEntity.class, pilot.getVehicle());
	}

	/** Retypes the X box and focuses the map on (x, Z box). */
	private void typeX(String x) {
		click(X_BOX_X, X_BOX_Y);
		// Backspace is sent until the screen reports that nothing was handled, which empties the
		// box.
		while (minecraft.screen.keyPressed(GLFW.GLFW_KEY_BACKSPACE)) {
		}
		type(x);
		click("FOCUS");
	}

	private ServerPlayer secondPlayer(double x) {
		// The second player joins the same level, 20 blocks from the first, so the two bombers do
		// not touch.
		ServerPlayer other = new ServerPlayer(level);
		other.setPos(x, 4.0D, 0.5D);
		level.addFreshEntity(other);
		return other;
	}

	/** Climbs on sprint without forward input, then levels off and lets the climb die out. */
	private void climb(int ticks) {
		player.setXRot(-90.0F);
		player.setSprinting(true);
		tick(ticks);
		player.setXRot(0.0F);
		player.setSprinting(false);
		tick(100);
	}
}
