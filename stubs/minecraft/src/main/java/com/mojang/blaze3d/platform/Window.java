// Stand-in for blaze3d's Window: 1920x1080 at GUI scale 2.
package com.mojang.blaze3d.platform;

public class Window {
    public int m_85445_() { return 960; }
    public int m_85446_() { return 540; }
}
