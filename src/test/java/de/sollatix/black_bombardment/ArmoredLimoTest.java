/*
 * Tests the armored limo through HostSupport's level, player and helpers. The tests cover placing
 * the limo with its item and steering from the first seat. They also check the trunk, which opens
 * by sneak-use or the K key and keeps its contents across a save and load, and that the K packet
 * is only sent while riding. The rest check that the limo takes no damage and that the HUD shows
 * in first person only. Most tests start from place(), which returns the first limo in the level,
 * so each test assumes at most one limo before it.
 */
package de.sollatix.black_bombardment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import de.sollatix.black_bombardment.entity.ArmoredLimoEntity;
import de.sollatix.black_bombardment.network.OpenArmoredLimoStoragePacket;
import de.sollatix.black_bombardment.registry.ModItems;

import net.minecraft.client.CameraType;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ArmoredLimoTest extends HostSupport {
	private static final InteractionHand HAND = InteractionHand.MAIN_HAND;

	@Test
	void limoItemPlacesALimoFourBlocksAheadOnTheGroundAndSeatsThePlayer() {
		// Facing -X, the limo lands over (-4, 0), where a block raises the ground to y 5.
		level.setBlock(new BlockPos(-4, 4, 0), Blocks.STONE.defaultBlockState(), 3);
		// The held stack is kept so the test can show that the stack itself was emptied.
		ItemStack stack = hold(ModItems.ARMORED_LIMO_ITEM.get());
		ArmoredLimoEntity limo = place(90);
		// Yaw 90 faces -X, so four blocks ahead of x 0.5 is -3.5, while z stays 0.5.
		assertEquals(-3.5, limo.getX(), 1e-6);
		assertEquals(0.5, limo.getZ(), 1e-6);
		// The extra block at y 4 raises the ground top to 5; the limo must rest within 0.1 of it.
		assertEquals(5.0, limo.getY(), 0.1 + 1e-6);
		assertEquals(90, limo.getYRot());
		assertSame(limo, player.getVehicle());
		assertTrue(stack.isEmpty());
		assertTrue(player.getItemInHand(HAND).isEmpty());

		player.stopRiding();
		player.getAbilities().instabuild = true;
		stack = hold(ModItems.ARMORED_LIMO_ITEM.get());
		player.useItem(HAND);
		// In instant-build mode a second limo appears and the hand still holds its one item.
		assertEquals(2, entities(ArmoredLimoEntity.class).size());
		assertEquals(1, player.getItemInHand(HAND).getCount());
	}

	@Test
	void driverSteersAlongTheViewAndTheBackSeatTakesOneMorePassenger() {
		ArmoredLimoEntity limo = place(90);
		ServerPlayer back = newPlayer();
		ServerPlayer third = newPlayer();
		// The first other player takes the back seat; the third finds no free seat and stays on
		// foot.
		back.interactOn(limo, HAND);
		third.interactOn(limo, HAND);
		assertSame(limo, back.getVehicle());
		assertNull(third.getVehicle());
		// Only the first passenger steers: this input must be ignored.
		back.zza = -1;

		// Yaw 90 is -X: the forward walk moves only along x, more than one block over the ten
		// measured ticks.
		Vec3 walk = drive(limo, 90, 1, 0, false);
		assertTrue(walk.x < -1, "walk " + walk);
		assertEquals(0, walk.z, 1e-6);
		Vec3 sprint = drive(limo, 180, 1, 0, true);
		assertEquals(0, sprint.x, 1e-6);
		// Both values are negative, so sprint.z < walk.x * 1.2 means sprinting covers more than
		// 1.2 times the walk; with walk.x = -2, sprint.z must be below -2.4.
		assertTrue(sprint.z < walk.x * 1.2, "sprint " + sprint);
		Vec3 reverse = drive(limo, 180, -1, 0, false);
		// Facing -Z, reverse goes to +Z, and it must stay under two thirds of the walk, since
		// -walk.x / 1.5 is positive.
		assertTrue(reverse.z > 0 && reverse.z < -walk.x / 1.5, "reverse " + reverse);
		Vec3 strafe = drive(limo, 180, 0, 1, false);
		assertEquals(0, strafe.z, 1e-6);
		assertTrue(strafe.x < -0.5, "strafing left while facing -Z goes to -X: " + strafe);
		// Facing -Z, the driver sits ahead of the limo's centre and the back seat behind it.
		assertTrue(player.getZ() < limo.getZ() && limo.getZ() < back.getZ());
	}

	@Test
	void sneakUseOrKOpensTheTrunkWhoseContentsSurviveSaveAndLoad() {
		ArmoredLimoEntity limo = place(0);
		// A limo whose trunk was never filled saves no Storage key.
		assertFalse(save(limo).containsKey("Storage"));
		// The player is still seated from place(), so K opens the trunk.
		press(GLFW.GLFW_KEY_K);
		SimpleContainer trunk = trunk();
		assertEquals("Limo Trunk", limo.getDisplayName().getString());
		trunk.setItem(4, new ItemStack(ModItems.GUM.get(), 5));
		// Slot 26 is the last of the 27 slots that trunk() checks.
		trunk.setItem(26, new ItemStack(ModItems.BASEBALL.get(), 1));
		player.closeContainer();
		player.stopRiding();

		// The reloaded limo replaces the old reference for the rest of the test.
		limo = reload(limo);
		player.setShiftKeyDown(true);
		player.interactOn(limo, HAND);
		// Sneak-use opens the trunk instead of boarding, so the player stays on foot.
		assertNull(player.getVehicle());
		trunk = trunk();
		assertTrue(trunk.getItem(4).is(ModItems.GUM.get()));
		assertEquals(5, trunk.getItem(4).getCount());
		assertTrue(trunk.getItem(26).is(ModItems.BASEBALL.get()));
		// The untouched slot 0 stays empty, so each item kept its own slot.
		assertTrue(trunk.getItem(0).isEmpty());
	}

	@Test
	void kOnFootSendsNothingAndThePressIsNotKeptForLater() {
		Identifier id = OpenArmoredLimoStoragePacket.TYPE.id();
		@SuppressWarnings("unchecked")
		PayloadRegistrar.ToServer<OpenArmoredLimoStoragePacket> real = (PayloadRegistrar.ToServer<OpenArmoredLimoStoragePacket>) PayloadRegistrar.TO_SERVER.get(id);
		AtomicInteger sent = new AtomicInteger();
		// Wraps the registered handler so each sent packet is counted and still handled by the
		// real one.
		PayloadRegistrar.TO_SERVER.put(id, new PayloadRegistrar.ToServer<>(real.codec(), (packet, context) -> {
			sent.incrementAndGet();
			real.handler().handle(packet, context);
		}));
		try {
			press(GLFW.GLFW_KEY_K);
			// On foot, K sends no packet.
			assertEquals(0, sent.get());
			place(0);
			// A client tick after boarding must not send a press made before boarding.
			NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
			assertEquals(0, sent.get());
			assertNull(player.containerMenu);
			press(GLFW.GLFW_KEY_K);
			assertEquals(1, sent.get());
			trunk();
		} finally {
			// TO_SERVER is a shared static map, so the real handler goes back even if an assertion
			// fails.
			PayloadRegistrar.TO_SERVER.put(id, real);
		}
	}

	@Test
	void limoTakesNoDamageAndNoFallDamage() {
		ArmoredLimoEntity limo = place(0);
		player.stopRiding();
		// With no rider, the limo is dropped from y 40 and must land on the ground top at y 4 with
		// its health unchanged.
		limo.setPos(limo.getX(), 40, limo.getZ());
		tick(60);
		assertTrue(limo.onGround());
		assertEquals(4.0, limo.getY(), 1e-6);
		assertEquals(150, limo.getHealth());
		// Even a direct hit of 50 leaves the health at 150.
		limo.hurt(limo.damageSources().generic(), 50);
		assertEquals(150, limo.getHealth());
	}

	@Test
	void firstPersonHudShowsTheLimoCockpitWithSpeedAndHeadingAndThirdPersonNothing() {
		// Driving east.
		ArmoredLimoEntity limo = place(-90);
		// Yaw -90 faces +X; forward input for ten ticks gives a non-zero speed to read.
		player.zza = 1;
		tick(10);
		List<String> texts = texts(renderHud());
		assertTrue(texts.contains("LIMO COCKPIT"), texts.toString());
		String speed = texts.get(texts.indexOf("SPD") + 1);
		assertNotEquals("0.0", speed);
		// The shown speed is the horizontal movement per tick times 20, with one decimal in the
		// root locale.
		assertEquals(String.format(Locale.ROOT, "%.1f", limo.getDeltaMovement().horizontalDistance() * 20), speed);
		assertEquals("E", texts.get(texts.indexOf("HDG") + 1));

		minecraft.options.setCameraType(CameraType.THIRD_PERSON_BACK);
		var graphics = renderHud();
		// In third person the HUD draws neither text nor fills.
		assertTrue(graphics.texts.isEmpty() && graphics.fills.isEmpty());
	}

	/** The player, facing this yaw, uses a limo item (held if nothing is) and gets the placed limo. */
	private ArmoredLimoEntity place(float yaw) {
		if (player.getItemInHand(HAND).isEmpty()) {
			hold(ModItems.ARMORED_LIMO_ITEM.get());
		}
		player.setYRot(yaw);
		player.useItem(HAND);
		return entities(ArmoredLimoEntity.class).get(0);
	}

	private ServerPlayer newPlayer() {
		ServerPlayer other = new ServerPlayer(level);
		// Other players stand two blocks east of the main player's spot, on the ground top.
		other.setPos(2.5, 4, 0.5);
		level.addFreshEntity(other);
		return other;
	}

	/** Drives 13 ticks with this input, then lets go until the limo rests on the ground; gives the last 10 ticks' travel. */
	private Vec3 drive(ArmoredLimoEntity limo, float yaw, float forward, float strafe, boolean sprint) {
		player.setYRot(yaw);
		player.zza = forward;
		player.xxa = strafe;
		player.setSprinting(sprint);
		// The first three ticks are left out of the measurement.
		tick(3);
		Vec3 start = new Vec3(limo.getX(), limo.getY(), limo.getZ());
		tick(10);
		Vec3 moved = new Vec3(limo.getX() - start.x, limo.getY() - start.y, limo.getZ() - start.z);
		player.zza = 0;
		player.xxa = 0;
		player.setSprinting(false);
		// Thirty idle ticks must bring the limo to rest on the ground, so each call starts the
		// next from a standstill.
		tick(30);
		assertTrue(limo.onGround());
		assertEquals(4.0, limo.getY(), 1e-6);
		assertTrue(limo.getDeltaMovement().horizontalDistance() < 1e-3, "still moving " + limo.getDeltaMovement());
		return moved;
	}

	private SimpleContainer trunk() {
		// The cast fails unless a ChestMenu is open, and the size check pins the trunk at 27
		// slots.
		ChestMenu menu = assertInstanceOf(ChestMenu.class, player.containerMenu);
		assertEquals(27, menu.getContainer().getContainerSize());
		return menu.getContainer();
	}
}
