// Stand-in for Minecraft's Entity: position, motion, rotation, riding, synched data and saving.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

/**
 * move() goes by the vector, except that an entity with physics stops on the top block of its column.
 */
public abstract class Entity {
	private static final AtomicInteger NEXT_ID = new AtomicInteger();

	public int tickCount;
	public boolean noPhysics;
	public float yRotO;
	protected final SynchedEntityData entityData;
	protected final Random random = new Random();

	private final int id = NEXT_ID.incrementAndGet();
	private final EntityType<?> type;
	private final Level level;
	private final List<Entity> passengers = new ArrayList<>();
	@Nullable
	private Entity vehicle;
	private double x;
	private double y;
	private double z;
	private Vec3 deltaMovement = Vec3.ZERO;
	private float yRot;
	private float xRot;
	private double fallDistance;
	private boolean onGround;
	private boolean noGravity;
	private boolean sprinting;
	private boolean shiftKeyDown;
	private boolean removed;

	protected Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
		defineSynchedData(builder);
		this.entityData = builder.build();
	}

	protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

	public abstract boolean hurtServer(ServerLevel level, DamageSource source, float amount);

	protected abstract void readAdditionalSaveData(ValueInput input);

	protected abstract void addAdditionalSaveData(ValueOutput output);

	public void tick() {
	}

	public final boolean hurt(DamageSource source, float amount) {
		return level instanceof ServerLevel serverLevel && hurtServer(serverLevel, source, amount);
	}

	public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) {
		return false;
	}

	protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) {
		if (onGround) {
			if (fallDistance > 0.0D) {
				causeFallDamage(fallDistance, 1.0F, damageSources().fall());
			}
			fallDistance = 0.0D;
		} else if (y < 0.0D) {
			fallDistance -= y;
		}
	}

	public void handleEntityEvent(byte event) {
	}

	public InteractionResult interact(Player player, InteractionHand hand) {
		return InteractionResult.PASS;
	}

	public void move(MoverType moverType, Vec3 movement) {
		double nextX = x + movement.x;
		double nextY = y + movement.y;
		double nextZ = z + movement.z;
		double ground = noPhysics ? Double.NEGATIVE_INFINITY : level.getHeight(Heightmap.Types.WORLD_SURFACE, Mth.floor(nextX), Mth.floor(nextZ));
		boolean landed = nextY <= ground;
		setPos(nextX, landed ? ground : nextY, nextZ);
		if (landed && deltaMovement.y < 0.0D) {
			deltaMovement = new Vec3(deltaMovement.x, 0.0D, deltaMovement.z);
		}
		checkFallDamage(movement.y, landed, level.getBlockState(blockPosition()), blockPosition());
		onGround = landed;
	}

	public boolean startRiding(Entity vehicle) {
		return startRiding(vehicle, false, true);
	}

	public boolean startRiding(Entity vehicle, boolean force, boolean sendEventAndTriggers) {
		if (vehicle == this || vehicle == this.vehicle || !force && !vehicle.canAddPassenger(this)) {
			return false;
		}
		stopRiding();
		this.vehicle = vehicle;
		vehicle.passengers.add(this);
		return true;
	}

	public void stopRiding() {
		if (vehicle != null) {
			vehicle.passengers.remove(this);
			vehicle = null;
		}
	}

	protected boolean canAddPassenger(Entity passenger) {
		return passengers.isEmpty();
	}

	@Nullable
	public Entity getVehicle() {
		return vehicle;
	}

	public boolean isPassenger() {
		return vehicle != null;
	}

	public boolean isVehicle() {
		return !passengers.isEmpty();
	}

	public List<Entity> getPassengers() {
		return List.copyOf(passengers);
	}

	@Nullable
	public Entity getFirstPassenger() {
		return passengers.isEmpty() ? null : passengers.get(0);
	}

	@Nullable
	public LivingEntity getControllingPassenger() {
		return null;
	}

	public final void positionRider(Entity passenger) {
		positionRider(passenger, Entity::setPos);
	}

	/**
	 * Seats the rider at this entity's type height, without the passenger and vehicle attachment
	 * points that Minecraft applies.
	 */
	protected void positionRider(Entity passenger, MoveFunction moveFunction) {
		moveFunction.accept(passenger, x, y + type.getHeight(), z);
	}

	public void discard() {
		removed = true;
		getPassengers().forEach(Entity::stopRiding);
		stopRiding();
		level.removeEntity(this);
	}

	public boolean isRemoved() {
		return removed;
	}

	/**
	 * Keeps only position, motion and rotation before the subclass data, while Minecraft also
	 * saves the UUID, fall distance and passengers, among others.
	 */
	public void saveWithoutId(ValueOutput output) {
		output.store("Pos", Vec3.CODEC, new Vec3(x, y, z));
		output.store("Motion", Vec3.CODEC, deltaMovement);
		output.putFloat("Yaw", yRot);
		output.putFloat("Pitch", xRot);
		addAdditionalSaveData(output);
	}

	public void load(ValueInput input) {
		Vec3 pos = input.read("Pos", Vec3.CODEC).orElse(Vec3.ZERO);
		setPos(pos.x, pos.y, pos.z);
		setDeltaMovement(input.read("Motion", Vec3.CODEC).orElse(Vec3.ZERO));
		setYRot(input.getFloatOr("Yaw", 0.0F));
		setXRot(input.getFloatOr("Pitch", 0.0F));
		readAdditionalSaveData(input);
	}

	public int getId() {
		return id;
	}

	public EntityType<?> getType() {
		return type;
	}

	public Level level() {
		return level;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public double getEyeY() {
		return y + type.getHeight() * 0.85D;
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public BlockPos blockPosition() {
		return BlockPos.containing(x, y, z);
	}

	public AABB getBoundingBox() {
		double halfWidth = type.getWidth() / 2.0D;
		return new AABB(x - halfWidth, y, z - halfWidth, x + halfWidth, y + type.getHeight(), z + halfWidth);
	}

	public double distanceToSqr(double otherX, double otherY, double otherZ) {
		double dx = x - otherX;
		double dy = y - otherY;
		double dz = z - otherZ;
		return dx * dx + dy * dy + dz * dz;
	}

	public double distanceToSqr(Entity other) {
		return distanceToSqr(other.x, other.y, other.z);
	}

	public Vec3 getDeltaMovement() {
		return deltaMovement;
	}

	public void setDeltaMovement(Vec3 deltaMovement) {
		this.deltaMovement = deltaMovement;
	}

	public void setDeltaMovement(double dx, double dy, double dz) {
		setDeltaMovement(new Vec3(dx, dy, dz));
	}

	public void push(double dx, double dy, double dz) {
		setDeltaMovement(deltaMovement.add(dx, dy, dz));
	}

	public float getYRot() {
		return yRot;
	}

	public void setYRot(float yRot) {
		this.yRot = yRot;
	}

	public float getXRot() {
		return xRot;
	}

	public void setXRot(float xRot) {
		this.xRot = xRot;
	}

	protected void setRot(float yRot, float xRot) {
		setYRot(yRot % 360.0F);
		setXRot(xRot % 360.0F);
	}

	public void setYBodyRot(float yBodyRot) {
	}

	public void setYHeadRot(float yHeadRot) {
	}

	public Vec3 getLookAngle() {
		return Vec3.directionFromRotation(xRot, yRot);
	}

	public boolean onGround() {
		return onGround;
	}

	public boolean isNoGravity() {
		return noGravity;
	}

	public void setNoGravity(boolean noGravity) {
		this.noGravity = noGravity;
	}

	public boolean isSprinting() {
		return sprinting;
	}

	public void setSprinting(boolean sprinting) {
		this.sprinting = sprinting;
	}

	public boolean isShiftKeyDown() {
		return shiftKeyDown;
	}

	public void setShiftKeyDown(boolean shiftKeyDown) {
		this.shiftKeyDown = shiftKeyDown;
	}

	public boolean isPushable() {
		return false;
	}

	/**
	 * Always STANDING in this stub, while Minecraft reads the pose from synched data.
	 */
	public Pose getPose() {
		return Pose.STANDING;
	}

	public Component getDisplayName() {
		return Component.translatable(type.getDescriptionId());
	}

	/**
	 * Gives a new DamageSources on each call, unlike Minecraft, which returns the level's shared
	 * one.
	 */
	public DamageSources damageSources() {
		return new DamageSources();
	}

	@FunctionalInterface
	public interface MoveFunction {
		void accept(Entity entity, double x, double y, double z);
	}
}
