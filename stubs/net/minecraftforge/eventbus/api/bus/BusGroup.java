// Stand-in for Forge's mod bus group: keeps the registry entries that deferred registers hand to
// it, for the host to create when it fills its registries.
package net.minecraftforge.eventbus.api.bus;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;

public class BusGroup {
	private final Map<ResourceKey<?>, Supplier<?>> entries = new HashMap<>();

	public void register(ResourceKey<?> key, Supplier<?> entry) {
		entries.put(key, entry);
	}

	@SuppressWarnings("unchecked")
	public <T> Optional<T> entry(ResourceKey<T> key) {
		return Optional.ofNullable((Supplier<T>) entries.get(key)).map(Supplier::get);
	}
}
