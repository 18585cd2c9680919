// Stand-in for JEI's IRecipeRegistration: takes info entries for items.
package mezz.jei.api.registration;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Only addItemStackInfo here; JEI's interface also takes recipes and offers helpers.
 */
public interface IRecipeRegistration {
	void addItemStackInfo(List<ItemStack> stacks, Component... descriptionComponents);
}
