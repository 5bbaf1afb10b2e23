// Stand-in for Minecraft's ValueOutput: writes saved values into a plain map (child lists are lists of maps).
package net.minecraft.world.level.storage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.serialization.Codec;

public class ValueOutput {
	private final Map<String, Object> data;

	public ValueOutput(Map<String, Object> data) {
		this.data = data;
	}

	public void putInt(String key, int value) {
		data.put(key, value);
	}

	public void putFloat(String key, float value) {
		data.put(key, value);
	}

	public void putByte(String key, byte value) {
		data.put(key, value);
	}

	public void putBoolean(String key, boolean value) {
		data.put(key, value);
	}

	public void putString(String key, String value) {
		data.put(key, value);
	}

	public <T> void store(String key, Codec<T> codec, T value) {
		data.put(key, codec.encode(value));
	}

	public void discard(String key) {
		data.remove(key);
	}

	public ValueOutputList childrenList(String key) {
		List<Map<String, Object>> children = new ArrayList<>();
		data.put(key, children);
		return new ValueOutputList(children);
	}

	public static final class ValueOutputList {
		private final List<Map<String, Object>> children;

		private ValueOutputList(List<Map<String, Object>> children) {
			this.children = children;
		}

		public ValueOutput addChild() {
			Map<String, Object> child = new LinkedHashMap<>();
			children.add(child);
			return new ValueOutput(child);
		}

		public boolean isEmpty() {
			return children.isEmpty();
		}
	}
}
