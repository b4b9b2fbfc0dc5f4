// Stand-in for Minecraft's PostChain: a named list of passes.
package net.minecraft.client.renderer;

import java.util.List;

public class PostChain {
    private final String name;
    private final List<PostPass> f_110009_;

    public PostChain(String name, List<PostPass> passes) { this.name = name; this.f_110009_ = passes; }
    public String m_110022_() { return name; }
}
