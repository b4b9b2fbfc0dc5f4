// Stand-in for Minecraft's Screen: what the stand-in game's click and save commands do on the open screen.
package net.minecraft.client.gui.screens;

public class Screen {
    public void click(String control) {}

    public void save() {}
}
