// Stand-in for blaze3d's RenderSystem: keeps the shader texture and alpha.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    public static ResourceLocation shaderTexture;
    public static float shaderAlpha = 1.0f;

    /**
     * Empty here; the real RenderSystem sets GL depth and blend state.
     */
    public static void disableDepthTest() {}
    public static void enableDepthTest() {}
    public static void depthMask(boolean flag) {}
    public static void enableBlend() {}
    public static void defaultBlendFunc() {}
    public static void setShader(Supplier<?> shader) {}
    public static void setShaderColor(float red, float green, float blue, float alpha) { shaderAlpha = alpha; }
    public static void setShaderTexture(int unit, ResourceLocation texture) { shaderTexture = texture; }
}
