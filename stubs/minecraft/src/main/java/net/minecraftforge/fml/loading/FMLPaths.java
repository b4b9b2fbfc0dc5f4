// Stand-in for Forge's FMLPaths: the config folder, set by the stand-in game.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    public Path path;

    public Path get() { return path; }
}
