// Stand-in for Minecraft's LootTable: rolls the pools of its JSON. Each roll of a pool picks one
// of its entries' items evenly; an entry names an item, or a tag whose items each count.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class LootTable {
	private static final int MAX_STACK = 64;
	private final JsonObject json;

	public LootTable(JsonObject json) {
		this.json = json;
	}

	/** Passes stacks on in pieces of at most a full stack. */
	public static Consumer<ItemStack> createStackSplitter(ServerLevel level, Consumer<ItemStack> output) {
		return stack -> {
			for (int left = stack.getCount(); left > 0; left -= MAX_STACK) {
				// Splits at 64 for every item, unlike Minecraft, which uses each item's own
				// maximum stack size.
				output.accept(new ItemStack(stack.typeHolder(), Math.min(left, MAX_STACK)));
			}
		};
	}

	public void getRandomItemsRaw(LootContext context, Consumer<ItemStack> output) {
		// A table without pools is empty.
		for (JsonElement pool : json.has("pools") ? json.getAsJsonArray("pools") : new JsonArray()) {
			List<Holder<Item>> items = new ArrayList<>();
			for (JsonElement element : pool.getAsJsonObject().getAsJsonArray("entries")) {
				JsonObject entry = element.getAsJsonObject();
				Identifier name = Identifier.parse(entry.get("name").getAsString());
				if (entry.get("type").getAsString().equals("minecraft:tag")) {
					items.addAll(BuiltInRegistries.ITEM.getTagOrEmpty(TagKey.create(Registries.ITEM, name)));
				} else {
					items.add(BuiltInRegistries.ITEM.getOrCreate(name));
				}
			}
			// Rolls must be a plain integer here; Minecraft also takes number providers such as
			// uniform ranges.
			for (int i = pool.getAsJsonObject().get("rolls").getAsInt(); i > 0 && !items.isEmpty(); i--) {
				output.accept(new ItemStack(items.get(context.getRandom().nextInt(items.size()))));
			}
		}
	}
}
