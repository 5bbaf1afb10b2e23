/*
 * A thrown item projectile that hurts whatever it hits, slows living targets (and also weakens
 * them when empowered), pushes them along its flight direction, and then removes itself. Callers
 * set damage, the empowered flag and the status amplifier through the setters; `onHitEntity` and
 * `tick` read these fields, and they are saved and restored with the entity. On any hit the server
 * broadcasts entity event 3 or 4. Clients handle that event in `handleEntityEvent` to draw
 * item-break particles plus a small or large explosion particle.
 */
package de.sollatix.black_bombardment.entity.projectile;

import de.sollatix.black_bombardment.registry.ModEntities;
import de.sollatix.black_bombardment.registry.ModItems;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class BaseballProjectileEntity extends ThrowableItemProjectile {

    /**
     * Default damage; the same 8.0 is the fallback in readAdditionalSaveData, so a save without
     * the key behaves like a fresh projectile.
     */
    private float baseDamage = 8.0F;
    private boolean empowered;
    private int statusAmplifier;

    public BaseballProjectileEntity(EntityType<? extends BaseballProjectileEntity> entityType, Level level) {
        super(entityType, level);
    }

    public BaseballProjectileEntity(Level level, LivingEntity owner) {
        super(ModEntities.BASEBALL_PROJECTILE.get(), owner, level, new ItemStack(ModItems.BASEBALL.get()));
    }

    @Override
    protected Item getDefaultItem() {
        return ModItems.BASEBALL.get();
    }

    @Override
    public void tick() {
        super.tick();
        // Runs only on the server and only on even ticks, so the trail gets two particles every
        // second tick and nearby clients receive them through sendParticles.
        if (level() instanceof ServerLevel serverLevel && this.tickCount % 2 == 0) {
            serverLevel.sendParticles(empowered ? ParticleTypes.FLAME : ParticleTypes.CRIT, this.getX(), this.getY(), this.getZ(), 2, 0.01D, 0.01D, 0.01D, 0.01D);
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult hitResult) {
        super.onHitEntity(hitResult);
        Entity hitEntity = hitResult.getEntity();
        // The thrown damage source names the owner as the attacker, so kills and aggro go to the
        // thrower.
        hitEntity.hurt(this.damageSources().thrown(this, this.getOwner()), baseDamage);
        if (hitEntity instanceof LivingEntity livingEntity) {
            // Duration grows 20 ticks per amplifier step: amplifier 0 gives 30 ticks of Slowness
            // I, amplifier 2 gives 70 ticks of Slowness III; the three false flags hide ambient,
            // particles and icon.
            livingEntity.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 30 + statusAmplifier * 20, statusAmplifier, false, false, false));
            if (empowered) {
                livingEntity.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 60, 0, false, false, false));
            }
        }
        // Knockback is 35% of the ball's horizontal velocity plus a fixed 0.20 upward, and applies
        // to non-living entities too.
        hitEntity.push(this.getDeltaMovement().x * 0.35D, 0.20D, this.getDeltaMovement().z * 0.35D);
    }

    @Override
    protected void onHit(HitResult hitResult) {
        // The base onHit dispatches to onHitEntity or onHitBlock first, so damage and effects are
        // applied before the ball is discarded below.
        super.onHit(hitResult);
        if (!level().isClientSide()) {
            // Event 4 marks an empowered hit, because the client does not know the flag.
            level().broadcastEntityEvent(this, (byte) (empowered ? 4 : 3));
            level().playSound(null, this.blockPosition(), SoundEvents.PLAYER_ATTACK_KNOCKBACK, SoundSource.HOSTILE, 0.8F, 0.8F);
            // Removal happens server-side only; the client copy disappears when the removal is
            // synced.
            this.discard();
        }
    }

    @Override
    public void handleEntityEvent(byte id) {
        // Only ids 3 and 4 are consumed here; every other id falls through to the parent handler.
        if (id == 3 || id == 4) {
            // Uses the projectile's own item, so the fragments match whatever stack it carries.
            ItemParticleOption itemParticle = new ItemParticleOption(ParticleTypes.ITEM, this.getItem().getItem());
            for (int i = 0; i < 12; i++) {
                level().addParticle(itemParticle, this.getX(), this.getY(), this.getZ(), 0.0D, 0.0D, 0.0D);
            }
            level().addParticle(id == 4 ? ParticleTypes.EXPLOSION_EMITTER : ParticleTypes.EXPLOSION, this.getX(), this.getY(), this.getZ(), 0.0D, 0.0D, 0.0D);
        } else {
            super.handleEntityEvent(id);
        }
    }

    public void setBaseDamage(float baseDamage) {
        this.baseDamage = baseDamage;
    }

    public void setEmpowered(boolean empowered) {
        this.empowered = empowered;
    }

    public void setStatusAmplifier(int statusAmplifier) {
        this.statusAmplifier = statusAmplifier;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putFloat("BaseDamage", baseDamage);
        output.putBoolean("Empowered", empowered);
        output.putInt("StatusAmplifier", statusAmplifier);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // Each fallback equals the field's initial value, keeping old saves consistent with newly
        // thrown balls.
        baseDamage = input.getFloatOr("BaseDamage", 8.0F);
        empowered = input.getBooleanOr("Empowered", false);
        statusAmplifier = input.getIntOr("StatusAmplifier", 0);
    }
}
