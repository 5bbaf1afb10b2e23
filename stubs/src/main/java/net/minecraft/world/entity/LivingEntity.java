// Stand-in for Minecraft's LivingEntity: health from its attribute set, effects and movement input.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public abstract class LivingEntity extends Entity {
	public float xxa;
	public float zza;
	public float yBodyRot;
	public float yHeadRot;

	private final AttributeSupplier attributes;
	private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
	private float health;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		attributes = DefaultAttributes.getSupplier(type);
		health = getMaxHealth();
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	@Override
	public void tick() {
		if (!isPassenger()) {
			travel(new Vec3(xxa, 0.0D, zza));
		}
	}

	/** Falls unless it has no gravity, and slows down, faster on the ground. */
	public void travel(Vec3 travelVector) {
		setDeltaMovement(isNoGravity() ? getDeltaMovement() : getDeltaMovement().add(0.0D, -0.08D, 0.0D));
		move(MoverType.SELF, getDeltaMovement());
		double friction = onGround() ? 0.546D : 0.91D;
		setDeltaMovement(getDeltaMovement().multiply(friction, 0.98D, friction));
	}

	@Override
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		// Takes the full amount off health and always reports a hit, with none of Minecraft's
		// armor, invulnerability or death handling.
		health = Math.max(0.0F, health - amount);
		return true;
	}

	@Override
	public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) {
		// The safe distance is fixed at 3 blocks here, while Minecraft reads it from attributes.
		int damage = (int) Math.ceil((fallDistance - 3.0D) * multiplier);
		return damage > 0 && hurt(source, damage);
	}

	public float getHealth() {
		return health;
	}

	public float getMaxHealth() {
		return (float) attributes.getValue(Attributes.MAX_HEALTH);
	}

	public boolean addEffect(MobEffectInstance effect) {
		// Replaces any existing instance outright, while Minecraft merges it into the current one.
		effects.put(effect.effect(), effect);
		return true;
	}

	@Nullable
	public MobEffectInstance getEffect(MobEffect effect) {
		return effects.get(effect);
	}

	@Override
	public void setYBodyRot(float yBodyRot) {
		this.yBodyRot = yBodyRot;
	}

	@Override
	public void setYHeadRot(float yHeadRot) {
		this.yHeadRot = yHeadRot;
	}

	@Override
	protected void readAdditionalSaveData(ValueInput input) {
		health = input.getFloatOr("Health", getMaxHealth());
	}

	@Override
	protected void addAdditionalSaveData(ValueOutput output) {
		output.putFloat("Health", health);
	}
}
