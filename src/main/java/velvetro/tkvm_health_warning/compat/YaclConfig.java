/*
 * Builds the YACL settings screen for the mod's toggles, reading and writing Config's static
 * fields directly. Each of Config's ten toggles appears once, as a tick box: seven in a visual
 * category and three in an audio category. The heartbeat toggle sits under audio and is the only
 * option without a description. Each binding's getter reads its static, its setter assigns it, and
 * its default is true, matching Config's initial values. The builder's save callback then writes
 * every static to the JSON file through Config.save.
 */
package velvetro.tkvm_health_warning.compat;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.TickBoxControllerBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import velvetro.tkvm_health_warning.Config;

/**
 * In the shown code, YACL types are referenced only from this class. The entry point calls
 * createScreen only after finding one of the YACL mod ids loaded.
 */
public class YaclConfig {
    /**
     * Builds a new screen on every call, with parent handed to generateScreen as the screen to go
     * back to. Because the getters read the statics each time, the screen shows whatever values
     * are current, including ones just reloaded from the file. Resetting an option restores its
     * binding default of true.
     */
    public static Screen createScreen(Screen parent) {
        // The order of the option calls is the order they appear on screen. A new toggle added to
        // Config needs its own option here with a matching getter and setter; otherwise it is
        // still saved to the file but cannot be changed from the screen. Config.save only logs a
        // write failure, so a failed save leaves the edited statics in memory without persisting
        // them.
        return YetAnotherConfigLib.createBuilder()
                .title(Component.m_237113_("TKVM Health Warning"))

                // GROUP 1: VISUALS
                .category(ConfigCategory.createBuilder()
                        .name(Component.m_237113_("Visual Effects"))
                        .option(Option.<Boolean>createBuilder()
                                .name(Component.m_237113_("Enable Grayscale"))
                                .description(OptionDescription.of(Component.m_237113_("Toggles the desaturation effect at low health.")))
                                .binding(true, () -> Config.ENABLE_GRAYSCALE, v -> Config.ENABLE_GRAYSCALE = v)
                                .controller(TickBoxControllerBuilder::create)
                                .build())
                        .option(Option.<Boolean>createBuilder()
                                .name(Component.m_237113_("Enable Vignette"))
                                .description(OptionDescription.of(Component.m_237113_("Toggles the red border around the screen.")))
                                .binding(true, () -> Config.ENABLE_VIGNETTE, v -> Config.ENABLE_VIGNETTE = v)
                                .controller(TickBoxControllerBuilder::create)
                                .build())
                        .option(Option.<Boolean>createBuilder()
                                .name(Component.m_237113_("Enable Pulse"))
                                .description(OptionDescription.of(Component.m_237113_("Toggles the screen pulsing effect.")))
                                .binding(true, () -> Config.ENABLE_PULSE, v -> Config.ENABLE_PULSE = v)
                                .controller(TickBoxControllerBuilder::create)
                                .build())
                        .option(Option.<Boolean>createBuilder()
                                .name(Component.m_237113_("Enable Camera Shake"))
                                .description(OptionDescription.of(Component.m_237113_("Toggles screen shaking when taking heavy damage.")))
                                .binding(true, () -> Config.ENABLE_SHAKE, v -> Config.ENABLE_SHAKE = v)
                                .controller(TickBoxControllerBuilder::create)
                                .build())
                        .option(Option.<Boolean>createBuilder()
                                .name(Component.m_237113_("Enable Death VFX"))
                                .description(OptionDescription.of(Component.m_237113_("Toggles the special effects shown upon player death.")))
                                .binding(true, () -> Config.ENABLE_DEATH_VFX, v -> Config.ENABLE_DEATH_VFX = v)
                                .controller(TickBoxControllerBuilder::create)
                                .build())
                        .option(Option.<Boolean>createBuilder()
                                .name(Component.m_237113_("Enable Ash Particles"))
                                .description(OptionDescription.of(Component.m_237113_("Toggles ash falling around the player at low health.")))
                                .binding(true, () -> Config.ENABLE_ASH_PARTICLES, v -> Config.ENABLE_ASH_PARTICLES = v)
                                .controller(TickBoxControllerBuilder::create)
                                .build())
                        .option(Option.<Boolean>createBuilder()
                                .name(Component.m_237113_("Enable Blood Particles"))
                                .description(OptionDescription.of(Component.m_237113_("Toggles redstone 'blood' particles when critically injured.")))
                                .binding(true, () -> Config.ENABLE_BLOOD_PARTICLES, v -> Config.ENABLE_BLOOD_PARTICLES = v)
                                .controller(TickBoxControllerBuilder::create)
                                .build())
                        .build())

                // GROUP 2: SOUNDS
                .category(ConfigCategory.createBuilder()
                        .name(Component.m_237113_("Audio Effects"))
                        .option(Option.<Boolean>createBuilder()
                                .name(Component.m_237113_("Enable Heartbeat"))
                                .binding(true, () -> Config.ENABLE_HEARTBEAT, v -> Config.ENABLE_HEARTBEAT = v)
                                .controller(TickBoxControllerBuilder::create)
                                .build())
                        .option(Option.<Boolean>createBuilder()
                                .name(Component.m_237113_("Enable Heavy Impact"))
                                .description(OptionDescription.of(Component.m_237113_("Plays a loud thud when dropping below 50% health.")))
                                .binding(true, () -> Config.ENABLE_HEAVY_IMPACT_SOUND, v -> Config.ENABLE_HEAVY_IMPACT_SOUND = v)
                                .controller(TickBoxControllerBuilder::create)
                                .build())
                        .option(Option.<Boolean>createBuilder()
                                .name(Component.m_237113_("Enable Death Impact"))
                                .description(OptionDescription.of(Component.m_237113_("Plays a sound effect the moment the player dies.")))
                                .binding(true, () -> Config.ENABLE_DEATH_SOUND, v -> Config.ENABLE_DEATH_SOUND = v)
                                .controller(TickBoxControllerBuilder::create)
                                .build())
                        .build())

                .save(Config::save)
                .build()
                .generateScreen(parent);
    }
}
