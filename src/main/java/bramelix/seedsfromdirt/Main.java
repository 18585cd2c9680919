/*
 * Entry point of the mod: the static block queues the loot modifier codec, and the constructor
 * reads the config file, then hands the deferred register to the mod bus so Forge registers that
 * codec.
 */
package bramelix.seedsfromdirt;

import bramelix.seedsfromdirt.config.ModConfig;
import bramelix.seedsfromdirt.drops.SeedDropsModifier;

import com.mojang.serialization.MapCodec;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

@Mod(Constants.MOD_ID)
public class Main {

	private static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> LOOT_MODIFIERS = DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, Constants.MOD_ID);

	static {
		// Registered under seedsfromdirt:seed_drops; the supplier defers reading
		// SeedDropsModifier.CODEC until registration runs.
		LOOT_MODIFIERS.register("seed_drops", () -> SeedDropsModifier.CODEC);
	}

	public Main(FMLJavaModLoadingContext context) {
		BusGroup modBus = context.getModBusGroup();
		ModConfig.load(FMLPaths.CONFIGDIR.get());
		LOOT_MODIFIERS.register(modBus);
	}
}
