/*
 * A one-shot bomber that flies in a straight line along +X at 2.35 blocks per tick, releases a
 * single StrikeBombEntity and then removes itself. createStrike sets the start position, the
 * target surface height and the bombardment type, all of which are handed on to the bomb. Each
 * tick moves the plane; the client only draws smoke, while the server drops the bomb once, guarded
 * by payloadDropped, and discards the plane later. The tick count, drop flag, target height and
 * type are saved so a reloaded plane keeps its timing.
 */
package de.sollatix.black_bombardment.entity;

import de.sollatix.black_bombardment.registry.ModEntities;
import de.sollatix.black_bombardment.strike.BombardmentType;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class BomberPlaneEntity extends Entity {
	/**
	 * At 2.35 blocks per tick the drop happens about 79.9 blocks past the start, and the plane
	 * despawns about 178.6 blocks past it.
	 */
	private static final int DROP_TICK = 34;
	private static final int DESPAWN_TICK = 76;

	private int targetSurfaceY;
	private boolean payloadDropped;
	private BombardmentType bombardmentType = BombardmentType.HEAVY;

	public BomberPlaneEntity(EntityType<? extends BomberPlaneEntity> entityType, Level level) {
		super(entityType, level);
		noPhysics = true;
	}

	/**
	 * The plane is only built and placed here; the caller still has to add it to the level.
	 */
	public static BomberPlaneEntity createStrike(Level level, double startX, double flightY, double targetZ, int targetSurfaceY, BombardmentType bombardmentType) {
		BomberPlaneEntity plane = new BomberPlaneEntity(ModEntities.BOMBER_PLANE.get(), level);
		plane.setPos(startX, flightY, targetZ);
		plane.targetSurfaceY = targetSurfaceY;
		plane.bombardmentType = bombardmentType;
		return plane;
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	@Override
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		return false;
	}

	@Override
	public void tick() {
		super.tick();

		// Fly along the X axis at a fixed speed.
		setPos(getX() + 2.35D, getY(), getZ());

		// The client draws smoke every third tick, drifting backwards against the flight, and
		// skips all server logic.
		if (level().isClientSide()) {
			if (tickCount % 3 == 0) {
				level().addParticle(ParticleTypes.SMOKE, getX(), getY() - 0.1D, getZ(), -0.04D, 0.0D, 0.0D);
			}
			return;
		}

		// The check uses >= so a plane reloaded past the drop tick still drops if the flag was
		// never set.
		if (!payloadDropped && tickCount >= DROP_TICK) {
			// The bomb appears 1.5 blocks below the plane at its current X.
			StrikeBombEntity bomb = StrikeBombEntity.createStrike(level(), getX(), getY() - 1.5D, getZ(), targetSurfaceY, bombardmentType);
			level().addFreshEntity(bomb);
			level().playSound(null, blockPosition(), SoundEvents.DISPENSER_DISPENSE, SoundSource.HOSTILE, 1.0F, 0.8F);
			payloadDropped = true;
		}

		if (tickCount >= DESPAWN_TICK) {
			discard();
		}
	}

	@Override
	protected void readAdditionalSaveData(ValueInput input) {
		targetSurfaceY = input.getIntOr("TargetSurfaceY", 0);
		// The drop and despawn ticks count from the spawn, so a reloaded plane goes on counting.
		tickCount = input.getIntOr("FlightTicks", 0);
		payloadDropped = input.getBooleanOr("PayloadDropped", false);
		// The type is stored by id and falls back to HEAVY's id when no id was saved.
		bombardmentType = BombardmentType.byName(input.getStringOr("BombardmentType", BombardmentType.HEAVY.getId()));
	}

	@Override
	protected void addAdditionalSaveData(ValueOutput output) {
		output.putInt("TargetSurfaceY", targetSurfaceY);
		output.putInt("FlightTicks", tickCount);
		output.putBoolean("PayloadDropped", payloadDropped);
		output.putString("BombardmentType", bombardmentType.getId());
	}

	@Override
	protected boolean canAddPassenger(Entity passenger) {
		// The plane never takes riders.
		return false;
	}
}
