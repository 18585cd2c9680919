// Stand-in for Minecraft's LootContext, with Forge's queried table id: what one loot roll knows.
package net.minecraft.world.level.storage.loot;

import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.jspecify.annotations.Nullable;

public class LootContext {
	private final ServerLevel level;
	private final RandomSource random;
	private final Map<LootContextParams.Key<?>, Object> params;
	private @Nullable Identifier queriedLootTableId;

	public LootContext(ServerLevel level, RandomSource random, Map<LootContextParams.Key<?>, Object> params) {
		this.level = level;
		this.random = random;
		this.params = params;
	}

	@SuppressWarnings("unchecked")
	public <T> @Nullable T getOptional(LootContextParams.Key<T> param) {
		return (T) params.get(param);
	}

	public boolean hasParameter(LootContextParams.Key<?> param) {
		return params.containsKey(param);
	}

	public RegistryAccess getResolver() {
		return level.registryAccess();
	}

	public ServerLevel getLevel() {
		return level;
	}

	public RandomSource getRandom() {
		return random;
	}

	public @Nullable Identifier getQueriedLootTableId() {
		// Null until set in this stub; Forge gives a placeholder unknown-table id instead.
		return queriedLootTableId;
	}

	public void setQueriedLootTableId(Identifier id) {
		// Overwrites any earlier id; Forge keeps the first one set.
		queriedLootTableId = id;
	}
}
