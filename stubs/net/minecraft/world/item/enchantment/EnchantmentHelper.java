// Stand-in for Minecraft's EnchantmentHelper.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemInstance;

public final class EnchantmentHelper {
	private EnchantmentHelper() {
	}

	public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemInstance item) {
		return item.getEnchantmentLevel(enchantment);
	}
}
