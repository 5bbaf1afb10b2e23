// Stand-in for Minecraft's ServerLevel: the one world, ticked by the host.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.LinkedHashMap;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * tick() advances game time, ticks every entity, places each vehicle's passengers and closes menus
 * that are no longer valid.
 */
public class ServerLevel extends Level {
	public ServerLevel(int minY, int height) {
		super(minY, height, new HashMap<>(), new LinkedHashMap<>());
	}

	public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
		particles.add(new Particle(particle, x, y, z, count));
		return count;
	}

	public void tick() {
		gameTime++;
		for (Entity entity : getAllEntities()) {
			if (entity.isRemoved()) {
				continue;
			}
			entity.tickCount++;
			entity.tick();
			entity.getPassengers().forEach(entity::positionRider);
		}
		for (Entity entity : getAllEntities()) {
			if (entity instanceof Player player && player.containerMenu != null && !player.containerMenu.stillValid(player)) {
				player.closeContainer();
			}
		}
	}
}
