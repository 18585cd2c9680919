// Stand-in for Forge's DeferredRegister: a mod's entries of one registry, handed to the mod bus.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.bus.BusGroup;

public class DeferredRegister<T> {
	private final ResourceKey<? extends Registry<T>> registry;
	private final String modId;
	private final Map<String, Supplier<? extends T>> entries = new LinkedHashMap<>();

	private DeferredRegister(ResourceKey<? extends Registry<T>> registry, String modId) {
		this.registry = registry;
		this.modId = modId;
	}

	public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registry, String modId) {
		return new DeferredRegister<>(registry, modId);
	}

	public void register(String name, Supplier<? extends T> entry) {
		// A repeated name replaces the earlier entry; Forge's DeferredRegister throws instead.
		entries.put(name, entry);
	}

	public void register(BusGroup bus) {
		entries.forEach((name, entry) -> bus.register(ResourceKey.create(registry, Identifier.fromNamespaceAndPath(modId, name)), entry));
	}
}
