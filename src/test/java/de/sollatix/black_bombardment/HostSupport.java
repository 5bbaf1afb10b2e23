package de.sollatix.black_bombardment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.sollatix.black_bombardment.example.ExampleStart;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.BeforeEach;

/**
 * What the tests do as the host and as a player: the mod is booted once through the example start,
 * and every test gets a fresh world with a player standing on stone at the origin.
 */
public abstract class HostSupport {
	protected final Minecraft minecraft = Minecraft.getInstance();
	protected ServerPlayer player;
	protected ServerLevel level;

	@BeforeEach
	void newWorld() {
		ExampleStart.boot();
		player = ExampleStart.newWorld();
		level = player.level();
	}

	protected void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			level.tick();
		}
	}

	/** A key press seen on the next client tick. */
	protected void press(int keyCode) {
		KeyMapping.click(keyCode);
		NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
	}

	protected GuiGraphicsExtractor renderHud() {
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
		NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
		return graphics;
	}

	protected GuiGraphicsExtractor renderScreen() {
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
		minecraft.screen.extractRenderState(graphics, 0, 0, 0.0F);
		return graphics;
	}

	protected List<String> texts(GuiGraphicsExtractor graphics) {
		return graphics.texts.stream().map(GuiGraphicsExtractor.Text::text).toList();
	}

	protected void click(double x, double y) {
		minecraft.screen.mouseClicked(new MouseButtonEvent(x, y, 0), false);
	}

	/** Clicks the widget of the open screen whose message reads this label. */
	protected void click(String label) {
		AbstractWidget widget = minecraft.screen.children().stream()
				.filter(child -> child.getMessage().getString().equals(label))
				.findFirst().orElseThrow(() -> new AssertionError("no widget " + label));
		click(widget.getX() + 1, widget.getY() + 1);
	}

	protected void type(String text) {
		text.chars().forEach(character -> minecraft.screen.charTyped((char) character));
	}

	protected ItemStack hold(Item item) {
		ItemStack stack = new ItemStack(item);
		player.setItemInHand(InteractionHand.MAIN_HAND, stack);
		return stack;
	}

	protected <T extends Entity> List<T> entities(Class<T> type) {
		return level.getAllEntities().stream().filter(type::isInstance).map(type::cast).toList();
	}

	protected Map<String, Object> save(Entity entity) {
		Map<String, Object> data = new HashMap<>();
		entity.saveWithoutId(new ValueOutput(data));
		return data;
	}

	/** A new entity of the same type, loaded from what this one saved, in place of it in the world. */
	@SuppressWarnings("unchecked")
	protected <T extends Entity> T reload(T entity) {
		Map<String, Object> data = save(entity);
		entity.discard();
		T loaded = (T) entity.getType().create(level);
		loaded.load(new ValueInput(data));
		level.addFreshEntity(loaded);
		return loaded;
	}
}
