// Stand-in for Minecraft's Registry: entries by id, in the order they were registered.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import org.jetbrains.annotations.Nullable;

public class Registry<T> {
	private final ResourceKey<Registry<T>> key;
	private final Map<Identifier, T> byId = new LinkedHashMap<>();

	public Registry(ResourceKey<Registry<T>> key) {
		this.key = key;
	}

	public ResourceKey<Registry<T>> key() {
		return key;
	}

	public T register(Identifier id, T value) {
		// A duplicate id silently replaces the entry; Minecraft's registry throws
		// IllegalStateException.
		byId.put(id, value);
		return value;
	}

	@Nullable
	public T getValue(Identifier id) {
		return byId.get(id);
	}

	@Nullable
	public Identifier getKey(T value) {
		for (Map.Entry<Identifier, T> entry : byId.entrySet()) {
			if (entry.getValue() == value) {
				return entry.getKey();
			}
		}
		return null;
	}

	public Set<Identifier> keySet() {
		return byId.keySet();
	}
}
