// Stand-in for Minecraft's BlockParticleOption.
package net.minecraft.core.particles;

import net.minecraft.world.level.block.Block;

/**
 * Holds a Block where Minecraft's option holds a BlockState.
 */
public record BlockParticleOption(ParticleType<BlockParticleOption> type, Block state) implements ParticleOptions {
    @Override
    public String toString() { return type.toString(); }
}
