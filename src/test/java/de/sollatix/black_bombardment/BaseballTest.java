/*
 * Tests thrown baseballs against a batter standing six blocks along +Z from the thrower, which is
 * the direction the default view faces. The first test checks the throw speed and what a hit does
 * to the batter: health, slowness, push and item particles. The second checks that a ball vanishes
 * on the ground with one explosion particle and that instant building keeps the ball. The last
 * sets damage, empowerment and amplifier on a ball, reloads it in flight and checks that the hit
 * still uses them.
 */
package de.sollatix.black_bombardment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.sollatix.black_bombardment.entity.projectile.BaseballProjectileEntity;
import de.sollatix.black_bombardment.registry.ModItems;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class BaseballTest extends HostSupport {
	private ServerPlayer batter() {
		ServerPlayer batter = new ServerPlayer(level);
		batter.setPos(0.5D, 4.0D, 6.5D);
		level.addFreshEntity(batter);
		return batter;
	}

	@Test
	void thrownBallFliesAlongTheViewAndHitsTheFirstLivingEntity() {
		ServerPlayer batter = batter();
		ItemStack stack = new ItemStack(ModItems.BASEBALL.get(), 2);
		player.setItemInHand(InteractionHand.MAIN_HAND, stack);

		player.useItem(InteractionHand.MAIN_HAND);

		// Two balls less one throw leave one.
		assertEquals(1, stack.getCount());
		BaseballProjectileEntity ball = entities(BaseballProjectileEntity.class).get(0);
		// Nearly all of the 1.5 speed lies along z; the 0.05 tolerance leaves room for the 1.0
		// spread.
		assertEquals(1.5D, ball.getDeltaMovement().z, 0.05D);
		tick(4);
		assertTrue(ball.isRemoved());
		assertEquals(12.0F, batter.getHealth());
		assertNotNull(batter.getEffect(MobEffects.SLOWNESS));
		assertTrue(batter.getDeltaMovement().z > 0.4D, "pushed along the throw");
		assertEquals(12, level.particles.stream().filter(particle -> particle.type() instanceof ItemParticleOption).count());
		// Only the batter is hit; the thrower's health stays at 20.
		assertEquals(20.0F, player.getHealth(), "the thrower is never hit");
	}

	@Test
	void ballThatReachesTheGroundIsGoneAndCreativeKeepsTheBall() {
		player.getAbilities().instabuild = true;
		// Pitch 60 aims steeply down, so the ball reaches the ground within the ten ticks.
		player.setXRot(60.0F);
		ItemStack stack = hold(ModItems.BASEBALL.get());

		player.useItem(InteractionHand.MAIN_HAND);
		tick(10);

		// Instant building keeps the single ball in the stack.
		assertEquals(1, stack.getCount());
		assertTrue(entities(BaseballProjectileEntity.class).isEmpty());
		assertEquals(1, level.particles.stream().filter(particle -> particle.type() == ParticleTypes.EXPLOSION).count());
	}

	@Test
	void savedDamageEmpowermentAndAmplifierLoadBack() {
		ServerPlayer batter = batter();
		BaseballProjectileEntity ball = new BaseballProjectileEntity(level, player);
		// Zero spread makes the flight straight and repeatable, so the ball meets the batter.
		ball.shootFromRotation(player, 0.0F, 0.0F, 0.0F, 1.5F, 0.0F);
		ball.setBaseDamage(5.0F);
		ball.setEmpowered(true);
		ball.setStatusAmplifier(2);
		level.addFreshEntity(ball);
		tick(1);

		// The ball is saved and loaded after one tick in flight, before the hit.
		reload(ball);
		tick(10);

		// The values set before the reload drive the hit: damage 5, slowness with amplifier 2 for
		// 70 ticks, plus weakness and the explosion emitter that the empowered ball adds.
		assertEquals(15.0F, batter.getHealth());
		MobEffectInstance slowness = batter.getEffect(MobEffects.SLOWNESS);
		assertEquals(2, slowness.amplifier());
		assertEquals(70, slowness.duration());
		assertNotNull(batter.getEffect(MobEffects.WEAKNESS));
		assertTrue(level.particles.stream().anyMatch(particle -> particle.type() == ParticleTypes.EXPLOSION_EMITTER));
		// The thrower gets no effect.
		assertNull(player.getEffect(MobEffects.SLOWNESS));
	}
}
