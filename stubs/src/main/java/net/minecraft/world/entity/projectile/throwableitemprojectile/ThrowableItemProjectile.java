// Stand-in for Minecraft's ThrowableItemProjectile: a thrown item that flies, falls a little and hits.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

/**
 * Hits the first living entity other than its owner whose box its path crosses, or the ground.
 */
public abstract class ThrowableItemProjectile extends Entity {
	@Nullable
	private Entity owner;
	private ItemStack item = ItemStack.EMPTY;

	protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
		super(type, level);
	}

	protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity owner, Level level, ItemStack item) {
		this(type, level);
		this.owner = owner;
		this.item = item;
		setPos(owner.getX(), owner.getEyeY() - 0.1D, owner.getZ());
	}

	protected abstract Item getDefaultItem();

	public ItemStack getItem() {
		return item.isEmpty() ? new ItemStack(getDefaultItem()) : item;
	}

	@Nullable
	public Entity getOwner() {
		return owner;
	}

	/** Sets the motion along the rotation (degrees) at the given speed, spread a little by inaccuracy. */
	public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
		// Never reads the shooter, while Minecraft adds the shooter's own motion to the
		// projectile's.
		double spread = 0.0075D * inaccuracy;
		Vec3 direction = Vec3.directionFromRotation(xRot + roll, yRot)
				.add(random.nextGaussian() * spread, random.nextGaussian() * spread, random.nextGaussian() * spread);
		setDeltaMovement(direction.normalize().scale(velocity));
		setYRot(yRot);
		setXRot(xRot);
	}

	@Override
	public void tick() {
		Vec3 from = new Vec3(getX(), getY(), getZ());
		Vec3 to = from.add(getDeltaMovement());
		AABB path = new AABB(from.x, from.y, from.z, to.x, to.y, to.z).inflate(1.0D);
		for (LivingEntity entity : level().getEntitiesOfClass(LivingEntity.class, path)) {
			if (entity != owner && entity.getBoundingBox().inflate(0.3D).clip(from, to).isPresent()) {
				onHit(new EntityHitResult(entity));
				return;
			}
		}
		setPos(to.x, to.y, to.z);
		if (to.y <= level().getHeight(Heightmap.Types.WORLD_SURFACE, Mth.floor(to.x), Mth.floor(to.z))) {
			onHit(new BlockHitResult(BlockPos.containing(to.x, to.y, to.z)));
			return;
		}
		setDeltaMovement(getDeltaMovement().scale(0.99D).add(0.0D, -0.03D, 0.0D));
	}

	protected void onHit(HitResult hitResult) {
		// No handler receives block hits in this stub, unlike Minecraft's onHit, which passes them
		// to onHitBlock.
		if (hitResult instanceof EntityHitResult entityHitResult) {
			onHitEntity(entityHitResult);
		}
	}

	protected void onHitEntity(EntityHitResult hitResult) {
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	@Override
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		return false;
	}

	@Override
	protected void addAdditionalSaveData(ValueOutput output) {
		output.store("Item", ItemStack.OPTIONAL_CODEC, getItem());
	}

	@Override
	protected void readAdditionalSaveData(ValueInput input) {
		item = input.read("Item", ItemStack.OPTIONAL_CODEC).orElse(ItemStack.EMPTY);
	}
}
