/*
 * Defines the kinds of soil that can drop seeds, and maps a block state to the table and chance to
 * use. Each constant gets the block tag "soil/" plus its key and the loot table "drops/" plus its
 * key, both built through Constants.id. of returns nothing for blocks tagged NO_DROPS. A custom
 * soil tag beats the built-in soils and gives a 100% chance with no modded seeds; otherwise the
 * first built-in soil whose tag matches gives the chance from the config.
 */
package bramelix.seedsfromdirt.drops;

import bramelix.seedsfromdirt.Constants;
import bramelix.seedsfromdirt.config.ModConfig;

import java.util.Arrays;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootTable;

import org.jspecify.annotations.Nullable;

public enum Soil {
	/**
	 * The arguments are the key, the default chance in percent, whether modded seeds may drop, and
	 * a description.
	 */
	MYCELIUM("mycelium", 15, false, "Mycelium and similar blocks (mushrooms)"),
	PODZOL("podzol", 25, true, "Podzol and similar blocks"),
	GRASS("grass", 25, true, "Grass blocks, also from other mods (tag minecraft:grass_blocks)"),
	DIRT("dirt", 10, true, "Dirt, coarse dirt, rooted dirt, mud, farmland and dirt paths, also from other mods (tag minecraft:dirt)");

	public static final TagKey<Block> NO_DROPS = TagKey.create(Registries.BLOCK, Constants.id("no_drops"));

	public record Match(ResourceKey<LootTable> table, int chance, boolean moddedSeeds) {}

	private static final String PREFIX = "soil/";

	/**
	 * Holds the built-in keys, so that their tags are never treated as custom soil tags.
	 */
	private static final Set<String> BUILT_IN = Arrays.stream(values()).map(Soil::key).collect(Collectors.toUnmodifiableSet());

	private final String key;
	private final int defaultChance;
	private final boolean moddedSeeds;
	private final String description;
	private final TagKey<Block> blocks;
	private final ResourceKey<LootTable> table;

	Soil(String key, int defaultChance, boolean moddedSeeds, String description) {
		this.key = key;
		this.defaultChance = defaultChance;
		this.moddedSeeds = moddedSeeds;
		this.description = description;
		this.blocks = TagKey.create(Registries.BLOCK, Constants.id(PREFIX + key));
		this.table = table(key);
	}

	public static @Nullable Match of(BlockState state) {
		if (state.is(NO_DROPS)) return null;

		// Custom soil tags outside the built-in ones always drop from their own table
		Optional<String> custom = state.typeHolder().tags()
			.map(TagKey::location)
			.filter(id -> id.getNamespace().equals(Constants.MOD_ID) && id.getPath().startsWith(PREFIX))
			.map(id -> id.getPath().substring(PREFIX.length()))
			.filter(key -> !BUILT_IN.contains(key))
			.sorted()
			.findFirst();
		if (custom.isPresent()) return new Match(table(custom.get()), 100, false);

		// Declaration order decides overlaps, so a block in both the mycelium and dirt tags
		// matches MYCELIUM.
		for (Soil soil : values()) {
			if (state.is(soil.blocks)) return new Match(soil.table, ModConfig.chance(soil), soil.moddedSeeds);
		}
		return null;
	}

	private static ResourceKey<LootTable> table(String key) {
		return ResourceKey.create(Registries.LOOT_TABLE, Constants.id("drops/" + key));
	}

	public String key() {
		return key;
	}

	public int defaultChance() {
		return defaultChance;
	}

	public String description() {
		return description;
	}
}
