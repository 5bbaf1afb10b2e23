/*
 * Models a falling bombardment projectile. A factory places it and sets its synced target and
 * blast data. Each tick it then speeds up downward, may steer sideways toward a target column and
 * leaves a particle trail, and on the server it goes off once it falls to one block above the
 * target surface. The type id and synced flags pick the result: a single TNT-style explosion, with
 * an optional mortar salvo or nuclear cloud and effects, or a stationary mode that clears a sphere
 * of radius 300 using a saved column cursor. Save data stores all of this, including sweep
 * progress, so a reloaded bomb resumes.
 */
package de.sollatix.black_bombardment.entity;

import de.sollatix.black_bombardment.registry.ModEntities;
import de.sollatix.black_bombardment.strike.BombardmentType;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;

public class StrikeBombEntity extends Entity {
    /**
     * Radius of the sphere cleared in earth-destroyer mode, in blocks; the sweep covers dx and dz
     * from -300 to 300, 601 values each.
     */
    private static final int EARTH_DESTROYER_RADIUS = 300;
    /**
     * Equals 601 × 601, the total number of (dx, dz) columns in the sweep square, so a full sweep
     * finishes inside the first processEarthDestroyer call that activateEarthDestroyer makes on
     * impact.
     */
    private static final int EARTH_DESTROYER_COLUMNS_PER_TICK = 361_201;

    /**
     * Kept in synced entity data because tick runs on both sides: the client uses the guidance
     * targets, fall height and NUCLEAR flag for its own movement and particles.
     */
    private static final EntityDataAccessor<Integer> TARGET_SURFACE_Y =
        SynchedEntityData.defineId(StrikeBombEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> TARGET_X =
        SynchedEntityData.defineId(StrikeBombEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> TARGET_Z =
        SynchedEntityData.defineId(StrikeBombEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Float> EXPLOSION_RADIUS =
        SynchedEntityData.defineId(StrikeBombEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Boolean> GUIDED =
        SynchedEntityData.defineId(StrikeBombEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> NUCLEAR =
        SynchedEntityData.defineId(StrikeBombEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Compared against BombardmentType ids to choose mortar, nuclear or earth-destroyer behaviour;
     * it is kept outside synced data, which is why isNuclear also checks the synced NUCLEAR flag.
     */
    private String bombTypeName = BombardmentType.HEAVY.getId();
    /**
     * When true, tick skips falling and detonation and only advances the block-clearing sweep on
     * the server.
     */
    private boolean earthDestroyerActive;
    /**
     * Block coordinates of the impact point, fixed at activation; the sweep is centred here.
     */
    private int earthDestroyerCenterX;
    private int earthDestroyerCenterY;
    private int earthDestroyerCenterZ;
    /**
     * Offsets of the next column to clear; the sweep walks Z from -radius to radius, then steps X,
     * and ends once X exceeds radius.
     */
    private int earthDestroyerCursorX = -EARTH_DESTROYER_RADIUS;
    private int earthDestroyerCursorY = -EARTH_DESTROYER_RADIUS;
    private int earthDestroyerCursorZ = -EARTH_DESTROYER_RADIUS;

    public StrikeBombEntity(EntityType<? extends StrikeBombEntity> entityType, Level level) {
        super(entityType, level);
        // The bomb is moved directly with setPos each tick; noPhysics keeps it from colliding with
        // blocks.
        this.noPhysics = true;
    }

    /**
     * Builds an unguided bomb falling at 1.1 blocks per tick; its target column is the floor of
     * the spawn x and z, and it explodes once y drops to targetSurfaceY + 1. NUCLEAR is derived
     * from the type so the client can see it.
     */
    public static StrikeBombEntity createStrike(Level level, double x, double y, double z, int targetSurfaceY, BombardmentType bombardmentType) {
        StrikeBombEntity bomb = new StrikeBombEntity(ModEntities.STRIKE_BOMB.get(), level);
        bomb.setPos(x, y, z);
        bomb.setDeltaMovement(0.0, -1.1, 0.0);
        bomb.entityData.set(TARGET_X, (int) Math.floor(x));
        bomb.entityData.set(TARGET_Z, (int) Math.floor(z));
        bomb.entityData.set(TARGET_SURFACE_Y, targetSurfaceY);
        bomb.entityData.set(EXPLOSION_RADIUS, bombardmentType.getExplosionRadius());
        bomb.entityData.set(GUIDED, false);
        bomb.entityData.set(NUCLEAR, bombardmentType == BombardmentType.NUCLEAR);
        bomb.bombTypeName = bombardmentType.getId();
        return bomb;
    }

    /**
     * Reuses createStrike, then replaces the target column with the given coordinates, enables
     * steering and starts faster, at 1.9 blocks per tick downward.
     */
    public static StrikeBombEntity createGuidedStrike(Level level, double x, double y, double z, int targetX, int targetSurfaceY, int targetZ, BombardmentType bombardmentType) {
        StrikeBombEntity bomb = createStrike(level, x, y, z, targetSurfaceY, bombardmentType);
        bomb.entityData.set(TARGET_X, targetX);
        bomb.entityData.set(TARGET_Z, targetZ);
        bomb.entityData.set(GUIDED, true);
        bomb.setDeltaMovement(0.0, -1.9, 0.0);
        return bomb;
    }

    /**
     * Defaults used until a factory or save sets real values; the radius default is HEAVY's, the
     * same fallback readAdditionalSaveData uses.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(TARGET_SURFACE_Y, 0);
        builder.define(TARGET_X, 0);
        builder.define(TARGET_Z, 0);
        builder.define(EXPLOSION_RADIUS, BombardmentType.HEAVY.getExplosionRadius());
        builder.define(GUIDED, false);
        builder.define(NUCLEAR, false);
    }

    /**
     * Always refuses damage, so attacks cannot destroy the bomb before impact.
     */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    @Override
    public void tick() {
        super.tick();
        // Once the sweep has started the bomb stays put: movement, particles and detonation are
        // skipped, and only the server clears blocks.
        if (this.earthDestroyerActive) {
            if (!this.level().isClientSide()) {
                processEarthDestroyer();
            }
            return;
        }

        // Adds 0.22 of downward speed per tick while the fall is slower than 4.8; e.g. a guided
        // bomb goes -1.9, -2.12, … -4.76, then one more step to -4.98, where it stays.
        if (getDeltaMovement().y > -4.8) {
            setDeltaMovement(getDeltaMovement().x, getDeltaMovement().y - 0.22, getDeltaMovement().z);
        }
        if (this.entityData.get(GUIDED)) {
            // The +0.5 aims at the centre of the target block. The horizontal speed covers the
            // remaining offset over the ticks left at the current fall speed before the bomb reaches
            // TARGET_SURFACE_Y + 1, so it is over the target when it detonates.
            double dx = this.entityData.get(TARGET_X) + 0.5 - getX();
            double dz = this.entityData.get(TARGET_Z) + 0.5 - getZ();
            // Clamped to at least 1 so that at or below the detonation height the whole remaining
            // offset is applied in one step instead of dividing by zero or a negative; e.g. 30
            // blocks above at speed -3 gives 10 ticks, so a 20-block offset moves 2 blocks per
            // tick.
            double ticksLeft = Math.max(1.0, (getY() - (this.entityData.get(TARGET_SURFACE_Y) + 1.0)) / -getDeltaMovement().y);
            setDeltaMovement(dx / ticksLeft, getDeltaMovement().y, dz / ticksLeft);
        }
        // Moves by the velocity with no collision checks, so the bomb can pass into blocks before
        // the height check below fires.
        setPos(getX() + getDeltaMovement().x, getY() + getDeltaMovement().y, getZ() + getDeltaMovement().z);

        this.level().addParticle(ParticleTypes.SMOKE, getX(), getY() + 0.35, getZ(), 0.0, 0.02, 0.0);
        // Flame and lava particles drift opposite to the horizontal velocity, trailing behind a
        // steered bomb.
        this.level().addParticle(ParticleTypes.FLAME, getX(), getY(), getZ(), -getDeltaMovement().x * 0.04, 0.03, -getDeltaMovement().z * 0.04);
        this.level().addParticle(ParticleTypes.LAVA, getX(), getY() - 0.2, getZ(), -getDeltaMovement().x * 0.02, 0.01, -getDeltaMovement().z * 0.02);
        this.level().addParticle(ParticleTypes.LARGE_SMOKE, getX(), getY() + 0.1, getZ(), 0.0, 0.03, 0.0);
        this.level().addParticle(ParticleTypes.CAMPFIRE_COSY_SMOKE, getX(), getY() - 0.4, getZ(), 0.0, 0.03, 0.0);
        if (isNuclear()) {
            this.level().addParticle(ParticleTypes.SOUL_FIRE_FLAME, getX(), getY() + 0.5, getZ(), 0.0, 0.03, 0.0);
        }

        // Fires on the first server tick at or below one block above the target surface; since a
        // tick can move the bomb about 5 blocks, it may go off a few blocks lower than that.
        if (!this.level().isClientSide() && getY() <= this.entityData.get(TARGET_SURFACE_Y) + 1.0) {
            this.level().playSound(null, this.blockPosition(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.HOSTILE, 2.0F, 0.7F);
            // The earth destroyer replaces the normal explosion and keeps the entity alive to run
            // the sweep, so it returns before discard.
            if (isEarthDestroyer()) {
                activateEarthDestroyer();
                return;
            }
            // Radius comes from the synced value set from the type; TNT interaction lets the blast
            // break blocks as TNT does.
            this.level().explode(
                this,
                getX(),
                getY(),
                getZ(),
                this.entityData.get(EXPLOSION_RADIUS),
                Level.ExplosionInteraction.TNT
            );

            if (isMortar()) {
                spawnMortarSalvo();
            }

            if (isNuclear()) {
                spawnMushroomCloud();
                applyNuclearEffects();
            }

            // Removing the bomb right after its side effects makes it detonate only once.
            discard();
        }
    }

    private boolean isEarthDestroyer() {
        return BombardmentType.EARTH_DESTROYER_2000.getId().equals(this.bombTypeName);
    }

    private boolean isNuclear() {
        // Checks both the synced flag and the type id, so it holds on the client, which sees only
        // the flag, and for saves whose flag is missing but whose id is nuclear.
        return this.entityData.get(NUCLEAR) || BombardmentType.NUCLEAR.getId().equals(this.bombTypeName);
    }

    private boolean isMortar() {
        return BombardmentType.MORTAR.getId().equals(this.bombTypeName);
    }

    /**
     * Snaps the bomb to the centre of its impact block, stops it, resets the cursor to the corner
     * (-300, -300) and runs the first sweep pass in the same tick.
     */
    private void activateEarthDestroyer() {
        this.earthDestroyerActive = true;
        this.earthDestroyerCenterX = (int) Math.floor(getX());
        this.earthDestroyerCenterY = (int) Math.floor(getY());
        this.earthDestroyerCenterZ = (int) Math.floor(getZ());
        this.earthDestroyerCursorX = -EARTH_DESTROYER_RADIUS;
        this.earthDestroyerCursorY = -EARTH_DESTROYER_RADIUS;
        this.earthDestroyerCursorZ = -EARTH_DESTROYER_RADIUS;
        setDeltaMovement(0.0, 0.0, 0.0);
        setPos(this.earthDestroyerCenterX + 0.5, this.earthDestroyerCenterY + 0.5, this.earthDestroyerCenterZ + 0.5);

        if (this.level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ParticleTypes.EXPLOSION, getX(), getY(), getZ(), 96, 14.0, 14.0, 14.0, 0.25);
        }

        processEarthDestroyer();
    }

    // Sweeps columns of a sphere around the impact point, clearing every non-air block in each column.
    private void processEarthDestroyer() {
        // Block removal is server-only; on the client this does nothing.
        if (!(this.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        int radius = EARTH_DESTROYER_RADIUS;
        int radiusSq = radius * radius;
        int minY = serverLevel.getMinY();
        int maxY = serverLevel.getMaxY();
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

        // Each step takes one (dx, dz) column; columns outside the circle still use up a step.
        for (int steps = 0; steps < EARTH_DESTROYER_COLUMNS_PER_TICK; steps++) {
            // The sweep is done once X has passed radius, which also ends a reloaded bomb whose
            // sweep had already finished.
            if (this.earthDestroyerCursorX > radius) {
                discard();
                return;
            }

            int dx = this.earthDestroyerCursorX;
            int dz = this.earthDestroyerCursorZ;
            // The cursor moves before the column is handled, so columns skipped by continue still
            // advance it.
            advanceEarthDestroyerCursor(radius);

            int horizontalDistanceSq = dx * dx + dz * dz;
            if (horizontalDistanceSq > radiusSq) {
                continue;
            }

            // Half-height of the sphere at this column: for dx = 180, dz = 240 the horizontal
            // distance is exactly 300, so verticalRadius is 0 and only the centre row is cleared;
            // at the centre it is 300.
            int verticalRadius = (int) Math.floor(Math.sqrt(radiusSq - horizontalDistanceSq));
            // Clamped to the level's height limits so no positions outside the world are touched.
            int startY = Math.max(minY, this.earthDestroyerCenterY - verticalRadius);
            int endY = Math.min(maxY, this.earthDestroyerCenterY + verticalRadius);
            int worldX = this.earthDestroyerCenterX + dx;
            int worldZ = this.earthDestroyerCenterZ + dz;

            for (int worldY = startY; worldY <= endY; worldY++) {
                mutablePos.set(worldX, worldY, worldZ);
                if (!serverLevel.getBlockState(mutablePos).isAir()) {
                    // UPDATE_CLIENTS sends the change to clients without the neighbour-update
                    // flag, so surrounding blocks are not notified of each removal.
                    serverLevel.setBlock(mutablePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                }
            }
        }

        // Catches a sweep that ends on the loop's last step, where the check at the loop's top
        // never runs again.
        if (this.earthDestroyerCursorX > radius) {
            discard();
        }
    }

    /**
     * Steps Z along the row and wraps it to -radius while moving X one column over; e.g. with
     * radius 300, (x, 300) becomes (x + 1, -300).
     */
    private void advanceEarthDestroyerCursor(int radius) {
        this.earthDestroyerCursorZ++;
        if (this.earthDestroyerCursorZ > radius) {
            this.earthDestroyerCursorZ = -radius;
            this.earthDestroyerCursorX++;
        }
    }

    /**
     * Eight extra blasts land at random points up to 9 blocks away in x and z, each at its
     * column's surface height, with power from 3.0 to 4.8.
     */
    private void spawnMortarSalvo() {
        if (!(this.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        for (int i = 0; i < 8; i++) {
            double offsetX = (this.random.nextDouble() - 0.5) * 18.0;
            double offsetZ = (this.random.nextDouble() - 0.5) * 18.0;
            int x = (int) Math.floor(getX() + offsetX);
            int z = (int) Math.floor(getZ() + offsetZ);
            // WORLD_SURFACE gives the height just above the highest non-air block, measured after
            // the main explosion has already changed the terrain.
            int y = serverLevel.getHeight(Heightmap.Types.WORLD_SURFACE, x, z);
            serverLevel.explode(
                this,
                x + 0.5,
                y,
                z + 0.5,
                3.0F + this.random.nextFloat() * 1.8F,
                Level.ExplosionInteraction.TNT
            );
            serverLevel.sendParticles(ParticleTypes.EXPLOSION, x + 0.5, y + 0.2, z + 0.5, 8, 1.5, 0.4, 1.5, 0.02);
        }
    }

    private void spawnMushroomCloud() {
        if (!(this.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Stacks smoke every 3 blocks from 0 to 39 above the bomb: a stem with spread 4 below y =
        // 20, then a cap growing 0.6 per block, e.g. 12.4 at y = 24 and 21.4 at y = 39; explosion
        // puffs start at y = 18 with half that spread.
        for (int y = 0; y < 42; y += 3) {
            double radius = y < 20 ? 4.0 : 10.0 + (y - 20) * 0.6;
            serverLevel.sendParticles(ParticleTypes.CAMPFIRE_SIGNAL_SMOKE, getX(), getY() + y, getZ(), 22, radius, 0.6, radius, 0.01);
            if (y >= 18) {
                serverLevel.sendParticles(ParticleTypes.EXPLOSION, getX(), getY() + y, getZ(), 10, radius * 0.5, 0.4, radius * 0.5, 0.01);
            }
        }
    }

    private void applyNuclearEffects() {
        // The box around the bomb's block is inflated by 140, and the squared-distance test below
        // trims its corners to a 140-block sphere.
        AABB area = new AABB(this.blockPosition()).inflate(140.0);
        for (LivingEntity livingEntity : this.level().getEntitiesOfClass(LivingEntity.class, area)) {
            double distance = livingEntity.distanceToSqr(getX(), getY(), getZ());
            if (distance > 140.0 * 140.0) {
                continue;
            }
            // Amplifiers count from zero, so at 20 ticks per second these are Poison III for 45 s,
            // Nausea III for 35 s and Weakness II for 35 s.
            livingEntity.addEffect(new MobEffectInstance(MobEffects.POISON, 900, 2, false, true, true));
            livingEntity.addEffect(new MobEffectInstance(MobEffects.NAUSEA, 700, 2, false, true, true));
            livingEntity.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 700, 1, false, true, true));
        }
    }

    /**
     * Always refuses riders.
     */
    @Override
    protected boolean canAddPassenger(Entity passenger) {
        return false;
    }

    /**
     * Defaults match defineSynchedData and the field initialisers, so a save missing keys loads as
     * a HEAVY bomb with no sweep started.
     */
    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        this.entityData.set(TARGET_SURFACE_Y, input.getIntOr("TargetSurfaceY", 0));
        this.entityData.set(TARGET_X, input.getIntOr("TargetX", 0));
        this.entityData.set(TARGET_Z, input.getIntOr("TargetZ", 0));
        this.entityData.set(EXPLOSION_RADIUS, input.getFloatOr("ExplosionRadius", BombardmentType.HEAVY.getExplosionRadius()));
        this.entityData.set(GUIDED, input.getBooleanOr("Guided", false));
        this.entityData.set(NUCLEAR, input.getBooleanOr("Nuclear", false));
        this.bombTypeName = input.getStringOr("BombType", BombardmentType.HEAVY.getId());
        this.earthDestroyerActive = input.getBooleanOr("EarthDestroyerActive", false);
        this.earthDestroyerCenterX = input.getIntOr("EarthDestroyerCenterX", 0);
        this.earthDestroyerCenterY = input.getIntOr("EarthDestroyerCenterY", 0);
        this.earthDestroyerCenterZ = input.getIntOr("EarthDestroyerCenterZ", 0);
        this.earthDestroyerCursorX = input.getIntOr("EarthDestroyerCursorX", -EARTH_DESTROYER_RADIUS);
        this.earthDestroyerCursorY = input.getIntOr("EarthDestroyerCursorY", -EARTH_DESTROYER_RADIUS);
        this.earthDestroyerCursorZ = input.getIntOr("EarthDestroyerCursorZ", -EARTH_DESTROYER_RADIUS);
    }

    /**
     * Writes every value readAdditionalSaveData reads, under the same keys, including sweep
     * progress, so a bomb saved mid-sweep resumes from its cursor.
     */
    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.putInt("TargetSurfaceY", this.entityData.get(TARGET_SURFACE_Y));
        output.putInt("TargetX", this.entityData.get(TARGET_X));
        output.putInt("TargetZ", this.entityData.get(TARGET_Z));
        output.putFloat("ExplosionRadius", this.entityData.get(EXPLOSION_RADIUS));
        output.putBoolean("Guided", this.entityData.get(GUIDED));
        output.putBoolean("Nuclear", this.entityData.get(NUCLEAR));
        output.putString("BombType", this.bombTypeName);
        output.putBoolean("EarthDestroyerActive", this.earthDestroyerActive);
        output.putInt("EarthDestroyerCenterX", this.earthDestroyerCenterX);
        output.putInt("EarthDestroyerCenterY", this.earthDestroyerCenterY);
        output.putInt("EarthDestroyerCenterZ", this.earthDestroyerCenterZ);
        output.putInt("EarthDestroyerCursorX", this.earthDestroyerCursorX);
        output.putInt("EarthDestroyerCursorY", this.earthDestroyerCursorY);
        output.putInt("EarthDestroyerCursorZ", this.earthDestroyerCursorZ);
    }
}
