/*
 * Forge entry point for the mod. The constructor loads the JSON settings, registers sounds on the
 * mod event bus, adds the common-setup listener and registers the instance on the game bus, and on
 * the client installs a config screen factory. That factory opens the YACL settings screen only
 * when one of three YACL mod ids is loaded, and otherwise returns null. A nested client-only
 * subscriber on the mod bus logs client setup and adds the low-health HUD overlay above all
 * others.
 */
package velvetro.tkvm_health_warning;

import com.mojang.logging.LogUtils;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

import velvetro.tkvm_health_warning.client.LowHealthOverlay;
import velvetro.tkvm_health_warning.compat.YaclConfig;
import velvetro.tkvm_health_warning.init.ModSounds;

@Mod(Tkvm_health_warning.MODID)
public class Tkvm_health_warning {
    public static final String MODID = "tkvm_health_warning";
    private static final Logger LOGGER = LogUtils.getLogger();

    public Tkvm_health_warning() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Runs during construction, before any listener is added, so the toggles already hold the
        // file's values when the setup events later fire.
        Config.loadJsonConfig();

        ModSounds.register(modEventBus);

        modEventBus.addListener(this::commonSetup);
        MinecraftForge.EVENT_BUS.register(this);

        // Only the client gets a config screen; the factory refers to client classes such as
        // Screen and YaclConfig.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            setupClientConfig();
        }
    }

    private void setupClientConfig() {
        ModLoadingContext.get().registerExtensionPoint(
                ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((mc, parent) -> {
                    // check the known YACL mod ids
                    boolean yaclLoaded = ModList.get().isLoaded("yacl")
                            || ModList.get().isLoaded("yet_another_config_lib")
                            || ModList.get().isLoaded("yet_another_config_lib_v3");

                    // The mod ids are checked each time the factory builds a screen, not once at
                    // startup. Any one of the three is enough.
                    if (yaclLoaded) {
                        LOGGER.info("TKVM: YACL detected! Opening screen...");
                        return YaclConfig.createScreen(parent);
                    } else {
                        LOGGER.warn("TKVM: YACL not found (tried 'yacl', 'yet_another_config_lib', and 'yet_another_config_lib_v3').");
                    }
                    // With no YACL id loaded, the factory yields null instead of a screen.
                    return null;
                })
        );
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("TKVM Health Warning: Common Setup Initialized");
    }

    /**
     * Static handlers here receive mod-bus events and are registered only on the client dist, so
     * the overlay registration does not run on a dedicated server.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {

        @SubscribeEvent
        public static void onClientSetup(final FMLClientSetupEvent event) {
            LOGGER.info("TKVM Health Warning: Client Setup Initialized");
        }

        @SubscribeEvent
        public static void registerOverlays(RegisterGuiOverlaysEvent event) {
            // Registered above every other overlay, so it is drawn over the rest of the HUD.
            event.registerAboveAll("low_health_vignette", LowHealthOverlay.HUD_LOW_HEALTH);
        }
    }
}
