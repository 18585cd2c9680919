// Stand-in for Minecraft's ItemStack: an item, a count and enchantment levels.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.enchantment.Enchantment;

public class ItemStack implements ItemInstance {
	private final Holder<Item> item;
	private final int count;
	private final Map<Holder<Enchantment>, Integer> enchantments = new HashMap<>();

	public ItemStack(Holder<Item> item) {
		this(item, 1);
	}

	public ItemStack(Holder<Item> item, int count) {
		this.item = item;
		this.count = count;
	}

	public Holder<Item> typeHolder() {
		return item;
	}

	public int getCount() {
		return count;
	}

	public void enchant(Holder<Enchantment> enchantment, int level) {
		// Replaces any earlier level, even with a lower one, unlike Minecraft, which keeps the
		// higher level.
		enchantments.put(enchantment, level);
	}

	@Override
	public boolean is(TagKey<Item> tag) {
		return item.is(tag);
	}

	@Override
	public int getEnchantmentLevel(Holder<Enchantment> enchantment) {
		return enchantments.getOrDefault(enchantment, 0);
	}
}
