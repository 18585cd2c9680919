// Stand-in for Minecraft's Block: a block type with the key of its own loot table.
package net.minecraft.world.level.block;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public class Block {
	private final ResourceKey<LootTable> lootTable;

	public Block(ResourceKey<LootTable> lootTable) {
		this.lootTable = lootTable;
	}

	public Optional<ResourceKey<LootTable>> getLootTable() {
		// Always present; in Minecraft, blocks without loot give empty.
		return Optional.of(lootTable);
	}
}
