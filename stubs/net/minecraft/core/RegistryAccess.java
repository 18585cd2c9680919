// Stand-in for Minecraft's registry access: finds a key's holder in the registry that the key names.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
	private final Map<Identifier, Registry<?>> registries = new HashMap<>();

	public RegistryAccess(Registry<?>... registries) {
		for (Registry<?> registry : registries) {
			this.registries.put(registry.key().identifier(), registry);
		}
	}

	@SuppressWarnings("unchecked")
	public <T> Optional<Holder<T>> get(ResourceKey<T> key) {
		Registry<T> registry = (Registry<T>) registries.get(key.registry());
		return registry == null ? Optional.empty() : registry.get(key.identifier());
	}
}
