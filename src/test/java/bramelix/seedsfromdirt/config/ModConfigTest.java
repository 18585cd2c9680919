/*
 * Checks ModConfig against its TOML file: a first start writes every key with its default, and bad
 * numbers and values fall back to defaults and are written back. A reload resets keys that have
 * left the file. ModConfig keeps its values statically, so each test reads them only after its own
 * config call.
 */
package bramelix.seedsfromdirt.config;

import static bramelix.seedsfromdirt.TestHost.config;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bramelix.seedsfromdirt.Constants;
import bramelix.seedsfromdirt.drops.SeedDropsModifier;
import bramelix.seedsfromdirt.drops.Soil;

import examplehost.ExampleHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModConfigTest {
	@TempDir
	Path dir;

	@Test
	void startWritesTheWholeConfigAndRegistersSeedDrops() throws Exception {
		// No config file exists yet, so starting the host must write the defaults.
		ExampleHost host = new ExampleHost(dir, List.of());
		String file = Files.readString(dir.resolve("config/seedsfromdirt.toml"));
		for (String line : List.of("[chances]", "mycelium = 15", "podzol = 25", "grass = 25", "dirt = 10", "fortune_bonus = 5", "modded_seeds = 30", "rolls = 1",
				"[rules]", "required_tool = \"any\"", "silk_touch_drops = false", "excluded_mods = \"mysticalagriculture, mysticalagradditions\"", "explosion_drops = false",
				"#Drop seeds also when the block is destroyed by an explosion")) {
			assertTrue(file.contains(line), line);
		}
		// The serializer under seedsfromdirt:seed_drops must be the CODEC object itself, found
		// through the mod bus.
		assertSame(SeedDropsModifier.CODEC, host.modBus.entry(ResourceKey.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, Constants.id("seed_drops"))).orElseThrow());
	}

	@Test
	void numbersInvalidOrOutOfRangeGetTheirDefault() throws Exception {
		// abc and 150 fall back to 25 and 10, and 7.9 is cut to 7. 1_0 and 5e1 read as 10 and 50,
		// rolls 0 falls back to 1, and the comment after 40 is ignored.
		String file = config(dir, "[chances]\ngrass = abc\ndirt = 150\npodzol = 7.9\nmycelium = 1_0\nfortune_bonus = 5e1\nrolls = 0\nmodded_seeds = 40 # forty\n");
		assertEquals(25, ModConfig.chance(Soil.GRASS));
		assertEquals(10, ModConfig.chance(Soil.DIRT));
		assertEquals(7, ModConfig.chance(Soil.PODZOL));
		assertEquals(10, ModConfig.chance(Soil.MYCELIUM));
		assertEquals(50, ModConfig.FORTUNE_BONUS.get());
		assertEquals(1, ModConfig.ROLLS.get());
		assertEquals(40, ModConfig.MODDED_SEEDS.get());
		assertTrue(file.contains("grass = 25") && file.contains("dirt = 10") && file.contains("podzol = 7"));
	}

	@Test
	void booleansTextAndUnknownKeys() throws Exception {
		String file = config(dir, "[rules]\nsilk_touch_drops = TRUE\nexplosion_drops = true\nrequired_tool = \"Shovel_or_hoe\"\nexcluded_mods = \" a, ,b \"\nunknown = 1\n");
		// TRUE is not a TOML boolean, so silk_touch_drops stays false, while the tool name matches
		// in any case.
		assertFalse(ModConfig.SILK_TOUCH_DROPS.get());
		assertTrue(ModConfig.EXPLOSION_DROPS.get());
		assertEquals(ModConfig.RequiredTool.SHOVEL_OR_HOE, ModConfig.requiredTool());
		// Names are trimmed and empty items between commas are dropped.
		assertEquals(Set.of("a", "b"), ModConfig.excludedMods());
		assertFalse(file.contains("unknown"));

		// An unknown tool gives ANY, yet the file keeps it, now quoted.
		file = config(dir, "[rules]\nrequired_tool = pickaxe\n");
		assertEquals(ModConfig.RequiredTool.ANY, ModConfig.requiredTool());
		assertTrue(file.contains("required_tool = \"pickaxe\""));
	}

	@Test
	void aSecondLoadResetsRemovedKeys() throws Exception {
		config(dir, "[chances]\ndirt = 50\n[rules]\nexcluded_mods = \"a\"\n");
		assertEquals(50, ModConfig.chance(Soil.DIRT));
		config(dir, "");
		assertEquals(10, ModConfig.chance(Soil.DIRT));
		assertEquals(Set.of("mysticalagriculture", "mysticalagradditions"), ModConfig.excludedMods());
	}
}
