// Stand-in for Minecraft's client level: prints sounds, counts particles.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.client.main.Main;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.*;

/**
 * Unlike the game's level, which plays sounds and spawns particles, this stub prints each sound
 * and only counts particles by name.
 */
public class Level {
    public long gameTime;
    public final Map<String, Integer> particles = new TreeMap<>();

    public long m_46467_() { return gameTime; }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        Main.out.printf("sound %s volume %.2f pitch %.2f %s%n", sound, volume, pitch, Main.soundStatus(sound.location()));
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) { particles.merge(particle.toString(), 1, Integer::sum); }
}
