// Stand-in for Forge's LootModifier: runs doApply only when all its conditions pass.
package net.minecraftforge.common.loot;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootModifier implements IGlobalLootModifier {
	protected final LootItemCondition[] conditions;

	protected LootModifier(LootItemCondition[] conditions) {
		this.conditions = conditions;
	}

	/** The conditions field; this stand-in decodes no condition types, so it takes an empty list only. */
	public static <T extends LootModifier> MapCodec<LootItemCondition[]> codecStart(RecordCodecBuilder.Instance<T> instance) {
		// Ignores instance and reads the JSON input directly, unlike Forge, whose codecStart adds
		// a conditions field to the instance's record group.
		return input -> {
			if (!input.getAsJsonArray("conditions").isEmpty()) {
				throw new IllegalArgumentException("Unknown loot conditions: " + input);
			}
			return new LootItemCondition[0];
		};
	}

	@Override
	public final ObjectArrayList<ItemStack> apply(LootTable table, ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
		for (LootItemCondition condition : conditions) {
			if (!condition.test(context)) return generatedLoot;
		}
		return doApply(table, generatedLoot, context);
	}

	protected abstract ObjectArrayList<ItemStack> doApply(LootTable table, ObjectArrayList<ItemStack> generatedLoot, LootContext context);
}
