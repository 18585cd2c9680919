/*
 * Adds extra seed drops when a soil block's own loot table is rolled. addDrops first filters the
 * call: the queried table must be the block's own table, and the block must match a soil through
 * Soil.of with a positive chance. It then checks the explosion, tool and silk touch settings and
 * adds the Fortune bonus to the chance. Last it makes ROLLS attempts, and each successful attempt
 * yields either a random modded seed or one roll of the soil's drop table. moddedSeeds builds the
 * modded candidate list from item tags and the mod exclusions set in the config.
 */
package bramelix.seedsfromdirt.drops;

import bramelix.seedsfromdirt.Constants;
import bramelix.seedsfromdirt.config.ModConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.jspecify.annotations.Nullable;

/** Adds seed drops to the loot of soil blocks. */
public final class SeedDrops {
	private SeedDrops() {}

	public static final TagKey<EntityType<?>> EXPLOSIVES = TagKey.create(Registries.ENTITY_TYPE, Constants.id("explosives"));

	public static final TagKey<Item> SEEDS = TagKey.create(Registries.ITEM, Constants.id("drops/seeds"));

	public static final TagKey<Item> CROPS = TagKey.create(Registries.ITEM, Constants.id("drops/crops"));

	public static final TagKey<Item> MODDED_SEEDS = TagKey.create(Registries.ITEM, Constants.id("drops/modded_seeds"));

	public static final TagKey<Item> EXCLUDED_DROPS = TagKey.create(Registries.ITEM, Constants.id("excluded_drops"));

	/**
	 * Output is only appended to, so the block's normal loot stays untouched.
	 */
	public static void addDrops(@Nullable ResourceKey<LootTable> table, LootContext context, Consumer<ItemStack> output) {
		if (table == null) return;
		BlockState state = context.getOptional(LootContextParams.BLOCK_STATE);
		// The queried table must be the broken block's own loot table, so a context that carries a
		// block state while rolling any other table adds nothing.
		if (state == null || !state.getBlock().getLootTable().map(table::equals).orElse(false)) return;

		Soil.Match soil = Soil.of(state);
		if (soil == null) return;
		int chance = soil.chance();
		// Chance is a percentage tested against nextInt(100), so zero or a negative value could
		// never pass and the method returns before the tool checks.
		if (chance <= 0) return;
		if (!ModConfig.EXPLOSION_DROPS.get() && exploded(context)) return;

		ItemInstance tool = context.getOptional(LootContextParams.TOOL);
		if (!toolAllowed(tool)) return;
		if (!ModConfig.SILK_TOUCH_DROPS.get() && level(context, Enchantments.SILK_TOUCH, tool) > 0) return;
		// For example, a base chance of 10 with a bonus of 5 per level and Fortune III gives 25; a
		// value of 100 or more makes every roll pass.
		chance += ModConfig.FORTUNE_BONUS.get() * level(context, Enchantments.FORTUNE, tool);

		// The soil's drop table is looked up through the context's resolver, and if it is missing
		// no drops are added.
		LootTable drops = context.getResolver().get(soil.table()).map(Holder::value).orElse(null);
		if (drops == null) return;

		// The splitter breaks oversized stacks from the raw table roll, while modded seeds go
		// straight to output as single items.
		Consumer<ItemStack> splitter = LootTable.createStackSplitter(context.getLevel(), output);
		int moddedChance = ModConfig.MODDED_SEEDS.get();
		// The candidate list is built once per call, and only when the soil allows modded seeds
		// and their chance is positive.
		List<Holder<Item>> modded = soil.moddedSeeds() && moddedChance > 0 ? moddedSeeds() : List.of();
		RandomSource random = context.getRandom();
		for (int i = 0; i < ModConfig.ROLLS.get(); i++) {
			// With chance 25 and a modded chance of 10, each roll drops something 25% of the time,
			// and a non-empty modded list supplies 10% of those, which is 2.5% per roll.
			if (random.nextInt(100) >= chance) continue;
			if (!modded.isEmpty() && random.nextInt(100) < moddedChance) {
				output.accept(new ItemStack(modded.get(random.nextInt(modded.size()))));
			} else {
				drops.getRandomItemsRaw(context, splitter);
			}
		}
	}

	/**
	 * Takes items in the modded seeds tag, skips any that are also tagged as seeds, crops or
	 * excluded drops or whose namespace is an excluded mod, and returns a new list each call.
	 */
	public static List<Holder<Item>> moddedSeeds() {
		List<Holder<Item>> seeds = new ArrayList<>();
		for (Holder<Item> item : BuiltInRegistries.ITEM.getTagOrEmpty(MODDED_SEEDS)) {
			if (item.is(SEEDS) || item.is(CROPS) || item.is(EXCLUDED_DROPS)) continue;
			String mod = item.unwrapKey().map(key -> key.identifier().getNamespace()).orElse("");
			if (ModConfig.excludedMods().contains(mod)) continue;
			seeds.add(item);
		}
		return seeds;
	}

	private static boolean exploded(LootContext context) {
		// An explosion radius or an explosive entity marks the drop as caused by an explosion
		if (context.hasParameter(LootContextParams.EXPLOSION_RADIUS)) return true;
		Entity entity = context.getOptional(LootContextParams.THIS_ENTITY);
		return entity != null && entity.is(EXPLOSIVES);
	}

	/**
	 * A missing tool passes only when the config accepts any tool.
	 */
	private static boolean toolAllowed(@Nullable ItemInstance tool) {
		return switch (ModConfig.requiredTool()) {
			case ANY -> true;
			case SHOVEL -> tool != null && tool.is(ItemTags.SHOVELS);
			case HOE -> tool != null && tool.is(ItemTags.HOES);
			case SHOVEL_OR_HOE -> tool != null && (tool.is(ItemTags.SHOVELS) || tool.is(ItemTags.HOES));
		};
	}

	/**
	 * Returns 0 when there is no tool or the enchantment cannot be resolved from the context.
	 */
	private static int level(LootContext context, ResourceKey<Enchantment> enchantment, @Nullable ItemInstance tool) {
		if (tool == null) return 0;
		return context.getResolver().get(enchantment).map(holder -> EnchantmentHelper.getItemEnchantmentLevel(holder, tool)).orElse(0);
	}
}
