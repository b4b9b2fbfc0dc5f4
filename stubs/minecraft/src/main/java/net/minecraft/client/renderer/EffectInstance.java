// Stand-in for Minecraft's EffectInstance: setting a declared uniform prints it.
package net.minecraft.client.renderer;

import java.util.Set;
import net.minecraft.client.main.Main;

public record EffectInstance(String name, Set<String> uniforms) {
    /** An undeclared name gets a dummy uniform that keeps nothing, as in the game. */
    public Uniform m_108960_(String uniform) { return new Uniform(uniforms.contains(uniform) ? name + " " + uniform : null); }

    public record Uniform(String name) {
        public void m_5985_(float value) {
            if (name != null) Main.out.printf("uniform %s %.4f%n", name, value);
        }
    }
}
