package de.sollatix.black_bombardment.example;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import de.sollatix.black_bombardment.BlackBombardmentMod;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * The example start. It does NeoForge's part for the mod on the stand-in host (stubs/) and no more:
 * it makes the mod event bus, constructs the mod as NeoForge does on a client, posts the registration
 * events, makes a small world with a player in it and prints what the mod registered. The tests boot
 * the mod through boot() and newWorld() as well.
 */
public final class ExampleStart {
	public static final Map<ModelLayerLocation, Supplier<LayerDefinition>> LAYERS = new LinkedHashMap<>();
	public static final Map<EntityType<?>, EntityRendererProvider<?>> RENDERERS = new LinkedHashMap<>();
	/** The top of the stone ground; players stand at GROUND_Y + 1. */
	public static final int GROUND_Y = 3;
	private static boolean booted;

	private ExampleStart() {
	}

	public static void main(String[] args) {
		boot();
		ServerPlayer player = newWorld();
		System.out.println("blocks: " + BuiltInRegistries.BLOCK.keySet());
		System.out.println("items: " + BuiltInRegistries.ITEM.keySet());
		BuiltInRegistries.CREATIVE_MODE_TAB.keySet().forEach(id -> System.out.println("creative tab " + id + ": " + BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id).getDisplayItems()));
		System.out.println("entity types: " + BuiltInRegistries.ENTITY_TYPE.keySet());
		System.out.println("attribute sets: " + BuiltInRegistries.ENTITY_TYPE.keySet().stream().filter(id -> DefaultAttributes.hasSupplier(BuiltInRegistries.ENTITY_TYPE.getValue(id))).toList());
		System.out.println("menus: " + BuiltInRegistries.MENU.keySet());
		System.out.println("payloads: " + PayloadRegistrar.TO_SERVER.keySet());
		System.out.println("key mappings: " + Minecraft.getInstance().options.keyMappings);
		System.out.println("renderers: " + RENDERERS.keySet());
		System.out.println("model layers: " + LAYERS.keySet());
		System.out.println("screens: " + MenuScreens.registered().size() + " menu type(s)");
		System.out.println("world: player at " + player.blockPosition() + ", " + player.level().getAllEntities().size() + " entity");
	}

	/** Constructs the mod and posts the registration and client registration events, once. */
	public static synchronized void boot() {
		if (booted) {
			return;
		}
		booted = true;
		IEventBus modEventBus = BusBuilder.builder().build();
		new BlackBombardmentMod(modEventBus);
		BuiltInRegistries.ALL.forEach(registry -> modEventBus.post(new RegisterEvent(registry)));
		modEventBus.post(new EntityAttributeCreationEvent());
		modEventBus.post(new RegisterPayloadHandlersEvent());
		modEventBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(LAYERS));
		modEventBus.post(new EntityRenderersEvent.RegisterRenderers(RENDERERS));
		modEventBus.post(new RegisterMenuScreensEvent());
		modEventBus.post(new RegisterKeyMappingsEvent(Minecraft.getInstance().options));
	}

	/**
	 * A fresh world from y 0 to 63 with stone ground from -64 to 63 on X and Z, and a player standing
	 * on it at the origin who is also the client's player.
	 */
	public static ServerPlayer newWorld() {
		ServerLevel level = new ServerLevel(0, 64);
		for (int x = -64; x < 64; x++) {
			for (int z = -64; z < 64; z++) {
				level.setBlock(new BlockPos(x, GROUND_Y, z), Blocks.STONE.defaultBlockState(), 3);
			}
		}
		ServerPlayer player = new ServerPlayer(level);
		player.setPos(0.5D, GROUND_Y + 1, 0.5D);
		level.addFreshEntity(player);
		Minecraft minecraft = Minecraft.getInstance();
		minecraft.setScreen(null);
		minecraft.player = player;
		minecraft.level = new ClientLevel(level);
		minecraft.options.setCameraType(CameraType.FIRST_PERSON);
		return player;
	}
}
