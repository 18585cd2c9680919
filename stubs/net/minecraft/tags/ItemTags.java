// Stand-in for Minecraft's item tags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemTags {
	public static final TagKey<Item> SHOVELS = TagKey.create(Registries.ITEM, Identifier.parse("shovels"));
	public static final TagKey<Item> HOES = TagKey.create(Registries.ITEM, Identifier.parse("hoes"));

	private ItemTags() {
	}
}
