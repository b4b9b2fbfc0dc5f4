/*
 * Declares three sound events in a Forge deferred register under the mod id; each is built lazily
 * by a supplier whose id repeats its registry name. register must receive the mod event bus so the
 * entries are really added when the registry event fires.
 */
package velvetro.tkvm_health_warning.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import velvetro.tkvm_health_warning.Tkvm_health_warning;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, Tkvm_health_warning.MODID);

    public static final RegistryObject<SoundEvent> HEARTBEAT = SOUND_EVENTS.register("heartbeat",
            () -> SoundEvent.m_262824_(new ResourceLocation(Tkvm_health_warning.MODID, "heartbeat")));
    public static final RegistryObject<SoundEvent> HEAVY_IMPACT = SOUND_EVENTS.register("heavy_impact",
            () -> SoundEvent.m_262824_(new ResourceLocation(Tkvm_health_warning.MODID, "heavy_impact")));
    public static final RegistryObject<SoundEvent> DEATH_IMPACT = SOUND_EVENTS.register("death_impact",
            () -> SoundEvent.m_262824_(new ResourceLocation(Tkvm_health_warning.MODID, "death_impact")));

    public static void register(IEventBus eventBus) {
        // Without this call the three RegistryObjects stay unbound and calling get() on them
        // fails.
        SOUND_EVENTS.register(eventBus);
    }
}
