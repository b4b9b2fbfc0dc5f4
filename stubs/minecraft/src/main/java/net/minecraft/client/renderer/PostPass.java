// Stand-in for Minecraft's PostPass.
package net.minecraft.client.renderer;

public record PostPass(EffectInstance m_110074_) {}
