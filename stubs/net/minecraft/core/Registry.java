// Stand-in for Minecraft's Registry: holders by id and the tags bound to them. Its factory stands
// in for the game and the mods that create an entry the data names.
package net.minecraft.core;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class Registry<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final Function<Identifier, T> factory;
	private final Map<Identifier, Holder<T>> holders = new LinkedHashMap<>();
	private final Set<TagKey<T>> tags = new LinkedHashSet<>();

	public Registry(ResourceKey<? extends Registry<T>> key, Function<Identifier, T> factory) {
		this.key = key;
		this.factory = factory;
	}

	public ResourceKey<? extends Registry<T>> key() {
		return key;
	}

	/**
	 * A repeated id replaces the holder and its tags here; the game rejects a duplicate key.
	 */
	public Holder<T> register(Identifier id, T value) {
		Holder<T> holder = new Holder<>(ResourceKey.create(key, id), value);
		holders.put(id, holder);
		return holder;
	}

	/**
	 * Makes an entry for an unknown id, where the game's frozen registries give none.
	 */
	public Holder<T> getOrCreate(Identifier id) {
		Holder<T> holder = holders.get(id);
		return holder != null ? holder : register(id, factory.apply(id));
	}

	public Optional<Holder<T>> get(Identifier id) {
		return Optional.ofNullable(holders.get(id));
	}

	/** Binds a tag to the holders of these ids; the tag is listed even when it is empty. */
	public void bindTag(TagKey<T> tag, Collection<Identifier> ids) {
		tags.add(tag);
		ids.forEach(id -> getOrCreate(id).tags.add(tag));
	}

	public Stream<HolderSet.Named<T>> getTags() {
		return tags.stream().map(tag -> new HolderSet.Named<>(tag, getTagOrEmpty(tag)));
	}

	public List<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
		return holders.values().stream().filter(holder -> holder.is(tag)).toList();
	}

	/** Drops all entries and tags before data is loaded again. */
	public void clear() {
		holders.clear();
		tags.clear();
	}
}
