// Stand-in for Forge's IEventBus over net.neoforged:bus.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.*;
import java.util.function.Consumer;
import net.neoforged.bus.api.*;

/**
 * Unlike Forge, post returns the event rather than whether it was cancelled, and register adds
 * every listener at normal priority.
 */
public interface IEventBus {
    net.neoforged.bus.api.IEventBus bus();

    static IEventBus create() {
        net.neoforged.bus.api.IEventBus bus = BusBuilder.builder().build();
        return () -> bus;
    }

    default <T extends Event> void addListener(Consumer<T> listener) { bus().addListener(listener); }

    default <T extends Event> T post(T event) { return bus().post(event); }

    /** A class subscribes its static @SubscribeEvent methods, an object its instance ones. */
    @SuppressWarnings("unchecked")
    default void register(Object target) {
        boolean isClass = target instanceof Class;
        for (Method method : (isClass ? (Class<?>) target : target.getClass()).getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == isClass) {
                bus().addListener(EventPriority.NORMAL, false, (Class<Event>) method.getParameterTypes()[0], event -> {
                    try {
                        method.invoke(target, event);
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e.getCause());
                    }
                });
            }
        }
    }
}
