// Stand-in for Minecraft's Level: blocks by position and entities by id, with no chunks.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import org.jetbrains.annotations.Nullable;

/**
 * explode, playSound, addParticle and sendParticles only record what they were given, in lists a
 * caller can read.
 */
public abstract class Level {
	public final List<Particle> particles = new ArrayList<>();
	public final List<Sound> sounds = new ArrayList<>();
	public final List<Explosion> explosions = new ArrayList<>();
	protected long gameTime;

	private final boolean clientSide;
	private final int minY;
	private final int height;
	private final Map<Long, BlockState> blocks;
	private final Map<Integer, Entity> entities;

	protected Level(int minY, int height, Map<Long, BlockState> blocks, Map<Integer, Entity> entities) {
		this.clientSide = false;
		this.minY = minY;
		this.height = height;
		this.blocks = blocks;
		this.entities = entities;
	}

	/** A client's view of the same blocks and entities. */
	protected Level(Level server) {
		this.clientSide = true;
		this.minY = server.minY;
		this.height = server.height;
		this.blocks = server.blocks;
		this.entities = server.entities;
	}

	public boolean isClientSide() {
		return clientSide;
	}

	public int getMinY() {
		return minY;
	}

	public int getMaxY() {
		return minY + height - 1;
	}

	public long getGameTime() {
		return gameTime;
	}

	public BlockState getBlockState(BlockPos pos) {
		return blocks.getOrDefault(pos.asLong(), Blocks.AIR.defaultBlockState());
	}

	/**
	 * The flags are ignored: no neighbour updates or client syncing happen, unlike Minecraft,
	 * which uses them to choose those steps.
	 */
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		if (pos.getY() < minY || pos.getY() > getMaxY()) {
			return false;
		}
		if (state.isAir()) {
			blocks.remove(pos.asLong());
		} else {
			blocks.put(pos.asLong(), state);
		}
		return true;
	}

	public boolean removeBlock(BlockPos pos, boolean isMoving) {
		return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
	}

	/** One above the top non-air block of the column, or the minimum Y for an empty column. */
	public int getHeight(Heightmap.Types type, int x, int z) {
		for (int y = getMaxY(); y >= minY; y--) {
			if (!getBlockState(new BlockPos(x, y, z)).isAir()) {
				return y + 1;
			}
		}
		return minY;
	}

	/**
	 * Always accepts and replaces any entity with the same id, where Minecraft's server level
	 * refuses an entity it already holds.
	 */
	public boolean addFreshEntity(Entity entity) {
		entities.put(entity.getId(), entity);
		return true;
	}

	/** Called by Entity.discard. */
	public void removeEntity(Entity entity) {
		entities.remove(entity.getId(), entity);
	}

	@Nullable
	public Entity getEntity(int id) {
		return entities.get(id);
	}

	public List<Entity> getAllEntities() {
		return List.copyOf(entities.values());
	}

	/**
	 * Spectators are not filtered out here, unlike Minecraft, whose two-argument form leaves out
	 * spectating players.
	 */
	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
		return entities.values().stream().filter(type::isInstance).map(type::cast).filter(entity -> entity.getBoundingBox().intersects(area)).toList();
	}

	public void playSound(@Nullable Entity entity, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		sounds.add(new Sound(sound, pos));
	}

	public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
		particles.add(new Particle(particle, x, y, z, 1));
	}

	public void explode(@Nullable Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
		explosions.add(new Explosion(x, y, z, radius));
	}

	/** Hands the event to the entity, as a client receiving it would. */
	public void broadcastEntityEvent(Entity entity, byte event) {
		entity.handleEntityEvent(event);
	}

	public enum ExplosionInteraction {
		TNT
	}

	public record Particle(ParticleOptions type, double x, double y, double z, int count) {
	}

	public record Sound(SoundEvent sound, BlockPos pos) {
	}

	public record Explosion(double x, double y, double z, float radius) {
	}
}
