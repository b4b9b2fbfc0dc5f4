// Stand-in for Minecraft's client, in a joined world.
package net.minecraft.client;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static Minecraft instance;
    public Level f_91073_ = new Level();
    public Player f_91074_ = new Player();
    public GameRenderer f_91063_ = new GameRenderer();

    public Minecraft() { instance = this; }
    public static Minecraft m_91087_() { return instance; }
    /**
     * Fixed false here; the real client reports its pause state.
     */
    public boolean m_91104_() { return false; }
}
