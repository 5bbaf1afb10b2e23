// Stand-in for Minecraft's ItemParticleOption: an item-break particle.
package net.minecraft.core.particles;

import net.minecraft.world.item.Item;

public record ItemParticleOption(ParticleType type, Item item) implements ParticleOptions {
}
