// Stand-in for Minecraft's Player: health out of 20, standing at 0, 64, 0.
package net.minecraft.world.entity.player;

public class Player {
    public float health = 20.0f;

    public boolean m_6084_() { return health > 0.0f; }
    public float m_21223_() { return health; }
    public float m_21233_() { return 20.0f; }
    public double m_20185_() { return 0.0; }
    public double m_20186_() { return 64.0; }
    public double m_20189_() { return 0.0; }
}
