// Stand-in for Forge's ModLoadingContext.
package net.minecraftforge.fml;

import java.util.*;
import java.util.function.Supplier;

/**
 * get reads a static; Forge's is thread-local.
 */
public class ModLoadingContext {
    public static ModLoadingContext current;
    public final Map<Class<?>, Supplier<?>> extensions = new HashMap<>();

    public static ModLoadingContext get() { return current; }

    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> extension) { extensions.put(point, extension); }
}
