// Example host: a stand-in for the game, Forge and JEI that starts the mod, loads its data as the
// game does, breaks blocks and runs the JEI plugin. Not the game's code.
package examplehost;

import bramelix.seedsfromdirt.Constants;
import bramelix.seedsfromdirt.Main;
import bramelix.seedsfromdirt.compat.jei.SeedsJeiPlugin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mojang.serialization.MapCodec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Stream;

import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

import org.jspecify.annotations.Nullable;

public final class ExampleHost {
	private static final Gson GSON = new Gson();

	public final BusGroup modBus = new BusGroup();
	public final Registry<LootTable> lootTables = new Registry<>(Registries.LOOT_TABLE, id -> new LootTable(new JsonObject()));
	public final Registry<Enchantment> enchantments = new Registry<>(Registries.ENCHANTMENT, id -> new Enchantment());
	public final ServerLevel level = new ServerLevel(new RegistryAccess(lootTables, enchantments));
	private final List<IGlobalLootModifier> modifiers = new ArrayList<>();

	/** Starts the mod as Forge does, then loads the data of the classpath and of the datapack folders. */
	public ExampleHost(Path gameDir, List<Path> datapacks) throws Exception {
		FMLPaths.loadAbsolutePaths(gameDir);
		new Main(new FMLJavaModLoadingContext(modBus));

		List<Path> roots = new ArrayList<>();
		for (URL url : Collections.list(getClass().getClassLoader().getResources("data"))) {
			roots.add(Path.of(url.toURI()));
		}
		datapacks.forEach(pack -> roots.add(pack.resolve("data")));
		// Tag values by type (block, item, entity_type) and tag; other files by "namespace:folder/path".
		Map<String, Map<Identifier, List<String>>> tags = new HashMap<>();
		Map<String, JsonObject> files = new HashMap<>();
		for (Path root : roots) {
			try (Stream<Path> walk = Files.walk(root)) {
				for (Path file : walk.filter(f -> f.toString().endsWith(".json")).toList()) {
					String[] parts = root.relativize(file).toString().replace('\\', '/').replaceAll("\\.json$", "").split("/", 2);
					JsonObject json = GSON.fromJson(Files.readString(file), JsonObject.class);
					if (parts[1].startsWith("tags/")) {
						String[] tag = parts[1].split("/", 3);
						List<String> values = tags.computeIfAbsent(tag[1], type -> new HashMap<>()).computeIfAbsent(Identifier.fromNamespaceAndPath(parts[0], tag[2]), id -> new ArrayList<>());
						// Values from later roots are appended; the replace field and the object
						// entries of the game's tag files are not read here.
						json.getAsJsonArray("values").forEach(value -> values.add(value.getAsString()));
					} else {
						// A file of the same name in a later root replaces the earlier one whole,
						// so a datapack's global_loot_modifiers would replace the mod's list;
						// Forge merges the entries of all packs unless replace is set.
						files.put(parts[0] + ":" + parts[1], json);
					}
				}
			}
		}
		bind(BuiltInRegistries.BLOCK, tags.getOrDefault("block", Map.of()));
		bind(BuiltInRegistries.ITEM, tags.getOrDefault("item", Map.of()));
		bind(BuiltInRegistries.ENTITY_TYPE, tags.getOrDefault("entity_type", Map.of()));
		files.forEach((name, json) -> {
			if (name.contains(":loot_table/")) lootTables.register(Identifier.parse(name.replace(":loot_table/", ":")), new LootTable(json));
		});
		// Forge builds each listed modifier with the codec registered under its type.
		for (JsonElement entry : files.get("forge:loot_modifiers/global_loot_modifiers").getAsJsonArray("entries")) {
			Identifier id = Identifier.parse(entry.getAsString());
			JsonObject json = files.get(id.getNamespace() + ":loot_modifiers/" + id.getPath());
			Identifier type = Identifier.parse(json.get("type").getAsString());
			MapCodec<? extends IGlobalLootModifier> codec = modBus.entry(ResourceKey.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, type)).orElseThrow();
			modifiers.add(codec.decode(json));
		}
		try (Reader reader = new InputStreamReader(getClass().getResourceAsStream("/assets/" + Constants.MOD_ID + "/lang/en_us.json"), StandardCharsets.UTF_8)) {
			Language.inject(new Language(GSON.fromJson(reader, new TypeToken<Map<String, String>>() {}.getType())));
		}
	}

	private static <T> void bind(Registry<T> registry, Map<Identifier, List<String>> tags) {
		// Clearing also drops the entries of the static registries, so items from an earlier host
		// are made again; the game's built-in registries keep theirs and only have their tags
		// rebound.
		registry.clear();
		tags.keySet().forEach(tag -> registry.bindTag(TagKey.create(registry.key(), tag), resolve(tags, tag)));
	}

	/** The ids in a tag, with the tags that it names (#id) taken in. */
	private static Set<Identifier> resolve(Map<Identifier, List<String>> tags, Identifier tag) {
		Set<Identifier> ids = new LinkedHashSet<>();
		for (String value : tags.getOrDefault(tag, List.of())) {
			if (value.startsWith("#")) {
				// A # name that no file defines adds nothing here, while the game fails to load a
				// tag that names a missing one.
				ids.addAll(resolve(tags, Identifier.parse(value.substring(1))));
			} else {
				ids.add(Identifier.parse(value));
			}
		}
		return ids;
	}

	/** An item with enchantment levels, e.g. {"fortune": "3"}. */
	public ItemStack tool(String item, Map<String, String> levels) {
		ItemStack tool = new ItemStack(BuiltInRegistries.ITEM.getOrCreate(Identifier.parse(item)));
		levels.forEach((enchantment, level) -> tool.enchant(enchantments.getOrCreate(Identifier.parse(enchantment)), Integer.parseInt(level)));
		return tool;
	}

	/** Breaks a block with a tool (or by hand, or by an explosion) and returns what it drops. */
	public List<ItemStack> breakBlock(String block, @Nullable ItemStack tool, boolean explosion, RandomSource random) {
		BlockState state = new BlockState(BuiltInRegistries.BLOCK.getOrCreate(Identifier.parse(block)));
		// No ORIGIN is set and a bare hand leaves TOOL out, whereas the game's block drops carry
		// ORIGIN and an empty stack as the tool.
		Map<LootContextParams.Key<?>, Object> params = new HashMap<>(Map.of(LootContextParams.BLOCK_STATE, state));
		if (tool != null) params.put(LootContextParams.TOOL, tool);
		if (explosion) params.put(LootContextParams.EXPLOSION_RADIUS, 4f);
		return roll(state.getBlock().getLootTable().orElseThrow(), new LootContext(level, random, params));
	}

	/** Rolls a loot table (a missing one is empty) and applies the loot modifiers, as Forge does. */
	public List<ItemStack> roll(ResourceKey<LootTable> key, LootContext context) {
		LootTable table = lootTables.getOrCreate(key.identifier()).value();
		ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
		context.setQueriedLootTableId(key.identifier());
		table.getRandomItemsRaw(context, LootTable.createStackSplitter(level, loot::add));
		for (IGlobalLootModifier modifier : modifiers) {
			loot = modifier.apply(table, loot, context);
		}
		return loot;
	}

	/** Creates the JEI plugin, as JEI does for the class marked @JeiPlugin, and lets it register. */
	public void jei(IRecipeRegistration registration) {
		// Only registerRecipes is called, on a new plugin; JEI also calls getPluginUid and its
		// other hooks.
		new SeedsJeiPlugin().registerRecipes(registration);
	}

	/** A JEI info entry as its texts and its item ids. */
	public static String entry(List<ItemStack> stacks, Component... texts) {
		return Arrays.stream(texts).map(Component::getString).toList() + " " + count(stacks).keySet();
	}

	/** Item ids with their counts. */
	public static Map<String, Integer> count(List<ItemStack> stacks) {
		Map<String, Integer> counts = new TreeMap<>();
		stacks.forEach(stack -> counts.merge(stack.typeHolder().unwrapKey().orElseThrow().identifier().toString(), stack.getCount(), Integer::sum));
		return counts;
	}

	/** Arguments: see the README. */
	public static void main(String[] args) throws Exception {
		List<Path> datapacks = new ArrayList<>();
		Map<String, String> options = new LinkedHashMap<>();
		for (String arg : args) {
			String[] pair = arg.split("=", 2);
			if (pair[0].equals("datapack")) datapacks.add(Path.of(pair[1]));
			else options.put(pair[0], pair.length > 1 ? pair[1] : "");
		}
		ExampleHost host = new ExampleHost(Path.of(""), datapacks);
		System.out.println(Constants.MOD_NAME + " started, config: " + FMLPaths.CONFIGDIR.get().resolve(Constants.MOD_ID + ".toml"));
		if (options.remove("jei") != null) {
			host.jei((stacks, texts) -> System.out.println(entry(stacks, texts)));
		}
		String block = options.remove("break");
		String tool = options.remove("tool");
		boolean explosion = options.remove("explosion") != null;
		String times = options.remove("times");
		RandomSource random = RandomSource.create();
		// The options left are enchantment levels.
		for (int i = 1; block != null && i <= (times == null ? 1 : Integer.parseInt(times)); i++) {
			System.out.println("break " + i + ": " + count(host.breakBlock(block, tool == null ? null : host.tool(tool, options), explosion, random)));
		}
	}
}
