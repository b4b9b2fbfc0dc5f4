// Stand-in for Minecraft's Block; a block is its own default state here.
package net.minecraft.world.level.block;

public class Block {
    public Block m_49966_() { return this; }
}
