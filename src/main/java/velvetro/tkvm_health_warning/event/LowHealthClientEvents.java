/*
 * Turns the local player's health into client-side warning effects: a desaturating post shader, a
 * red vignette, darker and closer fog, a camera shake, heartbeat and impact sounds, and ash and
 * blood particles. The client tick handler is the only writer of the shared static state. Each
 * tick it copies the current values into the prev fields and then computes new ones. The render
 * and viewport handlers only read those pairs and blend them by the frame's partial tick, so the
 * effects change smoothly between ticks. When the m_6084_ check fails, every effect is cleared
 * once and stays off until it passes again.
 */
package velvetro.tkvm_health_warning.event;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

import velvetro.tkvm_health_warning.Config;
import velvetro.tkvm_health_warning.init.ModSounds;
import velvetro.tkvm_health_warning.mixin.PostChainAccessor;

@Mod.EventBusSubscriber(modid = "tkvm_health_warning", value = Dist.CLIENT)
public class LowHealthClientEvents {
	private static final ResourceLocation DESATURATE_SHADER = new ResourceLocation("tkvm_health_warning", "shaders/post/custom_desaturate.json");
	private static final ResourceLocation VIGNETTE_TEXTURE = new ResourceLocation("tkvm_health_warning", "textures/screens/vignette.png");

	/**
	 * Each prev/current pair holds the values from the last two client ticks, so render code can
	 * blend between them.
	 */
	public static float prevDesatStrength = 0.0f;
	public static float currentDesatStrength = 0.0f;
	private static float targetDesatStrength = 0.0f;
	/**
	 * Adaptive blend rate for desaturation: fast after damage, slow during healing, and easing
	 * back to 0.05 otherwise.
	 */
	private static float lerpSpeed = 0.05f;
	/**
	 * Ticks left during which healing does not switch to the slow rate, so the effect does not
	 * fade while damage is still arriving.
	 */
	private static int damageHoldTimer = 0;
	public static float prevRedAlpha = 0.0f;
	public static float currentRedAlpha = 0.0f;
	public static float impactFlashAlpha = 0.0f;
	public static float pulseAlpha = 0.0f;
	private static float currentShakeIntensity = 0.0f;
	private static float prevShakeIntensity = 0.0f;
	/**
	 * Countdown to the next heartbeat, and the length of the current beat, both in client ticks.
	 */
	private static double heartbeatTicks = 0;
	private static double heartbeatPeriod = 20.0;
	private static double bloodSpawnCooldown = 0;
	private static float lastHealth = 20.0f;
	/**
	 * World time of the last heavy impact, used to space impacts at least 200 ticks apart.
	 */
	private static long lastHeavyImpactTime = 0;

	private static boolean wasDead = false;
	private static final Random RANDOM = new Random();

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		// Work only in the END phase, so state changes once per tick.
		if (event.phase != TickEvent.Phase.END) return;
		Minecraft mc = Minecraft.m_91087_();
		// Skip the tick when m_91104_() is true or when there is no level or player.
		if (mc.m_91104_() || mc.f_91073_ == null || mc.f_91074_ == null) return;
		Player player = mc.f_91074_;
		Level level = mc.f_91073_;
		// On the first tick the check fails, play the death sound once and clear all effects;
		// later ticks return early.
		if (!player.m_6084_()) {
			if (!wasDead) {
				if (Config.ENABLE_DEATH_SOUND && ModSounds.DEATH_IMPACT.isPresent()) {
					level.m_7785_(player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.DEATH_IMPACT.get(), SoundSource.PLAYERS, 1.2f, 1.0f, false);
				}
				wasDead = true;
				resetStates(mc);
			}
			return;
		}
		if (wasDead) {
			wasDead = false;
			// After the check passes again, resync lastHealth so the jump from the old value
			// counts as neither damage nor healing.
			lastHealth = player.m_21223_();
		}
		// Store the previous values before any update, so interpolation spans exactly one tick.
		prevShakeIntensity = currentShakeIntensity;
		prevDesatStrength = currentDesatStrength;
		prevRedAlpha = currentRedAlpha;
		float currentHealth = player.m_21223_();
		float threshold = player.m_21233_() * 0.5f;
		float healthDelta = currentHealth - lastHealth;
		// Any loss sets a 30-tick hold; a gain only slows the blend once the hold has run out.
		if (healthDelta < 0) {
			lerpSpeed = 0.18f;
			damageHoldTimer = 30;
		} else if (healthDelta > 0 && damageHoldTimer <= 0) {
			lerpSpeed = 0.02f;
		} else {
			if (damageHoldTimer > 0) damageHoldTimer--;
			lerpSpeed = Mth.m_14179_(0.05f, lerpSpeed, 0.05f);
		}
		// Dropping below half health triggers a one-off flash and shake, at most once every 200 ticks of a world
		if (lastHealth >= threshold && currentHealth < threshold) {
			long currentTime = level.m_46467_();
			// The second test also fires when the time is below the stored value, so a counter
			// that starts lower does not block the effect.
			if (currentTime - lastHeavyImpactTime > 200 || currentTime < lastHeavyImpactTime) {
				impactFlashAlpha = 1.0f;
				currentShakeIntensity = 1.0f;
				if (Config.ENABLE_HEAVY_IMPACT_SOUND && ModSounds.HEAVY_IMPACT.isPresent()) {
					level.m_7785_(player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.HEAVY_IMPACT.get(), SoundSource.PLAYERS, 1.5f, 0.6f, false);
				}
				lastHeavyImpactTime = currentTime;
			}
		}
		lastHealth = currentHealth;
		// Starting from 1.0, the shake reaches zero after 23 ticks and the flash after 20.
		currentShakeIntensity = Math.max(0.0f, currentShakeIntensity - 0.045f);
		impactFlashAlpha = Math.max(0.0f, impactFlashAlpha - 0.05f);
		// Example with threshold 10 and health 6: (10 - 6) / (10 - 2) = 0.5, whose square root is
		// about 0.71; at health 2 or less the target is the full 1.0.
		targetDesatStrength = currentHealth < threshold ? (float) Math.pow(Mth.m_14036_((threshold - currentHealth) / (threshold - 2.0f), 0.0f, 1.0f), 0.5) : 0.0f;
		currentDesatStrength = Mth.m_14179_(lerpSpeed, currentDesatStrength, targetDesatStrength);
		updateHeartbeatLogic(mc, player, currentHealth, threshold);
		float baseRedAlpha = 0.0f;
		if (Config.ENABLE_VIGNETTE) {
			// Uses a fixed 20 rather than the threshold: health 17 gives 3/6 * 0.4 = 0.2, and
			// health 14 or less gives the cap of 0.4.
			float damageTaken = 20.0f - currentHealth;
			baseRedAlpha = Mth.m_14036_(damageTaken / 6.0f, 0.0f, 1.0f) * 0.4f;
		}
		// The strongest of the steady tint, the impact flash and the heartbeat pulse wins; the
		// three are not added.
		currentRedAlpha = Math.max(baseRedAlpha, Math.max(impactFlashAlpha, pulseAlpha));
		if (currentHealth < 5.0f && Config.ENABLE_ASH_PARTICLES) spawnAshParticles(level, player, currentHealth);
		if (currentHealth <= 4.0f) {
			if (Config.ENABLE_BLOOD_PARTICLES) {
				spawnBloodParticles(level, player, currentHealth);
			}
		}
	}

	private static void spawnAshParticles(Level level, Player p, float h) {
		// Ash count grows as health falls: h = 4.9 gives 2, h = 2.5 gives 4, and h = 0 gives 6 per
		// tick.
		int count = (int) (2 + (1.0 - h / 5.0) * 4);
		for (int i = 0; i < count; i++) {
			// Particles are spread over a 12 by 12 area, centred 2 blocks above the player.
			level.m_7106_(ParticleTypes.f_123783_, p.m_20185_() + (RANDOM.nextDouble() - 0.5) * 12, p.m_20186_() + 2 + (RANDOM.nextDouble() - 0.5) * 5, p.m_20189_() + (RANDOM.nextDouble() - 0.5) * 12, 0, 0, 0);
		}
	}

	private static void spawnBloodParticles(Level level, Player p, float h) {
		if (bloodSpawnCooldown <= 0) {
			for (int i = 0; i < 2; i++) {
				level.m_7106_(new BlockParticleOption(ParticleTypes.f_123814_, Blocks.f_50330_.m_49966_()), p.m_20185_() + (RANDOM.nextDouble() - 0.5) * 0.4, p.m_20186_() + 1.0, p.m_20189_() + (RANDOM.nextDouble() - 0.5) * 0.4, 0, -0.05, 0);
			}
			// Cooldown shrinks with health: h = 4 waits 30 ticks, h = 2 waits 20, and h = 0 waits
			// 10 before the next pair.
			bloodSpawnCooldown = 30.0 - (1.0 - h / 4.0) * 20.0;
		} else {
			bloodSpawnCooldown--;
		}
	}

	@SubscribeEvent
	public static void onRenderTick(TickEvent.RenderTickEvent event) {
		// Runs at frame START, so the uniform is set before the frame draws.
		if (event.phase != TickEvent.Phase.START) return;
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ == null) return;
		boolean needsShader = currentDesatStrength > 0.005f && Config.ENABLE_GRAYSCALE;
		PostChain chain = mc.f_91063_.m_109149_();
		if (needsShader) {
			// The shader is loaded only when no post chain is active, so another active chain is
			// left in place.
			if (chain == null) {
				mc.f_91063_.m_109128_(DESATURATE_SHADER);
				chain = mc.f_91063_.m_109149_();
			}
			// The uniform is written only when the active chain's m_110022_ value contains
			// custom_desaturate.
			if (chain != null && chain.m_110022_().contains("custom_desaturate")) {
				float pt = event.renderTickTime;
				float interpolated = Mth.m_14179_(pt, prevDesatStrength, currentDesatStrength);
				List<PostPass> passes = ((PostChainAccessor) chain).getPasses();
				for (PostPass pass : passes) {
					// Every pass in the chain gets the same DesatStrength value.
					pass.m_110074_().m_108960_("DesatStrength").m_5985_(interpolated);
				}
			}
		} else if (chain != null && chain.m_110022_().contains("custom_desaturate")) {
			// Removes the chain only when it is this one, so another active effect is kept.
			mc.f_91063_.m_109086_();
		}
	}

	@SubscribeEvent
	public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
		// Draws right after the vanilla vignette overlay, once per frame.
		if (event.getOverlay() != VanillaGuiOverlay.VIGNETTE.type()) return;
		float alpha = Mth.m_14179_(event.getPartialTick(), prevRedAlpha, currentRedAlpha);
		if (alpha <= 0.01f) return;
		int width = event.getWindow().m_85445_();
		int height = event.getWindow().m_85446_();
		drawVignette(event.getGuiGraphics(), width, height, alpha);
	}

	/** Draws the vignette texture over the whole window at the given alpha. */
	public static void drawVignette(GuiGraphics graphics, int width, int height, float alpha) {
		// Turns off depth testing and depth writes so the quad draws over everything, with alpha
		// blending for the fade.
		RenderSystem.disableDepthTest();
		RenderSystem.depthMask(false);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.setShader(GameRenderer::m_172817_);
		RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, alpha);
		RenderSystem.setShaderTexture(0, VIGNETTE_TEXTURE);
		Tesselator tesselator = Tesselator.m_85913_();
		BufferBuilder bufferbuilder = tesselator.m_85915_();
		Matrix4f matrix = graphics.m_280168_().m_85850_().m_252922_();
		// One quad covering the window, with corners bottom-left, bottom-right, top-right,
		// top-left, each mapped to the matching texture corner.
		bufferbuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
		bufferbuilder.m_252986_(matrix, 0.0f, height, -90.0f).m_7421_(0.0f, 1.0f).m_5752_();
		bufferbuilder.m_252986_(matrix, width, height, -90.0f).m_7421_(1.0f, 1.0f).m_5752_();
		bufferbuilder.m_252986_(matrix, width, 0.0f, -90.0f).m_7421_(1.0f, 0.0f).m_5752_();
		bufferbuilder.m_252986_(matrix, 0.0f, 0.0f, -90.0f).m_7421_(0.0f, 0.0f).m_5752_();
		tesselator.m_85914_();
		// Restores the depth state and resets the shader colour to opaque white, so later GUI
		// draws are not tinted.
		RenderSystem.depthMask(true);
		RenderSystem.enableDepthTest();
		RenderSystem.setShaderColor(1, 1, 1, 1);
	}

	@SubscribeEvent
	public static void onRenderFog(ViewportEvent.RenderFog event) {
		if (!Config.ENABLE_GRAYSCALE) return;
		float desat = Mth.m_14179_((float)event.getPartialTick(), prevDesatStrength, currentDesatStrength);
		if (desat <= 0.01f) return;
		float currentNear = event.getNearPlaneDistance();
		float currentFar = event.getFarPlaneDistance();
		float targetNear = 0.0F;
		float targetFar = 16.0F;
		// Blends the fog planes toward 0 and 16 by desat; at full strength the fog ends 16 blocks
		// away.
		event.setNearPlaneDistance(Mth.m_14179_(desat, currentNear, targetNear));
		event.setFarPlaneDistance(Mth.m_14179_(desat, currentFar, targetFar));
		// Forge applies the changed plane distances only when this event is cancelled.
		event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onComputeFogColor(ViewportEvent.ComputeFogColor event) {
		if (!Config.ENABLE_GRAYSCALE) return;
		float desat = Mth.m_14179_((float)event.getPartialTick(), prevDesatStrength, currentDesatStrength);
		if (desat <= 0.01f) return;
		// Pulls the fog colour toward a near-black blue, in proportion to desat.
		event.setRed(Mth.m_14179_(desat, event.getRed(), 0.05F));
		event.setGreen(Mth.m_14179_(desat, event.getGreen(), 0.05F));
		event.setBlue(Mth.m_14179_(desat, event.getBlue(), 0.07F));
	}

	@SubscribeEvent
	public static void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
		if (!Config.ENABLE_SHAKE) return;
		float intensity = Mth.m_14179_((float) event.getPartialTick(), prevShakeIntensity, currentShakeIntensity);
		if (intensity > 0.001f) {
			// At full intensity this adds 3 to the pitch and 2.5 to the roll.
			event.setPitch(event.getPitch() + intensity * 3.0f);
			event.setRoll(event.getRoll() + intensity * 2.5f);
		}
	}

	private static void updateHeartbeatLogic(Minecraft mc, Player player, float health, float threshold) {
		if (Config.ENABLE_HEARTBEAT && health < threshold) {
			// Example: health 5 below threshold 10 gives intensity 0.5, volume 0.75, pitch 1.0 and
			// a 12.5-tick period.
			double intensity = 1.0 - (double) health / threshold;
			if (heartbeatTicks <= 0) {
				if (ModSounds.HEARTBEAT.isPresent() && mc.f_91073_ != null) {
					mc.f_91073_.m_7785_(player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.HEARTBEAT.get(), SoundSource.PLAYERS, 0.5f + (float)intensity * 0.5f, 0.8f + (float)intensity * 0.4f, false);
				}
				// Lower health beats faster, down to one beat every 5 ticks
				heartbeatPeriod = Math.max(5.0, 20.0 - intensity * 15.0);
				heartbeatTicks = heartbeatPeriod;
			} else {
				// Decrements by one each tick until it reaches zero, when the next beat plays.
				heartbeatTicks--;
			}
			// As heartbeatTicks counts down from the period to zero, the sine rises from 0 to a
			// peak at mid-beat and falls back, peaking at 0.4 * intensity.
			pulseAlpha = Config.ENABLE_PULSE ? (float) (Math.sin((heartbeatTicks / heartbeatPeriod) * Math.PI) * 0.4 * intensity) : 0.0f;
		} else {
			// Zeroing the countdown makes the first beat play at once when health next drops below
			// the threshold.
			heartbeatTicks = 0;
			pulseAlpha = 0.0f;
		}
	}

	private static void resetStates(Minecraft mc) {
		heartbeatTicks = 0;
		currentShakeIntensity = 0.0f;
		prevShakeIntensity = 0.0f;
		bloodSpawnCooldown = 0;
		impactFlashAlpha = 0.0f;
		targetDesatStrength = 0.0f;
		currentDesatStrength = 0.0f;
		prevDesatStrength = 0.0f;
		currentRedAlpha = 0.0f;
		prevRedAlpha = 0.0f;
		damageHoldTimer = 0;
		// Removes the desaturation chain only when it is the active one.
		if (mc.f_91063_.m_109149_() != null && mc.f_91063_.m_109149_().m_110022_().contains("custom_desaturate")) mc.f_91063_.m_109086_();
	}
}
