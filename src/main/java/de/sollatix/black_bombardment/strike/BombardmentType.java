/*
 * Lists the strike strengths, each with a string id, an explosion radius and a cooldown in ticks.
 */
package de.sollatix.black_bombardment.strike;

import net.minecraft.network.chat.Component;

public enum BombardmentType {
	LIGHT("light", 3.5f, 80),
	MORTAR("mortar", 4.0f, 70),
	HEAVY("heavy", 5.5f, 120),
	OBLITERATOR("obliterator", 8.0f, 180),
	NUCLEAR("nuclear", 140.0f, 700),
	EARTH_DESTROYER_2000("earth_destroyer_2000", 300.0f, 2400);

	private final String id;
	private final float explosionRadius;
	private final int cooldownTicks;

	BombardmentType(String id, float explosionRadius, int cooldownTicks) {
		this.id = id;
		this.explosionRadius = explosionRadius;
		this.cooldownTicks = cooldownTicks;
	}

	public String getId() {
		return id;
	}

	public float getExplosionRadius() {
		return explosionRadius;
	}

	public int getCooldownTicks() {
		return cooldownTicks;
	}

	public Component getDisplayName() {
		// For HEAVY this yields the key "gui.black_bombardment.bomb_type.heavy".
		return Component.translatable("gui.black_bombardment.bomb_type." + id);
	}

	public BombardmentType next() {
		BombardmentType[] values = values();
		// next wraps around. For EARTH_DESTROYER_2000 at ordinal 5, (5 + 1) % 6 gives 0, which is
		// LIGHT.
		return values[(ordinal() + 1) % values.length];
	}

	public static BombardmentType byName(String id) {
		for (BombardmentType type : values()) {
			if (type.id.equals(id)) {
				return type;
			}
		}
		// The match is case-sensitive. Any unknown or null id falls back to HEAVY instead of
		// failing.
		return HEAVY;
	}
}
