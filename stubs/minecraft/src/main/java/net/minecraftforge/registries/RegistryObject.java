// Stand-in for Forge's RegistryObject.
package net.minecraftforge.registries;

/**
 * get gives null when absent, unlike Forge, which throws.
 */
public class RegistryObject<T> {
    T value;

    public boolean isPresent() { return value != null; }
    public T get() { return value; }
}
