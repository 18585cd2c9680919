// Stand-in for Forge's FMLJavaModLoadingContext: what a mod's constructor is given.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.bus.BusGroup;

public class FMLJavaModLoadingContext {
	private final BusGroup modBusGroup;

	public FMLJavaModLoadingContext(BusGroup modBusGroup) {
		this.modBusGroup = modBusGroup;
	}

	public BusGroup getModBusGroup() {
		return modBusGroup;
	}
}
