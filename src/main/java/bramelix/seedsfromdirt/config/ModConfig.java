package bramelix.seedsfromdirt.config;

import bramelix.seedsfromdirt.Constants;
import bramelix.seedsfromdirt.config.SimpleConfig.Value;
import bramelix.seedsfromdirt.drops.Soil;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Configuration of the seed drops. Holds the chance per soil type and the
 * other settings of config/seedsfromdirt.toml.
 */
public final class ModConfig {

	/**
	 * Tool required for the extra seed drops: "any" works even without tool,
	 * the other values require the corresponding tag (minecraft:shovels,
	 * minecraft:hoes, or either).
	 */
	public enum RequiredTool {
		/**
		 * Config text maps to these names by uppercasing, e.g. "shovel_or_hoe" gives
		 * SHOVEL_OR_HOE.
		 */
		ANY, SHOVEL, HOE, SHOVEL_OR_HOE
	}

	// Resolved values ----------------------------------------------------------

	/** Chance per soil type, see {@link Soil}. */
	public static final Map<Soil, Value<Integer>> CHANCES = new EnumMap<>(Soil.class);
	/** How many times the chance is tried for each broken block (= maximum seeds per break). */
	public static Value<Integer> ROLLS;
	/** Percentage points added to the chance per level of Fortune (0 to disable). */
	public static Value<Integer> FORTUNE_BONUS;
	/** Chance in percent that a drop from grass/dirt/podzol is a seed from another mod instead. */
	public static Value<Integer> MODDED_SEEDS;
	/** Seeds drop also when the block is mined with Silk Touch. */
	public static Value<Boolean> SILK_TOUCH_DROPS;
	/** Seeds drop also when the block is destroyed by an explosion. */
	public static Value<Boolean> EXPLOSION_DROPS;
	private static Value<String> REQUIRED_TOOL;
	private static Value<String> EXCLUDED_MODS;
	/**
	 * Before load() this stays empty and the required tool stays ANY.
	 */
	private static Set<String> excludedMods = Set.of();
	private static RequiredTool requiredTool = RequiredTool.ANY;

	private ModConfig() {
	}

	/**
	 * Defines all keys with default and description, reads the config file and
	 * writes it back: missing or invalid keys get the default entered, unknown
	 * keys are dropped.
	 */
	public static void load(Path configDir) {
		SimpleConfig config = new SimpleConfig();

		config.section("chances", "Chance in percent that breaking a block drops something from its list (see the seedsfromdirt:drops/* loot tables). 0 = never. Soil types added by datapacks (block tag seedsfromdirt:soil/<name> and loot table seedsfromdirt:drops/<name>) set their chance in their loot table");
		for (Soil soil : Soil.values()) {
			// The allowed range is 0 to 100. A value outside it is replaced by the soil's default,
			// not clamped.
			CHANCES.put(soil, config.integer(soil.key(), soil.description(), soil.defaultChance(), 0, 100));
		}

		FORTUNE_BONUS = config.integer("fortune_bonus", "Extra chance in percent for each level of Fortune on the tool", 5, 0, 100);
		MODDED_SEEDS = config.integer("modded_seeds", "Chance in percent that a drop from grass, dirt or podzol is a seed from another mod instead (any item in the tag c:seeds, if some are installed). 0 = never", 30, 0, 100);
		// The minimum is 1, so every broken block gets at least one try.
		ROLLS = config.integer("rolls", "How many times the chance is tried for each broken block (each success drops one item)", 1, 1, 10);

		config.section("rules", "When the extra drops happen");
		REQUIRED_TOOL = config.text("required_tool", "Tool needed for the extra drops: any, shovel, hoe or shovel_or_hoe (tags minecraft:shovels and minecraft:hoes)", "any");
		SILK_TOUCH_DROPS = config.bool("silk_touch_drops", "Drop seeds also when the block is mined with Silk Touch", false);
		EXCLUDED_MODS = config.text("excluded_mods", "Mods whose seeds never drop, separated by commas (single items: tag seedsfromdirt:excluded_drops)", "mysticalagriculture, mysticalagradditions");
		EXPLOSION_DROPS = config.bool("explosion_drops", "Drop seeds also when the block is destroyed by an explosion", false);

		config.load(configDir.resolve(Constants.MOD_ID + ".toml"));

		// Parsing must come after config.load(), because before that the fields still hold their
		// defaults.
		requiredTool = parseTool(REQUIRED_TOOL.get());
		// Example: "a, ,b" gives {a, b}. Blank pieces are dropped and surrounding spaces are
		// stripped.
		excludedMods = Arrays.stream(EXCLUDED_MODS.get().split(","))
				.map(String::strip)
				.filter(s -> !s.isEmpty())
				.collect(Collectors.toUnmodifiableSet());
	}

	/** Chance of a soil type (already limited to 0-100 by {@link #load}). */
	public static int chance(Soil soil) {
		// Only valid after load(), because CHANCES is empty until then.
		return CHANCES.get(soil).get();
	}

	/** Mods whose seeds never drop (excluded_mods setting). */
	public static Set<String> excludedMods() {
		return excludedMods;
	}

	/** Tool required for the extra seed drops (required_tool setting). */
	public static RequiredTool requiredTool() {
		return requiredTool;
	}

	private static RequiredTool parseTool(String raw) {
		try {
			// Locale.ROOT keeps uppercasing independent of the system language.
			return RequiredTool.valueOf(raw.strip().toUpperCase(Locale.ROOT));
		} catch (IllegalArgumentException e) {
			// REQUIRED_TOOL keeps the invalid text, so the saved file still shows it.
			Constants.LOG.warn("Invalid required_tool '{}': using any", raw);
			return RequiredTool.ANY;
		}
	}
}
