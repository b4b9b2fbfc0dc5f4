// Stand-in for Minecraft's ParticleOptions; toString gives the particle type's id.
package net.minecraft.core.particles;

public interface ParticleOptions {}
