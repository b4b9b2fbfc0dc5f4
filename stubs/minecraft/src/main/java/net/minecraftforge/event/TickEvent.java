// Stand-in for Forge's TickEvent.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

/**
 * Carries only a phase; Forge's TickEvent also carries a type and a side.
 */
public abstract class TickEvent extends Event {
    public enum Phase { START, END }

    public final Phase phase;

    TickEvent(Phase phase) { this.phase = phase; }

    public static class ClientTickEvent extends TickEvent {
        public ClientTickEvent(Phase phase) { super(phase); }
    }

    public static class RenderTickEvent extends TickEvent {
        public final float renderTickTime;

        public RenderTickEvent(Phase phase, float renderTickTime) { super(phase); this.renderTickTime = renderTickTime; }
    }
}
