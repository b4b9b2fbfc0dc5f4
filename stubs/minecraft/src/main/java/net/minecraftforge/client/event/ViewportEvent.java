// Stand-in for Forge's ViewportEvent: camera angles, fog distances and fog colour.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * ComputeCameraAngles here has no yaw and starts pitch and roll at zero, while Forge's event
 * starts with the camera's current angles.
 */
public abstract class ViewportEvent extends Event {
    private final double partialTick;

    ViewportEvent(double partialTick) { this.partialTick = partialTick; }
    public double getPartialTick() { return partialTick; }

    public static class RenderFog extends ViewportEvent implements ICancellableEvent {
        private float near, far;

        public RenderFog(double partialTick, float near, float far) { super(partialTick); this.near = near; this.far = far; }
        public float getNearPlaneDistance() { return near; }
        public float getFarPlaneDistance() { return far; }
        public void setNearPlaneDistance(float distance) { near = distance; }
        public void setFarPlaneDistance(float distance) { far = distance; }
    }

    public static class ComputeFogColor extends ViewportEvent {
        private float red, green, blue;

        public ComputeFogColor(double partialTick, float red, float green, float blue) { super(partialTick); this.red = red; this.green = green; this.blue = blue; }
        public float getRed() { return red; }
        public float getGreen() { return green; }
        public float getBlue() { return blue; }
        public void setRed(float red) { this.red = red; }
        public void setGreen(float green) { this.green = green; }
        public void setBlue(float blue) { this.blue = blue; }
    }

    public static class ComputeCameraAngles extends ViewportEvent {
        private float pitch, roll;

        public ComputeCameraAngles(double partialTick) { super(partialTick); }
        public float getPitch() { return pitch; }
        public float getRoll() { return roll; }
        public void setPitch(float pitch) { this.pitch = pitch; }
        public void setRoll(float roll) { this.roll = roll; }
    }
}
