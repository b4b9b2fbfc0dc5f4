// Stand-in for Minecraft's Mth.
package net.minecraft.util;

public class Mth {
    public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); }
    public static float m_14036_(float value, float min, float max) { return value < min ? min : Math.min(value, max); }
}
