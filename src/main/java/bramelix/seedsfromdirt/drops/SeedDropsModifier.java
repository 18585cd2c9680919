/*
 * Global loot modifier that hands every loot roll that passes its conditions to
 * SeedDrops.addDrops. It rebuilds the queried table id as a loot-table key so that addDrops can
 * compare it with the block's own table. CODEC reads only the base modifier conditions.
 */
package bramelix.seedsfromdirt.drops;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

public class SeedDropsModifier extends LootModifier {
	public static final MapCodec<SeedDropsModifier> CODEC = RecordCodecBuilder.mapCodec(instance -> LootModifier.codecStart(instance).apply(instance, SeedDropsModifier::new));

	public SeedDropsModifier(LootItemCondition[] conditions) {
		super(conditions);
	}

	@Override
	protected ObjectArrayList<ItemStack> doApply(LootTable table, ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
		// Extra drops are appended after the generated loot, and the same list is returned with
		// those additions.
		SeedDrops.addDrops(ResourceKey.create(Registries.LOOT_TABLE, context.getQueriedLootTableId()), context, generatedLoot::add);
		return generatedLoot;
	}

	@Override
	public MapCodec<? extends IGlobalLootModifier> codec() {
		return CODEC;
	}
}
