package velvetro.tkvm_health_warning.client;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

import velvetro.tkvm_health_warning.Config;
import velvetro.tkvm_health_warning.event.LowHealthClientEvents;

public class LowHealthOverlay {
	/**
	 * Draws the red vignette above every other HUD layer: while the player lives, at the alpha the
	 * client tick worked out; once dead, at full strength when the death effects are on.
	 */
	public static final IGuiOverlay HUD_LOW_HEALTH = (gui, graphics, partialTick, width, height) -> {
		Player player = Minecraft.m_91087_().f_91074_;
		if (player == null) return;
		float alpha = player.m_6084_()
				? Mth.m_14179_(partialTick, LowHealthClientEvents.prevRedAlpha, LowHealthClientEvents.currentRedAlpha)
				: Config.ENABLE_DEATH_VFX ? 1.0f : 0.0f;
		if (alpha <= 0.01f) return;
		LowHealthClientEvents.drawVignette(graphics, width, height, alpha);
	};
}
