// Stand-in for YACL 3's OptionDescription.
package dev.isxander.yacl3.api;

import java.util.List;
import net.minecraft.network.chat.Component;

/**
 * Keeps only text, where YACL's description can also carry an image.
 */
public record OptionDescription(List<Component> text) {
    public static OptionDescription of(Component... description) { return new OptionDescription(List.of(description)); }

    @Override
    public String toString() { return String.join(" ", text.stream().map(Component::text).toList()); }
}
