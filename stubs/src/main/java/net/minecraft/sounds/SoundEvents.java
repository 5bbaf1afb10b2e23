// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
	public static final Holder<SoundEvent> ARMOR_EQUIP_ELYTRA = Holder.direct(sound("item.armor.equip_elytra"));
	public static final SoundEvent CHEST_OPEN = sound("block.chest.open");
	public static final SoundEvent DISPENSER_DISPENSE = sound("block.dispenser.dispense");
	public static final Holder<SoundEvent> GENERIC_EXPLODE = Holder.direct(sound("entity.generic.explode"));
	public static final SoundEvent ITEM_PICKUP = sound("entity.item.pickup");
	public static final SoundEvent MINECART_RIDING = sound("entity.minecart.riding");
	public static final Holder<SoundEvent> NOTE_BLOCK_BASEDRUM = Holder.direct(sound("block.note_block.basedrum"));
	public static final SoundEvent PLAYER_ATTACK_KNOCKBACK = sound("entity.player.attack.knockback");
	public static final SoundEvent SNOWBALL_THROW = sound("entity.snowball.throw");
	public static final Holder<SoundEvent> UI_BUTTON_CLICK = Holder.direct(sound("ui.button.click"));

	private SoundEvents() {
	}

	/**
	 * Makes a fresh SoundEvent without registering it, unlike Minecraft, which registers each
	 * sound event in its registry.
	 */
	private static SoundEvent sound(String name) {
		return new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", name));
	}
}
