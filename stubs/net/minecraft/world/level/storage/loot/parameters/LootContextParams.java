// Stand-in for Minecraft's loot context parameters: typed keys of what a loot roll knows.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemInstance;
import net.minecraft.world.level.block.state.BlockState;

public final class LootContextParams {
	public static final class Key<T> {
	}

	public static final Key<BlockState> BLOCK_STATE = new Key<>();
	public static final Key<ItemInstance> TOOL = new Key<>();
	public static final Key<Entity> THIS_ENTITY = new Key<>();
	public static final Key<Float> EXPLOSION_RADIUS = new Key<>();

	private LootContextParams() {
	}
}
