// Stand-in for Minecraft's ParticleType; a type without options is its own options, as SimpleParticleType is.
package net.minecraft.core.particles;

public record ParticleType<T extends ParticleOptions>(String id) implements ParticleOptions {
    @Override
    public String toString() { return id; }
}
