// Stand-in for Minecraft's Component: literal text, or a key translated from the class path's lang files.
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.google.gson.Gson;
import org.jetbrains.annotations.Nullable;

/**
 * A key is looked up in assets/<namespace>/lang/en_us.json, the namespace being the key's second part;
 * a missing key shows as the key.
 */
public final class Component {
	private static final Map<String, Map<String, String>> LANGUAGES = new HashMap<>();

	@Nullable
	private final String key;
	private final String literal;
	private final Object[] args;

	private Component(@Nullable String key, String literal, Object[] args) {
		this.key = key;
		this.literal = literal;
		this.args = args;
	}

	public static Component literal(String text) {
		return new Component(null, text, new Object[0]);
	}

	public static Component translatable(String key, Object... args) {
		return new Component(key, key, args);
	}

	public String getString() {
		if (key == null) {
			return literal;
		}
		String[] parts = key.split("\\.", 3);
		// Only the en_us.json of the namespace named by the key's second segment is searched;
		// Minecraft merges every namespace's file for the current language.
		String pattern = LANGUAGES.computeIfAbsent(parts.length > 1 ? parts[1] : "minecraft", Component::load).get(key);
		if (pattern == null) {
			return key;
		}
		Object[] shown = Arrays.stream(args).map(arg -> arg instanceof Component component ? component.getString() : String.valueOf(arg)).toArray();
		// String.format accepts specifiers such as %d that Minecraft's translation parser rejects.
		return String.format(Locale.ROOT, pattern, shown);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, String> load(String namespace) {
		InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
		if (in == null) {
			return Map.of();
		}
		try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return new Gson().fromJson(reader, Map.class);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
