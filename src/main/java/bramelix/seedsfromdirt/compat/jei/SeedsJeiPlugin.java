package bramelix.seedsfromdirt.compat.jei;

import bramelix.seedsfromdirt.Constants;
import bramelix.seedsfromdirt.drops.SeedDrops;

import java.util.Comparator;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 *  Registers one info entry per drop pool so hovering an item can always answer
 *  "what do I get this seed from?"  
 */
@JeiPlugin
public class SeedsJeiPlugin implements IModPlugin {

	private static final Identifier UID = Constants.id("jei");
	private static final String PREFIX = "drops/";

	@Override
	public Identifier getPluginUid() {
		return UID;
	}

	@Override
	public void registerRecipes(IRecipeRegistration registration) {
		// 1) One entry per drop pool (item tags seedsfromdirt:drops/*). A pool
		//    without its own translation key gets the generic description; empty
		//    pools are skipped. The modded seed pool is handled below with the
		//    specific seeds that are actually installed.
		List<HolderSet.Named<Item>> pools = BuiltInRegistries.ITEM.getTags()
				.filter(t -> t.key().location().getNamespace().equals(Constants.MOD_ID)
						&& t.key().location().getPath().startsWith(PREFIX))
				.sorted(Comparator.comparing(t -> t.key().location().getPath()))
				.toList();
		for (HolderSet.Named<Item> tag : pools) {
			// For example, tag path "drops/grass" gives group "grass" and key
			// "jei.seedsfromdirt.drops.grass".
			String group = tag.key().location().getPath().substring(PREFIX.length());
			// This pool is skipped here because step 2 lists it from the seeds actually installed.
			if (group.equals("modded_seeds")) {
				continue;
			}
			List<ItemStack> stacks = tag.stream().map(ItemStack::new).toList();
			String key = "jei.seedsfromdirt.drops." + group;
			// Pools added by datapacks usually have no key of their own, so they fall back to the
			// generic text.
			if (!Language.getInstance().has(key)) {
				key = "jei.seedsfromdirt.drops.custom";
			}
			// JEI gets no entry for a pool that lists no items.
			if (!stacks.isEmpty()) {
				registration.addItemStackInfo(stacks, Component.translatable(key));
			}
		}

		// 2) Seeds from other mods: the ones actually installed.
		List<ItemStack> modded = SeedDrops.moddedSeeds().stream().map(ItemStack::new).toList();
		if (!modded.isEmpty()) {
			registration.addItemStackInfo(modded,
					Component.translatable("jei.seedsfromdirt.drops.modded_seeds"));
		}
	}
}
