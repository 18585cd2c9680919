// Stand-in for Minecraft's Holder: a registered value with its key and the tags bound to it.
package net.minecraft.core;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public final class Holder<T> {
	private final ResourceKey<T> key;
	private final T value;
	final Set<TagKey<T>> tags = new HashSet<>();

	Holder(ResourceKey<T> key, T value) {
		this.key = key;
		this.value = value;
	}

	public T value() {
		return value;
	}

	public boolean is(TagKey<T> tag) {
		return tags.contains(tag);
	}

	/**
	 * Always present here; a direct holder in the game has no key.
	 */
	public Optional<ResourceKey<T>> unwrapKey() {
		return Optional.of(key);
	}

	public Stream<TagKey<T>> tags() {
		return tags.stream();
	}
}
