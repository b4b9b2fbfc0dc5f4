// Stand-in for Forge's VanillaGuiOverlay.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/**
 * VIGNETTE here draws nothing, unlike Forge.
 */
public enum VanillaGuiOverlay {
    VIGNETTE;

    private final NamedGuiOverlay type = new NamedGuiOverlay(new ResourceLocation("minecraft", "vignette"), (gui, graphics, partialTick, width, height) -> {});

    public NamedGuiOverlay type() { return type; }
}
