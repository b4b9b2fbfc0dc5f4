// Stand-in for Forge's FMLJavaModLoadingContext: a mod's own event bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;

public class FMLJavaModLoadingContext extends ModLoadingContext {
    /**
     * Each context makes a fresh bus here, where Forge hands out the mod container's bus.
     */
    private final IEventBus modEventBus = IEventBus.create();

    public static FMLJavaModLoadingContext get() { return (FMLJavaModLoadingContext) current; }
    public IEventBus getModEventBus() { return modEventBus; }
}
