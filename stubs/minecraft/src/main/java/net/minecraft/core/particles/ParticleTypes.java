// Stand-in for Minecraft's ParticleTypes.
package net.minecraft.core.particles;

/**
 * Only two particle types exist here; Minecraft's ParticleTypes holds many more.
 */
public class ParticleTypes {
    public static final ParticleType<?> f_123783_ = new ParticleType<>("minecraft:ash");
    public static final ParticleType<BlockParticleOption> f_123814_ = new ParticleType<>("minecraft:falling_dust");
}
