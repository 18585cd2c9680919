// Stand-in for Minecraft's BlockState: a placed block of a registered type.
package net.minecraft.world.level.block.state;

import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class BlockState {
	private final Holder<Block> block;

	public BlockState(Holder<Block> block) {
		this.block = block;
	}

	public Block getBlock() {
		return block.value();
	}

	public boolean is(TagKey<Block> tag) {
		return block.is(tag);
	}

	public Holder<Block> typeHolder() {
		return block;
	}
}
