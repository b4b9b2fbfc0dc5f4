// Stand-in for Forge's DeferredRegister: filled by the registry event.
package net.minecraftforge.registries;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.client.main.Main;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Every RegisterEvent runs all entries here; Forge fills them only for the event's matching
 * registry.
 */
public class DeferredRegister<T> {
    private final String modId;
    private final List<Runnable> entries = new ArrayList<>();

    private DeferredRegister(String modId) { this.modId = modId; }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modId) { return new DeferredRegister<>(modId); }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> entry = new RegistryObject<>();
        entries.add(() -> {
            entry.value = supplier.get();
            Main.out.println("registered " + modId + ":" + name);
        });
        return entry;
    }

    public void register(IEventBus bus) { bus.addListener((RegisterEvent event) -> entries.forEach(Runnable::run)); }
}
