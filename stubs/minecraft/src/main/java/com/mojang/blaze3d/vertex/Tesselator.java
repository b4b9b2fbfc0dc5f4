// Stand-in for blaze3d's Tesselator: prints each quad drawn.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.client.main.Main;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();

    public static Tesselator m_85913_() { return INSTANCE; }
    public BufferBuilder m_85915_() { return builder; }

    /**
     * Prints one line per four vertices instead of drawing anything.
     */
    public void m_85914_() {
        for (int i = 0; i < builder.vertices / 4; i++) {
            Main.out.printf("quad %s %s alpha %.2f%n", RenderSystem.shaderTexture, Main.asset(RenderSystem.shaderTexture) != null ? "found" : "missing", RenderSystem.shaderAlpha);
        }
    }
}
