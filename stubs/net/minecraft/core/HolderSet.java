// Stand-in for Minecraft's HolderSet: a named set is a tag with its holders.
package net.minecraft.core;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.tags.TagKey;

public interface HolderSet<T> {
	/**
	 * Fixed, unlike the game's rebindable Named.
	 */
	record Named<T>(TagKey<T> key, List<Holder<T>> contents) implements HolderSet<T> {
		public Stream<Holder<T>> stream() {
			return contents.stream();
		}
	}
}
