/*
 * Mod entry point that wires registries, entity attributes and network payloads onto the mod event
 * bus and, on the client only, adds models, renderers, the menu screen, key bindings and game-bus
 * listeners. On each client tick, the three shared static key mappings are drained, and each press
 * becomes a server packet only while the player rides the matching vehicle. On each GUI frame, the
 * overlay is chosen from the current vehicle and camera mode: a full bomber cockpit, a compact
 * bomber HUD or a limo dashboard. Key mappings must be registered on the mod bus before the tick
 * handler polls them.
 */
package de.sollatix.black_bombardment;

import de.sollatix.black_bombardment.client.model.ArmoredLimoModel;
import de.sollatix.black_bombardment.client.model.BomberPlaneModel;
import de.sollatix.black_bombardment.client.model.PilotBomberModel;
import de.sollatix.black_bombardment.client.model.StrikeBombModel;
import de.sollatix.black_bombardment.client.renderer.ArmoredLimoRenderer;
import de.sollatix.black_bombardment.client.renderer.BomberPlaneRenderer;
import de.sollatix.black_bombardment.client.renderer.PilotBomberRenderer;
import de.sollatix.black_bombardment.client.renderer.StrikeBombRenderer;
import de.sollatix.black_bombardment.client.screen.BombardmentScreen;
import de.sollatix.black_bombardment.entity.ArmoredLimoEntity;
import de.sollatix.black_bombardment.entity.PilotBomberEntity;
import de.sollatix.black_bombardment.network.CyclePilotBomberBombPacket;
import de.sollatix.black_bombardment.network.DropPilotBomberBombPacket;
import de.sollatix.black_bombardment.network.ModMessages;
import de.sollatix.black_bombardment.network.OpenArmoredLimoStoragePacket;
import de.sollatix.black_bombardment.registry.ModBlocks;
import de.sollatix.black_bombardment.registry.ModCreativeTabs;
import de.sollatix.black_bombardment.registry.ModEntities;
import de.sollatix.black_bombardment.registry.ModItems;
import de.sollatix.black_bombardment.registry.ModMenus;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import org.lwjgl.glfw.GLFW;

@Mod(BlackBombardmentMod.MODID)
public class BlackBombardmentMod {
	public static final String MODID = "black_bombardment";

	/**
	 * The loader calls this with the mod bus; each deferred registry must be attached here so its
	 * entries exist before the attribute event and the client registration events call .get() on
	 * them.
	 */
	public BlackBombardmentMod(IEventBus modEventBus) {
		ModBlocks.BLOCKS.register(modEventBus);
		ModItems.ITEMS.register(modEventBus);
		ModCreativeTabs.TABS.register(modEventBus);
		ModEntities.ENTITY_TYPES.register(modEventBus);
		ModMenus.MENUS.register(modEventBus);

		modEventBus.addListener(this::registerAttributes);
		modEventBus.addListener(ModMessages::registerPayloads);

		// Only the client distribution attaches the render, screen, key and overlay listeners, so
		// a dedicated server never touches KeyMapping or Minecraft.
		if (FMLEnvironment.getDist() == Dist.CLIENT) {
			ClientModEvents.register(modEventBus);
			ClientForgeEvents.register();
		}
	}

	/**
	 * Both pilotable entities need attribute sets registered for their types, and each builder
	 * comes from its own entity class; a living entity type left out here would have no
	 * attributes.
	 */
	private void registerAttributes(EntityAttributeCreationEvent event) {
		event.put(ModEntities.PILOT_BOMBER.get(), PilotBomberEntity.createAttributes().build());
		event.put(ModEntities.ARMORED_LIMO.get(), ArmoredLimoEntity.createAttributes().build());
	}

	/**
	 * Mod-bus client handlers; the static key mappings below are also read by
	 * ClientForgeEvents.onClientTick, which is why they live at class level.
	 */
	public static final class ClientModEvents {
		/**
		 * The translation key names the binding in the controls screen, and B is only the default,
		 * since players may rebind it.
		 */
		private static final KeyMapping DROP_BOMB = new KeyMapping(
				"key.black_bombardment.drop_bomb",
				GLFW.GLFW_KEY_B,
				KeyMapping.Category.MISC
		);

		private static final KeyMapping CYCLE_BOMB = new KeyMapping(
				"key.black_bombardment.cycle_bomb",
				GLFW.GLFW_KEY_V,
				KeyMapping.Category.MISC
		);

		private static final KeyMapping OPEN_LIMO_STORAGE = new KeyMapping(
				"key.black_bombardment.open_limo_storage",
				GLFW.GLFW_KEY_K,
				KeyMapping.Category.MISC
		);

		private ClientModEvents() {
		}

		/**
		 * Private and called once from the mod constructor, only on the client.
		 */
		private static void register(IEventBus modEventBus) {
			modEventBus.addListener(ClientModEvents::registerLayerDefinitions);
			modEventBus.addListener(ClientModEvents::registerRenderers);
			modEventBus.addListener(ClientModEvents::registerScreens);
			modEventBus.addListener(ClientModEvents::registerKeyMappings);
		}

		/**
		 * Each model's layer location is paired with its own body-layer factory; a layer location
		 * used elsewhere without an entry here would have no definition.
		 */
		public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
			event.registerLayerDefinition(ArmoredLimoModel.LAYER_LOCATION, ArmoredLimoModel::createBodyLayer);
			event.registerLayerDefinition(BomberPlaneModel.LAYER_LOCATION, BomberPlaneModel::createBodyLayer);
			event.registerLayerDefinition(PilotBomberModel.LAYER_LOCATION, PilotBomberModel::createBodyLayer);
			event.registerLayerDefinition(StrikeBombModel.LAYER_LOCATION, StrikeBombModel::createBodyLayer);
		}

		public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
			event.registerEntityRenderer(ModEntities.ARMORED_LIMO.get(), ArmoredLimoRenderer::new);
			// The baseball has no custom model and is drawn with the vanilla thrown-item renderer,
			// which shows the projectile's item.
			event.registerEntityRenderer(ModEntities.BASEBALL_PROJECTILE.get(), ThrownItemRenderer::new);
			event.registerEntityRenderer(ModEntities.BOMBER_PLANE.get(), BomberPlaneRenderer::new);
			event.registerEntityRenderer(ModEntities.PILOT_BOMBER.get(), PilotBomberRenderer::new);
			event.registerEntityRenderer(ModEntities.STRIKE_BOMB.get(), StrikeBombRenderer::new);
		}

		public static void registerScreens(RegisterMenuScreensEvent event) {
			event.register(
					ModMenus.BOMBARDMENT_MENU.get(),
					(menu, inventory, title) -> new BombardmentScreen(menu, inventory, title)
			);
		}

		public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
			event.register(DROP_BOMB);
			event.register(CYCLE_BOMB);
			event.register(OPEN_LIMO_STORAGE);
		}

		/**
		 * Builds a path in this mod's namespace, for example texture("limo") gives
		 * black_bombardment:textures/entity/limo.png.
		 */
		public static net.minecraft.resources.Identifier texture(String name) {
			return net.minecraft.resources.Identifier.fromNamespaceAndPath(MODID, "textures/entity/" + name + ".png");
		}
	}

	public static final class ClientForgeEvents {
		private ClientForgeEvents() {
		}

		/**
		 * These go on the game event bus, not the mod bus, because tick and GUI render events are
		 * posted there.
		 */
		private static void register() {
			NeoForge.EVENT_BUS.addListener(ClientForgeEvents::onClientTick);
			NeoForge.EVENT_BUS.addListener(ClientForgeEvents::onRenderOverlay);
		}

		/**
		 * The player is null while no world is loaded, so nothing is polled or sent then.
		 */
		public static void onClientTick(ClientTickEvent.Post event) {
			Minecraft minecraft = Minecraft.getInstance();
			if (minecraft.player == null) {
				return;
			}

			// Looping drains every queued press, one packet each; presses made while not riding a
			// bomber are still consumed and dropped, so they cannot fire later after mounting.
			while (ClientModEvents.DROP_BOMB.consumeClick()) {
				if (minecraft.player.getVehicle() instanceof PilotBomberEntity) {
					ModMessages.sendToServer(new DropPilotBomberBombPacket());
				}
			}

			while (ClientModEvents.CYCLE_BOMB.consumeClick()) {
				if (minecraft.player.getVehicle() instanceof PilotBomberEntity) {
					ModMessages.sendToServer(new CyclePilotBomberBombPacket());
				}
			}

			// The limo storage key only sends its packet while the player is riding an armored
			// limo.
			while (ClientModEvents.OPEN_LIMO_STORAGE.consumeClick()) {
				if (minecraft.player.getVehicle() instanceof ArmoredLimoEntity) {
					ModMessages.sendToServer(new OpenArmoredLimoStoragePacket());
				}
			}
		}

		/**
		 * Runs after the vanilla GUI draws, so these panels lie on top of it.
		 */
		public static void onRenderOverlay(RenderGuiEvent.Post event) {
			Minecraft minecraft = Minecraft.getInstance();
			if (minecraft.player == null) {
				return;
			}

			var graphics = event.getGuiGraphics();
			int screenWidth = minecraft.getWindow().getGuiScaledWidth();
			int screenHeight = minecraft.getWindow().getGuiScaledHeight();
			boolean firstPerson = minecraft.options.getCameraType() == net.minecraft.client.CameraType.FIRST_PERSON;

			if (minecraft.player.getVehicle() instanceof PilotBomberEntity bomber) {
				// Delta movement is blocks per tick and there are 20 ticks per second, so 0.5 per
				// tick shows as 10.0; vertical motion is included here.
				double speed = bomber.getDeltaMovement().length() * 20.0D;
				String bombLabel = bomber.getSelectedBombType().getDisplayName().getString();
				// The body yaw is turned 180 from the pilot's view, so the heading turns it back.
				String compass = compassLabel(bomber.getYRot() + 180.0F);
				// First person gets the full cockpit; any other camera mode gets the small box.
				if (firstPerson) {
					renderCockpitInterior(graphics, minecraft, bomber, screenWidth, screenHeight, speed, bombLabel, compass);
				} else {
					renderCompactHud(graphics, minecraft, bomber, screenWidth, screenHeight, speed, bombLabel, compass);
				}
			} else if (minecraft.player.getVehicle() instanceof ArmoredLimoEntity limo && firstPerson) {
				renderLimoInterior(graphics, minecraft, limo, screenWidth, screenHeight);
			}
		}

		private static void renderCompactHud(net.minecraft.client.gui.GuiGraphicsExtractor graphics, Minecraft minecraft, PilotBomberEntity bomber, int screenWidth, int screenHeight, double speed, String bombLabel, String compass) {
			// The 184-pixel box is centred horizontally, for example 148 to 332 on a 480-wide
			// screen, and ends 16 pixels above the bottom since it is 46 tall.
			int left = screenWidth / 2 - 92;
			int top = screenHeight - 62;
			graphics.fill(left, top, left + 184, top + 46, 0x66110806);
			graphics.text(minecraft.font, Component.literal("PILOT BOMBER HUD"), left + 8, top + 6, 0xFFECD7C0, false);
			graphics.text(minecraft.font, Component.literal("ALT " + (int) bomber.getY()), left + 8, top + 18, 0xFFB7E0FF, false);
			graphics.text(minecraft.font, Component.literal("SPD " + String.format(java.util.Locale.ROOT, "%.1f", speed)), left + 72, top + 18, 0xFFFFC889, false);
			graphics.text(minecraft.font, Component.literal("BOMB " + bombLabel), left + 8, top + 31, 0xFFF6E4D4, false);
			graphics.text(minecraft.font, Component.literal("HDG " + compass), left + 96, top + 31, 0xFFB18B68, false);
		}

		private static void renderCockpitInterior(net.minecraft.client.gui.GuiGraphicsExtractor graphics, Minecraft minecraft, PilotBomberEntity bomber, int screenWidth, int screenHeight, double speed, String bombLabel, String compass) {
			int frame = 44;
			int panelTop = screenHeight - 96;
			int centerX = screenWidth / 2;
			// The horizon bar moves 0.65 pixels per degree of pitch, so 20 degrees puts it 13
			// pixels below centre.
			int horizonY = screenHeight / 2 + (int) (bomber.getXRot() * 0.65F);
			// Uses world X velocity, not motion relative to the plane, so 0.5 per tick shifts the
			// bar 9 pixels and heading east or west shifts it even in a straight line.
			int rollShift = (int) (bomber.getDeltaMovement().x * 18.0D);

			// Top strip, side posts, bottom strip and a nearly clear glass tint form the frame;
			// later fills draw over these.
			graphics.fill(0, 0, screenWidth, 34, 0xE0100D0B);
			graphics.fill(0, 0, frame, screenHeight, 0xCC130D0A);
			graphics.fill(screenWidth - frame, 0, screenWidth, screenHeight, 0xCC130D0A);
			graphics.fill(0, screenHeight - 36, screenWidth, screenHeight, 0xE0100D0B);
			graphics.fill(frame, 36, screenWidth - frame, screenHeight - 120, 0x08101010);

			graphics.fill(18, 26, 32, screenHeight - 52, 0xFF080808);
			graphics.fill(screenWidth - 32, 26, screenWidth - 18, screenHeight - 52, 0xFF080808);
			graphics.fill(centerX - 4, 26, centerX + 4, 96, 0xCC080808);

			graphics.fill(centerX - 98, 26, centerX - 84, 126, 0xDD080808);
			graphics.fill(centerX + 84, 26, centerX + 98, 126, 0xDD080808);
			graphics.fill(centerX - 18 + rollShift, horizonY, centerX + 18 + rollShift, horizonY + 2, 0x99E4C9A4);
			graphics.fill(centerX - 126, 40, centerX + 126, 46, 0x22333333);
			graphics.fill(centerX - 126, screenHeight - 126, centerX + 126, screenHeight - 120, 0x182A2A2A);

			// The instrument panel spans from 96 to 36 pixels above the bottom between the side
			// posts, and the gauges below are placed from its top.
			graphics.fill(frame, panelTop, screenWidth - frame, screenHeight - 36, 0xE0121212);
			graphics.fill(frame + 8, panelTop + 8, frame + 88, screenHeight - 48, 0xFF191919);
			graphics.fill(screenWidth - frame - 88, panelTop + 8, screenWidth - frame - 8, screenHeight - 48, 0xFF191919);
			graphics.fill(centerX - 62, panelTop + 8, centerX + 62, screenHeight - 42, 0xFF151515);
			graphics.fill(centerX - 40, panelTop + 48, centerX + 40, panelTop + 52, 0xFF444444);

			graphics.fill(centerX - 54, panelTop + 52, centerX + 54, panelTop + 70, 0xFF0D0D0D);

			// The four 56-wide gauges sit at centre offsets -124, -62, +8 and +70, leaving 6-pixel
			// gaps.
			drawGauge(graphics, centerX - 124, panelTop + 16, 56, 26, "ALT", Integer.toString((int) bomber.getY()), 0xFFB7E0FF);
			drawGauge(graphics, centerX - 62, panelTop + 16, 56, 26, "SPD", String.format(java.util.Locale.ROOT, "%.1f", speed), 0xFFFFC889);
			drawGauge(graphics, centerX + 8, panelTop + 16, 56, 26, "PITCH", Integer.toString((int) bomber.getXRot()), 0xFFD9C0FF);
			// This shows raw body yaw, without the 180-degree turn used for the compass heading.
			drawGauge(graphics, centerX + 70, panelTop + 16, 56, 26, "YAW", Integer.toString((int) bomber.getYRot()), 0xFFA7F0C1);

			graphics.text(minecraft.font, Component.literal("COCKPIT FRAME"), centerX - 36, panelTop + 52, 0xFFD8D8D8, false);
			graphics.text(minecraft.font, Component.literal("BOMB " + bombLabel), frame + 16, screenHeight - 58, 0xFFF6E4D4, false);
			graphics.text(minecraft.font, Component.literal("HDG " + compass), frame + 16, screenHeight - 46, 0xFFB18B68, false);
			graphics.text(minecraft.font, Component.literal("[B] DROP  [V] SWITCH  [CTRL] BOOST"), screenWidth - frame - 176, screenHeight - 58, 0xFFF6E4D4, false);
			graphics.text(minecraft.font, Component.literal("[SHIFT] DESCEND"), screenWidth - frame - 110, screenHeight - 46, 0xFFF6E4D4, false);
			graphics.text(minecraft.font, Component.literal("FORWARD VIEW"), centerX - 33, 10, 0xFFD8D8D8, false);
			// Two 2-pixel bars, 36 pixels long, form a fixed crosshair at screen centre,
			// independent of the moving horizon bar.
			graphics.fill(centerX - 1, screenHeight / 2 - 18, centerX + 1, screenHeight / 2 + 18, 0xAAE8D6BC);
			graphics.fill(centerX - 18, screenHeight / 2 - 1, centerX + 18, screenHeight / 2 + 1, 0xAAE8D6BC);
		}

		private static void renderLimoInterior(net.minecraft.client.gui.GuiGraphicsExtractor graphics, Minecraft minecraft, ArmoredLimoEntity limo, int screenWidth, int screenHeight) {
			int side = 34;
			int centerX = screenWidth / 2;
			int dashboardTop = screenHeight - 84;
			int horizonY = screenHeight / 2;
			// Only horizontal speed counts here, times 20 for blocks per second, so falling or
			// climbing does not change the gauge.
			double speed = limo.getDeltaMovement().horizontalDistance() * 20.0D;

			graphics.fill(0, 0, screenWidth, 28, 0xCC101010);
			graphics.fill(0, 0, side, screenHeight, 0x54101010);
			graphics.fill(screenWidth - side, 0, screenWidth, screenHeight, 0x54101010);
			// Alpha 0x01 leaves the windshield area almost fully transparent.
			graphics.fill(side, 28, screenWidth - side, screenHeight - 108, 0x01101010);

			graphics.fill(centerX - 4, 18, centerX + 4, 96, 0xB8101010);
			graphics.fill(centerX - 164, screenHeight - 118, centerX + 164, screenHeight - 114, 0x334B6672);
			graphics.fill(centerX - 24, horizonY - 1, centerX + 24, horizonY + 1, 0x88E7D7C0);

			graphics.fill(18, 26, 30, screenHeight - 46, 0xE4080808);
			graphics.fill(screenWidth - 30, 26, screenWidth - 18, screenHeight - 46, 0xE4080808);

			graphics.fill(side, dashboardTop, screenWidth - side, screenHeight - 24, 0xD2121212);
			graphics.fill(centerX - 92, dashboardTop + 8, centerX + 92, screenHeight - 34, 0xC9101010);
			graphics.fill(centerX - 54, dashboardTop + 40, centerX + 54, dashboardTop + 44, 0xFF444444);

			drawGauge(graphics, centerX - 138, dashboardTop + 18, 60, 26, "SPD", String.format(java.util.Locale.ROOT, "%.1f", speed), 0xFFFFC889);
			// The body yaw is turned 180 from the driver's view, so the heading turns it back.
			drawGauge(graphics, centerX - 68, dashboardTop + 18, 60, 26, "HDG", compassLabel(limo.getYRot() + 180.0F), 0xFFB7E0FF);
			// GEAR and ARMOR show fixed text and are not read from the limo.
			drawGauge(graphics, centerX + 10, dashboardTop + 18, 60, 26, "GEAR", "SAFE", 0xFFA7F0C1);
			drawGauge(graphics, centerX + 80, dashboardTop + 18, 60, 26, "ARMOR", "MAX", 0xFFE6E0A8);

			graphics.text(minecraft.font, Component.literal("LIMO COCKPIT"), centerX - 31, 10, 0xFFE6E6E6, false);
			graphics.text(minecraft.font, Component.literal("PANZER-LIMO"), centerX - 25, dashboardTop + 48, 0xFFD4D4D4, false);
			graphics.text(minecraft.font, Component.literal("[K] KOFFERRAUM"), side + 14, screenHeight - 52, 0xFFF2E7DA, false);
			graphics.text(minecraft.font, Component.literal("PANZER-LIMO"), side + 14, screenHeight - 46, 0xFFB18B68, false);
		}

		/**
		 * Draws a dark outer box, then a lighter box inset by 2 pixels for a border; the label at
		 * y+5 and the value at y+15 both fit in the 26-pixel height the callers pass.
		 */
		private static void drawGauge(net.minecraft.client.gui.GuiGraphicsExtractor graphics, int x, int y, int width, int height, String label, String value, int valueColor) {
			graphics.fill(x, y, x + width, y + height, 0xFF080808);
			graphics.fill(x + 2, y + 2, x + width - 2, y + height - 2, 0xFF1D1D1D);
			graphics.text(Minecraft.getInstance().font, Component.literal(label), x + 6, y + 5, 0xFF8C8C8C, false);
			graphics.text(Minecraft.getInstance().font, Component.literal(value), x + 6, y + 15, valueColor, false);
		}

		/**
		 * Wraps yaw into the range -180 up to 180, then uses 90-degree sectors: -45 up to 45 is S,
		 * 45 up to 135 is W, -135 up to -45 is E, and everything else is N, including both ends
		 * near 180. For example, a body yaw of 90 plus 180 gives 270, which wraps to -90 and reads
		 * E.
		 */
		private static String compassLabel(float yaw) {
			float wrapped = net.minecraft.util.Mth.wrapDegrees(yaw);
			if (wrapped >= -45.0F && wrapped < 45.0F) {
				return "S";
			}
			if (wrapped >= 45.0F && wrapped < 135.0F) {
				return "W";
			}
			if (wrapped >= -135.0F && wrapped < -45.0F) {
				return "E";
			}
			return "N";
		}
	}
}
