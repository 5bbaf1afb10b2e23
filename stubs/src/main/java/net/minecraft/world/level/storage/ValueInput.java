// Stand-in for Minecraft's ValueInput: reads saved values back from a plain map, with defaults.
package net.minecraft.world.level.storage;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.mojang.serialization.Codec;

public class ValueInput {
	private final Map<String, Object> data;

	public ValueInput(Map<String, Object> data) {
		this.data = data;
	}

	/**
	 * Only an Integer counts here; Minecraft converts any stored number, so a saved byte is still
	 * read as an int.
	 */
	public int getIntOr(String key, int fallback) {
		return data.get(key) instanceof Integer value ? value : fallback;
	}

	public float getFloatOr(String key, float fallback) {
		return data.get(key) instanceof Float value ? value : fallback;
	}

	public byte getByteOr(String key, byte fallback) {
		return data.get(key) instanceof Byte value ? value : fallback;
	}

	public boolean getBooleanOr(String key, boolean fallback) {
		return data.get(key) instanceof Boolean value ? value : fallback;
	}

	public String getStringOr(String key, String fallback) {
		return data.get(key) instanceof String value ? value : fallback;
	}

	public <T> Optional<T> read(String key, Codec<T> codec) {
		return Optional.ofNullable(data.get(key)).map(codec::decode);
	}

	@SuppressWarnings("unchecked")
	public Iterable<ValueInput> childrenListOrEmpty(String key) {
		return data.get(key) instanceof List<?> children
				? children.stream().map(child -> new ValueInput((Map<String, Object>) child)).toList()
				: List.of();
	}
}
