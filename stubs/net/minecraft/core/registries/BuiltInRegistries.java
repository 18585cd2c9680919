// Stand-in for Minecraft's built-in registries; an entry is created when the data names it.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
	/**
	 * Entries appear on first lookup here; the game registers them all at startup and then freezes
	 * the registry.
	 */
	public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM, id -> new Item());
	/** A block drops from its default loot table, <namespace>:blocks/<path>. */
	public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK, id -> new Block(ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath(id.getNamespace(), "blocks/" + id.getPath()))));
	public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE, id -> new EntityType<>());

	private BuiltInRegistries() {
	}
}
