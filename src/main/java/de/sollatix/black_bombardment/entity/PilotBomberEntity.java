/*
 * A single-seat, gravity-free bomber a player can fly and drop bombs from. Sneak-use on an empty
 * bomber turns it back into an item; plain use mounts it. While ridden, travel turns the craft to
 * the rider's view, pitches it by part of the rider's pitch and blends thrust, strafe and lift
 * into damped, clamped motion; without a rider it coasts to a stop. The selected bomb type lives
 * in synched data so client and server agree. cycleBombType changes it, the save methods persist
 * it, and dropSelectedBomb reads it to spawn a guided bomb aimed at the surface straight below,
 * gated by an item cooldown.
 */
package de.sollatix.black_bombardment.entity;

import de.sollatix.black_bombardment.registry.ModItems;
import de.sollatix.black_bombardment.strike.BombardmentType;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class PilotBomberEntity extends PathfinderMob {
	public static final double STRIKE_RADIUS = 192.0D;

	// The model faces opposite to the rider's view direction.
	private static final float COCKPIT_VIEW_OFFSET = 180.0F;
	/**
	 * Holds the selected type as an enum ordinal, synced to clients; getSelectedBombType clamps it
	 * before use.
	 */
	private static final EntityDataAccessor<Integer> BOMB_TYPE = SynchedEntityData.defineId(PilotBomberEntity.class, EntityDataSerializers.INT);

	public PilotBomberEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
		super(entityType, level);
		// Collisions stay on for move, and gravity is turned off from construction onwards.
		noPhysics = false;
		setNoGravity(true);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.createMobAttributes()
				.add(Attributes.MAX_HEALTH, 40.0D)
				.add(Attributes.FLYING_SPEED, 0.45D)
				.add(Attributes.MOVEMENT_SPEED, 0.35D)
				.add(Attributes.ARMOR, 8.0D);
	}

	@Override
	protected void registerGoals() {
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		// A fresh bomber starts with HEAVY selected.
		builder.define(BOMB_TYPE, BombardmentType.HEAVY.ordinal());
	}

	@Override
	public InteractionResult mobInteract(Player player, InteractionHand hand) {
		// Pickup works only while nobody rides it; the item goes to the inventory, or is dropped
		// by the player if it does not fit, and then the bomber is removed.
		if (player.isSecondaryUseActive() && !isVehicle()) {
			if (!level().isClientSide()) {
				ItemStack pickupStack = new ItemStack(ModItems.PILOT_BOMBER_ITEM.get());
				if (!player.getInventory().add(pickupStack)) {
					player.drop(pickupStack, false);
				}
				level().playSound(null, blockPosition(), SoundEvents.ITEM_PICKUP, SoundSource.PLAYERS, 0.9F, 0.9F);
				discard();
			}
			return level().isClientSide() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER;
		}

		if (!level().isClientSide()) {
			// Mounting happens only on the server; both sides return success so the click is
			// consumed.
			player.startRiding(this);
			level().playSound(null, blockPosition(), SoundEvents.ARMOR_EQUIP_ELYTRA.value(), SoundSource.PLAYERS, 0.7F, 0.9F);
		}
		return level().isClientSide() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER;
	}

	@Override
	public void tick() {
		super.tick();
		// Gravity is turned off again every tick, alongside the isNoGravity override that always
		// returns true.
		setNoGravity(true);
		// Particles are client-only and drawn on every second tick.
		if (!level().isClientSide() || tickCount % 2 != 0) {
			return;
		}

		level().addParticle(ParticleTypes.CLOUD, getX(), getY() - 0.3D, getZ(), 0.0D, -0.02D, 0.0D);
		level().addParticle(ParticleTypes.SMOKE, getX() - 1.4D, getY(), getZ() + 2.2D, 0.0D, 0.01D, 0.0D);
		level().addParticle(ParticleTypes.SMOKE, getX() + 1.4D, getY(), getZ() + 2.2D, 0.0D, 0.01D, 0.0D);
	}

	@Override
	public void travel(Vec3 travelVector) {
		LivingEntity rider = getControllingPassenger();
		// Unridden it keeps 90% of its speed each tick, so 1.0 falls to 0.9 and then 0.81; with no
		// gravity it hovers once the speed is spent.
		if (!isVehicle() || rider == null) {
			setDeltaMovement(getDeltaMovement().scale(0.9D));
			move(MoverType.SELF, getDeltaMovement());
			return;
		}

		float viewYaw = rider.getYRot();
		// The same 180-degree offset is added back onto the rider in positionRider.
		float controlYaw = viewYaw - COCKPIT_VIEW_OFFSET;
		yRotO = getYRot();
		setYRot(controlYaw);
		// The body pitches at 55% of the rider's pitch, so looking 40 degrees down tilts the
		// bomber 22 degrees.
		setXRot(rider.getXRot() * 0.55F);
		setRot(getYRot(), getXRot());
		yBodyRot = getYRot();
		yHeadRot = yBodyRot;

		float forward = rider.zza;
		float strafe = rider.xxa;
		// The look vector uses the damped body pitch, so forward thrust climbs or dives, while the
		// strafe vector stays horizontal.
		Vec3 look = Vec3.directionFromRotation(getXRot(), viewYaw);
		// Strafe input is positive to the left, so it scales this right vector negated.
		Vec3 right = new Vec3(-look.z, 0.0D, look.x).normalize();
		// Negative pitch means looking up: -55 gives +0.16 lift, 27.5 gives -0.08, and angles
		// beyond ±55 are clamped.
		double lift = Mth.clamp(-rider.getXRot() / 55.0D, -1.0D, 1.0D) * 0.16D;
		if (rider.isShiftKeyDown()) {
			lift -= 0.035D;
		}

		// Reverse thrust is 0.42 against 1.2 forward.
		double forwardSpeed = forward >= 0.0F ? 1.2D : 0.42D;
		Vec3 desired = look.scale(forward * forwardSpeed)
				.add(right.scale(-strafe * 0.25D))
				.add(0.0D, lift, 0.0D);
		// With no sprint, flying straight along one axis settles at 0.22 × 1.2 / 0.09 ≈ 2.93 per
		// tick, and sprint settles far higher; in both cases the per-axis cap of 2.8 decides the
		// top speed.
		double throttle = rider.isSprinting() ? 0.68D : 0.22D;
		Vec3 nextMotion = getDeltaMovement().scale(rider.isSprinting() ? 0.97D : 0.91D).add(desired.scale(throttle));
		// Horizontal axes are capped at ±2.8, and vertical speed is held between -0.42 and 0.58.
		nextMotion = new Vec3(
				Mth.clamp(nextMotion.x, -2.8D, 2.8D),
				Mth.clamp(nextMotion.y, -0.42D, 0.58D),
				Mth.clamp(nextMotion.z, -2.8D, 2.8D)
		);
		setDeltaMovement(nextMotion);
		move(MoverType.SELF, nextMotion);
	}

	@Override
	public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) {
		return false;
	}

	@Override
	protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) {
	}

	@Override
	@Nullable
	public LivingEntity getControllingPassenger() {
		return getFirstPassenger() instanceof LivingEntity living ? living : null;
	}

	@Override
	protected boolean canAddPassenger(Entity passenger) {
		// Only one seat, so the rider is always the controlling passenger.
		return getPassengers().isEmpty();
	}

	public double getPassengersRidingOffset() {
		return 0.86D;
	}

	@Override
	public void positionRider(Entity passenger, Entity.MoveFunction moveFunction) {
		// The seat sits 0.86 up and 1.55 along local -Z, rotated by the body yaw.
		Vec3 seat = new Vec3(0.0D, getPassengersRidingOffset(), -1.55D).yRot(-getYRot() * Mth.DEG_TO_RAD);
		moveFunction.accept(passenger, getX() + seat.x, getY() + seat.y, getZ() + seat.z);
		float riderYaw = getYRot() + COCKPIT_VIEW_OFFSET;
		passenger.setYRot(riderYaw);
		passenger.yRotO = riderYaw;
		passenger.setYBodyRot(riderYaw);
		passenger.setYHeadRot(riderYaw);
	}

	public BombardmentType getSelectedBombType() {
		// Clamping keeps a bad stored value, such as one read from save data, from indexing
		// outside the enum.
		int ordinal = Mth.clamp(entityData.get(BOMB_TYPE), 0, BombardmentType.values().length - 1);
		return BombardmentType.values()[ordinal];
	}

	public void cycleBombType() {
		// The new type is the one after the current type, stored as its ordinal so it syncs to the
		// client.
		entityData.set(BOMB_TYPE, getSelectedBombType().next().ordinal());
		level().playSound(null, blockPosition(), SoundEvents.UI_BUTTON_CLICK.value(), SoundSource.PLAYERS, 0.7F, 0.9F);
	}

	public void dropSelectedBomb(Player player) {
		// The bomber item's cooldown doubles as the drop cooldown.
		ItemStack cooldownStack = new ItemStack(ModItems.PILOT_BOMBER_ITEM.get());
		// The method does nothing on the client, while the player's cooldown for the bomber item
		// is running, or when the player's level is not a server level.
		if (level().isClientSide() || player.getCooldowns().isOnCooldown(cooldownStack) || !(player.level() instanceof ServerLevel serverLevel)) {
			return;
		}

		BombardmentType bombType = getSelectedBombType();
		// The target is the block column directly under the bomber's centre.
		int targetX = Mth.floor(getX());
		int targetZ = Mth.floor(getZ());
		int surfaceY = serverLevel.getHeight(Heightmap.Types.WORLD_SURFACE, targetX, targetZ);
		// The bomb spawns 2.3 blocks below the bomber and is aimed at that column's surface
		// height.
		StrikeBombEntity bomb = StrikeBombEntity.createGuidedStrike(level(), getX(), getY() - 2.3D, getZ(), targetX, surfaceY, targetZ, bombType);
		level().addFreshEntity(bomb);
		level().playSound(null, blockPosition(), SoundEvents.DISPENSER_DISPENSE, SoundSource.HOSTILE, 1.5F, 0.65F);
		// The cooldown is a quarter of the type's own cooldown but never below 12 ticks: 100 gives
		// 25, and 40 gives 12.
		player.getCooldowns().addCooldown(cooldownStack, Math.max(12, bombType.getCooldownTicks() / 4));
	}

	@Override
	public boolean isPushable() {
		return false;
	}

	public boolean canBeCollidedWith() {
		return true;
	}

	@Override
	public boolean isNoGravity() {
		return true;
	}

	@Override
	public Pose getPose() {
		return Pose.STANDING;
	}

	@Override
	protected void readAdditionalSaveData(ValueInput input) {
		super.readAdditionalSaveData(input);
		// The raw integer is restored unchecked; getSelectedBombType clamps it when it is read.
		entityData.set(BOMB_TYPE, input.getIntOr("BombType", BombardmentType.HEAVY.ordinal()));
	}

	@Override
	protected void addAdditionalSaveData(ValueOutput output) {
		super.addAdditionalSaveData(output);
		output.putInt("BombType", entityData.get(BOMB_TYPE));
	}
}
