// Stand-in for Forge's RegisterGuiOverlaysEvent.
package net.minecraftforge.client.event;

import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.*;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    private final String modId;
    private final List<NamedGuiOverlay> aboveAll;

    public RegisterGuiOverlaysEvent(String modId, List<NamedGuiOverlay> aboveAll) { this.modId = modId; this.aboveAll = aboveAll; }

    /**
     * Adds a repeated id as well, where Forge rejects an overlay id that is already registered.
     */
    public void registerAboveAll(String id, IGuiOverlay overlay) {
        aboveAll.add(new NamedGuiOverlay(new ResourceLocation(modId, id), overlay));
    }
}
