/*
 * Registers five entity types in a deferred register. Each is built inside its supplier with a
 * hitbox, a client tracking range and an update interval. The types are keyed by the same path
 * used for registration. The builders run only when entity registration fires.
 */
package de.sollatix.black_bombardment.registry;

import de.sollatix.black_bombardment.entity.ArmoredLimoEntity;
import de.sollatix.black_bombardment.entity.BomberPlaneEntity;
import de.sollatix.black_bombardment.entity.PilotBomberEntity;
import de.sollatix.black_bombardment.entity.StrikeBombEntity;
import de.sollatix.black_bombardment.entity.projectile.BaseballProjectileEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEntities {
	public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
			DeferredRegister.create(Registries.ENTITY_TYPE, "black_bombardment");

	/**
	 * sized takes width then height in blocks. clientTrackingRange is in chunks.
	 * updateInterval(10) sends this projectile's position to clients only every tenth tick.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<BaseballProjectileEntity>> BASEBALL_PROJECTILE = ENTITY_TYPES.register(
			"baseball_projectile",
			() -> EntityType.Builder.<BaseballProjectileEntity>of(BaseballProjectileEntity::new, MobCategory.MISC)
					.sized(0.3F, 0.3F)
					.clientTrackingRange(8)
					.updateInterval(10)
					.build(entityKey("baseball_projectile"))
	);

	public static final DeferredHolder<EntityType<?>, EntityType<BomberPlaneEntity>> BOMBER_PLANE = ENTITY_TYPES.register(
			"bomber_plane",
			() -> EntityType.Builder.of(BomberPlaneEntity::new, MobCategory.MISC)
					.sized(2.5F, 0.6F)
					.clientTrackingRange(12)
					.updateInterval(1)
					.build(entityKey("bomber_plane"))
	);

	public static final DeferredHolder<EntityType<?>, EntityType<StrikeBombEntity>> STRIKE_BOMB = ENTITY_TYPES.register(
			"strike_bomb",
			() -> EntityType.Builder.of(StrikeBombEntity::new, MobCategory.MISC)
					.sized(0.85F, 1.4F)
					.clientTrackingRange(10)
					.updateInterval(1)
					.build(entityKey("strike_bomb"))
	);

	public static final DeferredHolder<EntityType<?>, EntityType<PilotBomberEntity>> PILOT_BOMBER = ENTITY_TYPES.register(
			"pilot_bomber",
			() -> EntityType.Builder.of(PilotBomberEntity::new, MobCategory.MISC)
					.sized(8.8F, 1.0F)
					.clientTrackingRange(12)
					.updateInterval(1)
					.build(entityKey("pilot_bomber"))
	);

	public static final DeferredHolder<EntityType<?>, EntityType<ArmoredLimoEntity>> ARMORED_LIMO = ENTITY_TYPES.register(
			"armored_limo",
			() -> EntityType.Builder.of(ArmoredLimoEntity::new, MobCategory.MISC)
					.sized(5.2F, 1.35F)
					.clientTrackingRange(12)
					.updateInterval(1)
					.build(entityKey("armored_limo"))
	);

	/**
	 * The key passed to build must use the same path as the name given to register, or the type
	 * and its registry entry will not match.
	 */
	private static ResourceKey<EntityType<?>> entityKey(String path) {
		return ResourceKey.create(Registries.ENTITY_TYPE,
				Identifier.fromNamespaceAndPath("black_bombardment", path));
	}

	private ModEntities() {}
}
