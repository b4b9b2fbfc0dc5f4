// Stand-in for Forge's ModList.
package net.minecraftforge.fml;

import java.util.*;

/**
 * isLoaded only checks IDS here.
 */
public class ModList {
    public static final Set<String> IDS = new TreeSet<>();
    private static final ModList LIST = new ModList();

    public static ModList get() { return LIST; }
    public boolean isLoaded(String modId) { return IDS.contains(modId); }
}
