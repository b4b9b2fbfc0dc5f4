// Stand-in for Minecraft's GameRenderer: holds the active post effect.
package net.minecraft.client.renderer;

import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;

public class GameRenderer {
    private PostChain postEffect;

    public PostChain m_109149_() { return postEffect; }
    public void m_109128_(ResourceLocation id) { postEffect = Main.loadPostChain(id); }
    /**
     * Only drops the chain; the game also closes it.
     */
    public void m_109086_() { postEffect = null; }
    public static Object m_172817_() { return null; }
}
