// Stand-in for Minecraft's ParticleTypes: the particles the mod shows.
package net.minecraft.core.particles;

public final class ParticleTypes {
	public static final ParticleType CAMPFIRE_COSY_SMOKE = new ParticleType("campfire_cosy_smoke");
	public static final ParticleType CAMPFIRE_SIGNAL_SMOKE = new ParticleType("campfire_signal_smoke");
	public static final ParticleType CLOUD = new ParticleType("cloud");
	public static final ParticleType CRIT = new ParticleType("crit");
	public static final ParticleType EXPLOSION = new ParticleType("explosion");
	public static final ParticleType EXPLOSION_EMITTER = new ParticleType("explosion_emitter");
	public static final ParticleType FLAME = new ParticleType("flame");
	/**
	 * Usable directly as particle options here, though Minecraft's ITEM type needs an
	 * ItemParticleOption carrying the item.
	 */
	public static final ParticleType ITEM = new ParticleType("item");
	public static final ParticleType LARGE_SMOKE = new ParticleType("large_smoke");
	public static final ParticleType LAVA = new ParticleType("lava");
	public static final ParticleType SMOKE = new ParticleType("smoke");
	public static final ParticleType SOUL_FIRE_FLAME = new ParticleType("soul_fire_flame");

	private ParticleTypes() {
	}
}
