// Stand-in for YACL 3's ConfigCategory, its own builder.
package dev.isxander.yacl3.api;

import java.util.*;
import net.minecraft.network.chat.Component;

/**
 * build checks nothing here, while YACL requires a name.
 */
public class ConfigCategory {
    private Component name;
    final List<Option<?>> options = new ArrayList<>();

    public static ConfigCategory createBuilder() { return new ConfigCategory(); }
    public ConfigCategory name(Component name) { this.name = name; return this; }
    public ConfigCategory option(Option<?> option) { options.add(option); return this; }
    public ConfigCategory build() { return this; }

    @Override
    public String toString() { return "category " + name + options.stream().map(option -> "\n  " + option).reduce("", String::concat); }
}
