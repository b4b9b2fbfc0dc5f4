// Stand-in for Minecraft's ParticleType, which is its own options here.
package net.minecraft.core.particles;

public record ParticleType<T extends ParticleOptions>(String id) implements ParticleOptions {
    @Override
    public String toString() { return id; }
}
