/*
 * Checks the info entries the JEI plugin registers, collected through the host as texts plus item
 * ids. With no datapack there is one entry per shipped drop pool. With a datapack there are also
 * entries for pools from soil tags and one for seeds that other mods add to the c:seeds tag.
 */
package bramelix.seedsfromdirt.compat.jei;

import static bramelix.seedsfromdirt.TestHost.start;
import static org.junit.jupiter.api.Assertions.assertEquals;

import examplehost.ExampleHost;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SeedsJeiPluginTest {
	private static final String SOIL_TEXT = "Can drop when breaking grass, dirt or podzol.";

	@TempDir
	Path dir;

	/** Each entry as its texts and its item ids. */
	private static List<String> entries(ExampleHost host) {
		List<String> entries = new ArrayList<>();
		// ExampleHost.entry goes through count, a TreeMap, so the ids in each entry are sorted,
		// which the expected strings rely on.
		host.jei((stacks, texts) -> entries.add(ExampleHost.entry(stacks, texts)));
		return entries;
	}

	@Test
	void oneEntryPerShippedPool() throws Exception {
		assertEquals(List.of(
				"[" + SOIL_TEXT + "] [minecraft:carrot, minecraft:potato]",
				"[Can drop when breaking mycelium.] [minecraft:brown_mushroom, minecraft:red_mushroom]",
				"[" + SOIL_TEXT + "] [minecraft:beetroot_seeds, minecraft:melon_seeds, minecraft:pitcher_pod, minecraft:pumpkin_seeds, minecraft:torchflower_seeds, minecraft:wheat_seeds]"),
				entries(start(dir, "")));
	}

	@Test
	void datapackPoolsAndInstalledModdedSeeds() throws Exception {
		ExampleHost host = start(dir, "",
				"seedsfromdirt/tags/item/drops/flowers.json", "{\"values\": [\"minecraft:poppy\"]}",
				"seedsfromdirt/tags/item/drops/empty.json", "{\"values\": []}",
				"c/tags/item/seeds.json", "{\"values\": [\"othermod:rice_seeds\"]}");
		List<String> entries = entries(host);
		// Three shipped pools, the flowers pool and the modded seeds entry make 5, so the empty
		// tag adds no entry.
		assertEquals(5, entries.size());
		assertEquals("[Can drop when breaking a soil block added by a datapack.] [minecraft:poppy]", entries.get(1));
		assertEquals("[Seeds from other mods: can drop when breaking grass, dirt or podzol.] [othermod:rice_seeds]", entries.get(4));
	}
}
