// Stand-in for Minecraft's Attributes: the attributes the mod sets.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
	public static final Attribute ARMOR = new Attribute("armor", 0.0D);
	public static final Attribute FLYING_SPEED = new Attribute("flying_speed", 0.4D);
	public static final Attribute KNOCKBACK_RESISTANCE = new Attribute("knockback_resistance", 0.0D);
	public static final Attribute MAX_HEALTH = new Attribute("max_health", 20.0D);
	public static final Attribute MOVEMENT_SPEED = new Attribute("movement_speed", 0.7D);
	public static final Attribute STEP_HEIGHT = new Attribute("step_height", 0.6D);

	private Attributes() {
	}
}
