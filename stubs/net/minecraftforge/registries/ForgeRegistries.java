// Stand-in for Forge's registry keys.
package net.minecraftforge.registries;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.common.loot.IGlobalLootModifier;

public final class ForgeRegistries {
	public static final class Keys {
		public static final ResourceKey<Registry<MapCodec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS = ResourceKey.createRegistryKey(Identifier.fromNamespaceAndPath("forge", "global_loot_modifier_serializers"));
	}
}
