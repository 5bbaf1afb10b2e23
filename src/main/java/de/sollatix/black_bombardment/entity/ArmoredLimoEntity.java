/*
 * A rideable ground vehicle that also carries its own 27-slot storage. Plain use mounts the
 * player, sneak-use opens a chest menu backed by the entity's container, and that container is
 * written to and read back from the entity's save data. While someone drives, travel turns the
 * body to follow the driver's view and blends their input into the motion each tick; without a
 * driver it falls back to normal mob movement. It refuses damage through hurtServer, takes no fall
 * damage, cannot be pushed and seats up to two passengers, with the first one steering.
 */
package de.sollatix.black_bombardment.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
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
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class ArmoredLimoEntity extends PathfinderMob implements MenuProvider {
	/**
	 * 27 slots fill exactly the three rows of nine that ChestMenu.threeRows shows.
	 */
	private static final int STORAGE_SIZE = 27;
	// The model faces opposite to the rider's view direction.
	private static final float DRIVER_VIEW_OFFSET = 180;

	/**
	 * This is the entity's own inventory; the chest menu edits it directly and the save methods
	 * persist it.
	 */
	private final SimpleContainer storage = new SimpleContainer(STORAGE_SIZE);

	public ArmoredLimoEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
		super(entityType, level);
	}

	/**
	 * Knockback resistance 1.0 cancels knockback entirely, and a step height of 1.1 lets it drive
	 * up full one-block steps.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		return Mob.createMobAttributes()
				.add(Attributes.MAX_HEALTH, 150.0D)
				.add(Attributes.MOVEMENT_SPEED, 0.38D)
				.add(Attributes.ARMOR, 30.0D)
				.add(Attributes.STEP_HEIGHT, 1.1D)
				.add(Attributes.KNOCKBACK_RESISTANCE, 1.0D);
	}

	/**
	 * No AI goals are registered, so the limo never moves on its own.
	 */
	@Override
	protected void registerGoals() {
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
	}

	@Override
	public InteractionResult mobInteract(Player player, InteractionHand hand) {
		// Sneaking opens the storage instead of mounting; the menu is opened only on the server,
		// but both sides report success so the click is consumed.
		if (player.isSecondaryUseActive()) {
			if (!level().isClientSide() && player instanceof ServerPlayer serverPlayer) {
				openStorage(serverPlayer);
			}
			return level().isClientSide() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER;
		}

		if (!level().isClientSide()) {
			player.startRiding(this);
			level().playSound(null, blockPosition(), SoundEvents.MINECART_RIDING, SoundSource.PLAYERS, 0.9F, 0.8F);
		}
		return level().isClientSide() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER;
	}

	@Override
	public void tick() {
		super.tick();
		// Runs only on the client, every third tick, while grounded and moving faster than 0.1
		// blocks per tick horizontally (0.01 squared).
		if (!level().isClientSide() || !onGround() || tickCount % 3 != 0 || getDeltaMovement().horizontalDistanceSqr() <= 0.01D) {
			return;
		}
		level().addParticle(ParticleTypes.CLOUD, getX(), getY() + 0.1D, getZ(), 0.0D, 0.01D, 0.0D);
	}

	@Override
	public void travel(Vec3 travelVector) {
		LivingEntity rider = getControllingPassenger();
		// With no living driver it moves like an ordinary mob.
		if (!isVehicle() || rider == null) {
			super.travel(travelVector);
			return;
		}

		float viewYaw = rider.getYRot();
		// For example, a rider yaw of 90 gives the limo a yaw of -90; positionRider adds the 180
		// back to the rider.
		float controlYaw = viewYaw - DRIVER_VIEW_OFFSET;
		// The old yaw is recorded before turning so rendering can interpolate between the two
		// angles.
		yRotO = getYRot();
		setYRot(controlYaw);
		setRot(getYRot(), 0.0F);
		yBodyRot = getYRot();
		yHeadRot = yBodyRot;

		float forward = rider.zza;
		float strafe = rider.xxa;
		// Pitch is passed as 0, so this is a horizontal unit vector in the rider's view direction.
		Vec3 look = Vec3.directionFromRotation(0.0F, viewYaw);
		// This is the look vector turned 90 degrees in the horizontal plane, and it is used for
		// strafing. Strafe input is positive to the left, so it is negated.
		Vec3 right = new Vec3(-look.z, 0.0D, look.x).normalize();
		double driveSpeed = rider.isSprinting() ? 1.05D : 0.78D;
		double reverseSpeed = rider.isSprinting() ? 0.52D : 0.36D;
		// Forward input 1 while sprinting asks for 1.05 blocks per tick along the look; input -1
		// without sprinting asks for 0.36 backwards; strafe adds at most 0.34 sideways.
		Vec3 desired = look.scale(forward * (forward >= 0.0F ? driveSpeed : reverseSpeed)).add(right.scale(-strafe * 0.34D));
		Vec3 current = getDeltaMovement();
		// On the ground any upward speed is dropped; in the air 0.08 of gravity is subtracted and
		// the result is held between -1 and 0.5.
		double yMotion = onGround() ? Math.min(current.y, 0.0D) : Mth.clamp(current.y - 0.08D, -1.0D, 0.5D);
		// Each horizontal axis keeps 54% of the old speed and takes 46% of the desired one, so
		// from rest a sprinting forward press gives 0.46 × 1.05 ≈ 0.48, capped at ±1.26.
		Vec3 nextMotion = new Vec3(
				Mth.clamp(current.x * 0.54D + desired.x * 0.46D, -1.26D, 1.26D),
				yMotion,
				Mth.clamp(current.z * 0.54D + desired.z * 0.46D, -1.26D, 1.26D)
		);
		// The motion is stored before move so the next tick blends from whatever move leaves after
		// collisions.
		setDeltaMovement(nextMotion);
		move(MoverType.SELF, nextMotion);
		if (onGround()) {
			// This grounded friction also zeroes vertical speed, so the next tick's blend starts
			// from 80% of the horizontal speed.
			setDeltaMovement(getDeltaMovement().multiply(0.8D, 0.0D, 0.8D));
		}
	}

	@Override
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		return false;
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
		// Only a living first passenger steers; travel treats any other case as driverless.
		return getFirstPassenger() instanceof LivingEntity living ? living : null;
	}

	@Override
	protected boolean canAddPassenger(Entity passenger) {
		// At most two riders: a driver and one passenger.
		return getPassengers().size() < 2;
	}

	/**
	 * Height of every seat above the entity's position, used by positionRider.
	 */
	public double getPassengersRidingOffset() {
		return 0.26D;
	}

	@Override
	public void positionRider(Entity passenger, Entity.MoveFunction moveFunction) {
		// The first passenger drives from the front seat, any other sits in the back.
		int passengerIndex = Math.max(getPassengers().indexOf(passenger), 0);
		double seatZ = passengerIndex == 0 ? -1.9D : 0.95D;
		// The local seat offset is rotated by the body yaw so the seats turn with the vehicle.
		Vec3 seat = new Vec3(0.0D, getPassengersRidingOffset(), seatZ).yRot(-getYRot() * Mth.DEG_TO_RAD);
		moveFunction.accept(passenger, getX() + seat.x, getY() + seat.y, getZ() + seat.z);
		// Every passenger is turned to the body yaw plus 180, which is the view yaw that travel
		// read, so steering and view stay in step.
		float riderYaw = getYRot() + DRIVER_VIEW_OFFSET;
		passenger.setYRot(riderYaw);
		passenger.yRotO = riderYaw;
		passenger.setYBodyRot(riderYaw);
		passenger.setYHeadRot(riderYaw);
	}

	public void openStorage(ServerPlayer serverPlayer) {
		// Passing this entity as the MenuProvider makes the server call createMenu and use
		// getDisplayName as the title.
		serverPlayer.openMenu(this);
		level().playSound(null, blockPosition(), SoundEvents.CHEST_OPEN, SoundSource.PLAYERS, 0.75F, 0.85F);
	}

	@Override
	public boolean isPushable() {
		return false;
	}

	/**
	 * The vehicle is solid to other entities even though it cannot be pushed.
	 */
	public boolean canBeCollidedWith() {
		return true;
	}

	@Override
	public Pose getPose() {
		return Pose.STANDING;
	}

	@Override
	public Component getDisplayName() {
		return Component.translatable("container.black_bombardment.armored_limo");
	}

	@Override
	@Nullable
	public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
		// The menu wraps the entity's container, so items moved in the menu change the limo's
		// stored items directly.
		return ChestMenu.threeRows(containerId, playerInventory, storage);
	}

	@Override
	protected void readAdditionalSaveData(ValueInput input) {
		super.readAdditionalSaveData(input);
		// Clearing first leaves every slot missing from the save empty.
		storage.clearContent();
		for (ValueInput itemInput : input.childrenListOrEmpty("Storage")) {
			// Masking turns the signed byte into 0 to 255; a missing slot defaults to -1, which
			// becomes 255 and is rejected by the range check.
			int slot = itemInput.getByteOr("Slot", (byte) -1) & 255;
			if (slot >= 0 && slot < storage.getContainerSize()) {
				// A missing or unreadable stack is stored as an empty slot.
				ItemStack stack = itemInput.read("Stack", ItemStack.OPTIONAL_CODEC).orElse(ItemStack.EMPTY);
				storage.setItem(slot, stack);
			}
		}
	}

	@Override
	protected void addAdditionalSaveData(ValueOutput output) {
		super.addAdditionalSaveData(output);
		ValueOutput.ValueOutputList items = output.childrenList("Storage");
		// Only non-empty slots are written, each with its index, which fits in a byte because
		// there are just 27 slots.
		for (int slot = 0; slot < storage.getContainerSize(); slot++) {
			ItemStack stack = storage.getItem(slot);
			if (stack.isEmpty()) {
				continue;
			}
			ValueOutput itemOutput = items.addChild();
			itemOutput.putByte("Slot", (byte) slot);
			itemOutput.store("Stack", ItemStack.OPTIONAL_CODEC, stack);
		}
		// An empty list is discarded so no bare Storage entry is saved.
		if (items.isEmpty()) {
			output.discard("Storage");
		}
	}
}
