// Stand-in for Minecraft's Screen, with the stand-in game's click and save.
package net.minecraft.client.gui.screens;

public class Screen {
    public void click(String control) {}

    public void save() {}
}
