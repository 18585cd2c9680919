// Stand-in for Minecraft's ItemInstance: an item that has tags and enchantment levels.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.enchantment.Enchantment;

public interface ItemInstance {
	boolean is(TagKey<Item> tag);

	int getEnchantmentLevel(Holder<Enchantment> enchantment);
}
