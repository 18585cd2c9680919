/*
 * Tests seed drops end to end through the host: a block is broken or a loot table is rolled, the
 * loot modifier adds to what the table gave, and the counts are checked. Fixed RandomSource
 * lambdas decide every chance roll. Config calls between asserts change the rules on the same
 * host, and the modifier picks them up without a restart.
 */
package bramelix.seedsfromdirt.drops;

import static bramelix.seedsfromdirt.TestHost.config;
import static bramelix.seedsfromdirt.TestHost.start;
import static examplehost.ExampleHost.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import examplehost.ExampleHost;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SeedDropsTest {
	/** Passes every percent roll and picks the first item. */
	private static final RandomSource ALWAYS = bound -> 0;
	/** Rolls 20 of 100: passes a chance of 25, not one of 10. */
	private static final RandomSource TWENTY = bound -> Math.min(20, bound - 1);
	/** Coarse dirt has no loot table of its own here, so all it drops is added. */
	private static final String COARSE_DIRT = "minecraft:coarse_dirt";
	private static final String COARSE_TABLE = "minecraft:blocks/coarse_dirt";

	@TempDir
	Path dir;

	/**
	 * Coarse dirt's table is empty, so the size is exactly what the modifier added.
	 */
	private int added(ExampleHost host, ItemStack tool, boolean explosion, RandomSource random) {
		return host.breakBlock(COARSE_DIRT, tool, explosion, random).size();
	}

	/**
	 * Rolls a table without breaking a block, so the block state need not be the table's block and
	 * a THIS_ENTITY can be added. There is never a TOOL, and ALWAYS passes every roll.
	 */
	private List<ItemStack> rollTable(ExampleHost host, String block, String table, String entity) {
		BlockState state = new BlockState(BuiltInRegistries.BLOCK.getOrCreate(Identifier.parse(block)));
		Map<LootContextParams.Key<?>, Object> params = entity == null ? Map.of(LootContextParams.BLOCK_STATE, state)
				: Map.of(LootContextParams.BLOCK_STATE, state, LootContextParams.THIS_ENTITY, new Entity(BuiltInRegistries.ENTITY_TYPE.getOrCreate(Identifier.parse(entity))));
		return host.roll(ResourceKey.create(Registries.LOOT_TABLE, Identifier.parse(table)), new LootContext(host.level, ALWAYS, params));
	}

	@Test
	void breakingGrassWithChance100DropsFromItsPool() throws Exception {
		ExampleHost host = start(dir, "[chances]\ngrass = 100\n");
		List<ItemStack> drops = host.breakBlock("minecraft:grass_block", null, false, RandomSource.create());
		// One dirt comes from the table, then the modifier's item follows it at chance 100, taken
		// from the seeds or crops tag.
		assertEquals(2, drops.size());
		assertEquals(1, count(drops).get("minecraft:dirt"));
		assertTrue(drops.get(1).is(SeedDrops.SEEDS) || drops.get(1).is(SeedDrops.CROPS));
	}

	@Test
	void chanceRollsAndFortune() throws Exception {
		ExampleHost host = start(dir, "[chances]\ndirt = 0\nrolls = 3\n");
		// ALWAYS rolls 0, yet dirt 0 adds nothing, so a roll passes only when it is below the
		// chance.
		assertEquals(0, added(host, null, false, ALWAYS));
		config(dir, "[chances]\ndirt = 100\nrolls = 3\n");
		// rolls 3 at chance 100 gives three separate drops.
		assertEquals(3, added(host, null, false, ALWAYS));

		config(dir, "[chances]\ndirt = 10\nfortune_bonus = 5\n");
		// TWENTY rolls 20, so dirt 10 fails without fortune, and fortune 3 with a bonus of 5 lifts
		// the chance above 20.
		assertEquals(0, added(host, host.tool("minecraft:iron_shovel", Map.of()), false, TWENTY));
		assertEquals(1, added(host, host.tool("minecraft:iron_shovel", Map.of("fortune", "3")), false, TWENTY));
	}

	@Test
	void requiredToolAndSilkTouch() throws Exception {
		ExampleHost host = start(dir, "[chances]\ndirt = 100\n[rules]\nrequired_tool = shovel\n");
		// With required_tool shovel, a hand and a hoe add nothing.
		assertEquals(0, added(host, null, false, ALWAYS));
		assertEquals(0, added(host, host.tool("minecraft:iron_hoe", Map.of()), false, ALWAYS));
		assertEquals(1, added(host, host.tool("minecraft:iron_shovel", Map.of()), false, ALWAYS));
		config(dir, "[chances]\ndirt = 100\n[rules]\nrequired_tool = shovel_or_hoe\n");
		assertEquals(1, added(host, host.tool("minecraft:iron_hoe", Map.of()), false, ALWAYS));

		ItemStack silk = host.tool("minecraft:iron_shovel", Map.of("silk_touch", "1", "fortune", "3"));
		// Silk touch stops the drop while silk_touch_drops is false, even with fortune 3 on the
		// tool.
		assertEquals(0, added(host, silk, false, ALWAYS));
		config(dir, "[chances]\ndirt = 100\n[rules]\nsilk_touch_drops = true\n");
		assertEquals(1, added(host, silk, false, ALWAYS));
	}

	@Test
	void explosions() throws Exception {
		ExampleHost host = start(dir, "[chances]\ndirt = 100\n");
		// An explosion radius stops the drop while explosion_drops is false.
		assertEquals(0, added(host, null, true, ALWAYS));
		// With no radius set, a creeper as THIS_ENTITY still stops the drop and a zombie does not.
		assertEquals(0, rollTable(host, COARSE_DIRT, COARSE_TABLE, "minecraft:creeper").size());
		assertEquals(1, rollTable(host, COARSE_DIRT, COARSE_TABLE, "minecraft:zombie").size());
		config(dir, "[chances]\ndirt = 100\n[rules]\nexplosion_drops = true\n");
		assertEquals(1, added(host, null, true, ALWAYS));
		assertEquals(1, rollTable(host, COARSE_DIRT, COARSE_TABLE, "minecraft:creeper").size());
	}

	@Test
	void moddedSeedsLeaveOutVanillaExcludedItemsAndMods() throws Exception {
		ExampleHost host = start(dir, "[chances]\ngrass = 100\nmycelium = 100\nmodded_seeds = 100\n",
				"c/tags/item/seeds.json", "{\"values\": [\"othermod:rice_seeds\", \"othermod:weed_seeds\", \"minecraft:carrot\", \"mysticalagriculture:inferium_seeds\"]}",
				"seedsfromdirt/tags/item/excluded_drops.json", "{\"values\": [\"othermod:weed_seeds\"]}");
		// Carrot is vanilla, weed_seeds is in excluded_drops and inferium_seeds comes from a mod
		// excluded by default, so only rice_seeds is left.
		assertEquals(List.of(BuiltInRegistries.ITEM.getOrCreate(Identifier.parse("othermod:rice_seeds"))), SeedDrops.moddedSeeds());
		// At grass and modded_seeds 100, the modded seed is the only item added beside the table's
		// dirt.
		assertEquals(Map.of("minecraft:dirt", 1, "othermod:rice_seeds", 1), count(host.breakBlock("minecraft:grass_block", null, false, ALWAYS)));
		List<ItemStack> mycelium = host.breakBlock("minecraft:mycelium", null, false, ALWAYS);
		assertEquals(1, mycelium.size());
		// Mycelium's one item is not from the modded seeds tag, even at modded_seeds 100.
		assertFalse(mycelium.get(0).is(SeedDrops.MODDED_SEEDS));

		config(dir, "[chances]\ngrass = 100\nmodded_seeds = 100\n[rules]\nexcluded_mods = \"othermod, mysticalagriculture\"\n");
		// Excluding othermod too leaves no modded seeds.
		assertEquals(List.of(), SeedDrops.moddedSeeds());
	}

	@Test
	void noDropsDatapackSoilsAndOtherTables() throws Exception {
		ExampleHost host = start(dir, "[chances]\ndirt = 100\ngrass = 100\n",
				"seedsfromdirt/tags/block/no_drops.json", "{\"values\": [\"minecraft:coarse_dirt\"]}",
				"seedsfromdirt/tags/block/soil/sand.json", "{\"values\": [\"minecraft:sand\"]}",
				"seedsfromdirt/loot_table/drops/sand.json", "{\"pools\": [{\"rolls\": 1, \"entries\": [{\"type\": \"minecraft:item\", \"name\": \"minecraft:dead_bush\"}]}]}");
		// coarse_dirt in no_drops gets nothing, even at dirt 100.
		assertEquals(0, added(host, null, false, ALWAYS));
		// Sand, in soil/sand, drops only the dead bush from drops/sand.
		assertEquals(Map.of("minecraft:dead_bush", 1), count(host.breakBlock("minecraft:sand", null, false, TWENTY)));
		// The dirt table rolled with a grass block in its context is not the grass block's own.
		assertEquals(Map.of("minecraft:dirt", 1), count(rollTable(host, "minecraft:grass_block", "minecraft:blocks/dirt", null)));
	}
}
