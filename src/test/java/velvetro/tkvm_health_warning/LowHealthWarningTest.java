/*
 * Starts the game harness from the main path in a fresh temp directory, sends it typed commands
 * and asserts on the lines it prints and on the settings file it writes. start must run before
 * run, settings or game.loader. Calling start again inside a test builds a new game over the same
 * directory, which is how tests change the mod set or reread a broken file.
 */
package velvetro.tkvm_health_warning;

import static org.junit.jupiter.api.Assertions.*;

import dev.isxander.yacl3.api.YetAnotherConfigLib;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the mod through the stand-in game, which loads it from target/classes, and reads what it printed. */
class LowHealthWarningTest {
    /**
     * JUnit gives each test its own empty folder as the game directory, so the settings file is
     * absent unless a test writes it first.
     */
    @TempDir
    Path dir;
    /**
     * run resets this buffer, so after a run it holds only that batch, while start's load lines
     * stay until the first run.
     */
    final ByteArrayOutputStream output = new ByteArrayOutputStream();
    Main game;

    /**
     * With no arguments the mods are target/classes plus the jar or folder YACL was loaded from;
     * passing paths replaces both, which is how a test leaves YACL out.
     */
    void start(Path... mods) throws Exception {
        game = new Main(dir, mods.length > 0 ? List.of(mods) : List.of(Path.of("target/classes"),
                Path.of(YetAnotherConfigLib.class.getProtectionDomain().getCodeSource().getLocation().toURI())), new PrintStream(output, true));
    }

    String run(String... commands) {
        output.reset();
        for (String command : commands) game.command(command);
        return output.toString();
    }

    /**
     * Counts lines containing text, not occurrences; two quad lines at alpha 0.40 give 2.
     */
    static long count(String printed, String text) {
        return printed.lines().filter(line -> line.contains(text)).count();
    }

    /**
     * Reads the first run of digits and dots after name and a space, failing with name as the
     * message if there is none.
     */
    static float number(String printed, String name) {
        Matcher matcher = Pattern.compile(name + " ([\\d.]+)").matcher(printed);
        assertTrue(matcher.find(), name);
        return Float.parseFloat(matcher.group(1));
    }

    String settings() throws IOException {
        return Files.readString(dir.resolve("config/tkvm_health_warning_config.json"));
    }

    @Test
    void loadingWritesDefaultsAndRegistersSoundsOverlayAndScreen() throws Exception {
        start();
        assertTrue(output.toString().contains("registered tkvm_health_warning:heartbeat\nregistered tkvm_health_warning:heavy_impact\n"
                + "registered tkvm_health_warning:death_impact\nhud layer above all tkvm_health_warning:low_health_vignette"));
        // The freshly written defaults file has ten lines containing true.
        assertEquals(10, count(settings(), "true"));
        assertTrue(run("config tkvm_health_warning").startsWith("screen TKVM Health Warning"));
    }

    @Test
    void settingsFileKeepsMissingKeysTrueAndIsRewritten() throws Exception {
        Path file = Files.createDirectories(dir.resolve("config")).resolve("tkvm_health_warning_config.json");
        // Only one key is present; the test expects the rest to read as true, leaving nine true
        // lines once the file is rewritten.
        Files.writeString(file, "{\"enableGrayscale\": false}");
        start();
        assertTrue(run("config tkvm_health_warning").contains("Enable Grayscale = false"));
        assertEquals(9, count(settings(), "true"));

        // Calls Config.reloadManual through the game's class loader, because the mod's classes
        // live there and not on the test's class path.
        Runnable reload = () -> assertDoesNotThrow(() -> game.loader.loadClass("velvetro.tkvm_health_warning.Config").getMethod("reloadManual").invoke(null));
        // An empty file on reload must keep the values already loaded and write them back.
        Files.writeString(file, "");
        reload.run();
        assertTrue(run("config tkvm_health_warning").contains("Enable Grayscale = false"));
        assertTrue(settings().contains("\"enableGrayscale\": false"));

        // A file naming only the vignette key turns grayscale back to true on reload, so missing
        // keys fall back to true rather than to the last value.
        Files.writeString(file, "{\"enableVignette\": false}");
        reload.run();
        String screen = run("config tkvm_health_warning");
        assertTrue(screen.contains("Enable Vignette = false") && screen.contains("Enable Grayscale = true"));

        // Missing closing brace: on a fresh start the unreadable file yields defaults, so vignette
        // reads true.
        Files.writeString(file, "{\"enableVignette\": false");
        start();
        assertTrue(run("config tkvm_health_warning").contains("Enable Vignette = true"));
    }

    @Test
    void settingsScreenSavesTheFlagAndFileOnlyWithYacl() throws Exception {
        start();
        // At 6 health after 60 ticks the fog event is cancelled; toggling grayscale off and saving
        // must undo that and drop the post effect.
        assertTrue(run("health 6", "tick 60", "frame").contains("cancelled true"));
        run("config tkvm_health_warning", "click Enable Grayscale", "save");
        assertTrue(settings().contains("\"enableGrayscale\": false"));
        assertTrue(run("frame").matches("(?s).*cancelled false.*post effect none\\s*"));

        // Without YACL among the mods no config screen factory is registered.
        start(Path.of("target/classes"));
        assertEquals("no config screen", run("config tkvm_health_warning").strip());
    }

    @Test
    void desaturationFollowsHealthAndLeavesOtherEffectsAlone() throws Exception {
        start();
        String printed = run("health 6", "tick 60", "frame");
        // At 6 of 20 health the strength settles near 0.71.
        float strength = number(printed, "DesatStrength");
        assertEquals(0.71f, strength, 0.01f);
        assertTrue(printed.contains("post effect tkvm_health_warning:shaders/post/custom_desaturate.json"));
        // Far plane 192 shrinks by 176 per unit of strength: 192 - 176 * 0.71 ≈ 67.0; fog red 0.5
        // drops by 0.45 per unit, to about 0.18.
        assertEquals(192 - 176 * strength, number(printed, "far"), 0.01f);
        assertEquals(0.5f - 0.45f * strength, number(printed, "fog colour"), 0.01f);
        assertTrue(run("health 20", "tick 300", "frame").contains("post effect none"));

        // A second mod root carrying another post effect checks that the mod leaves a foreign
        // effect active and sets no uniform on it.
        Path other = Files.createDirectories(dir.resolve("config/assets/minecraft"));
        Files.writeString(other.resolve("other.json"), "{\"passes\": []}");
        // Passing the config folder as a mod root makes assets/minecraft/other.json loadable.
        start(Path.of("target/classes"), dir.resolve("config"));
        Minecraft.m_91087_().f_91063_.m_109128_(new ResourceLocation("minecraft:other.json"));
        assertTrue(run("frame").contains("post effect minecraft:other.json"));
        assertTrue(run("health 6", "tick 60", "frame").matches("(?s)(?!.*uniform).*post effect minecraft:other.json\\s*"));
    }

    @Test
    void vignetteTakesTheLargestOfDamageFlashAndPulse() throws Exception {
        start();
        // Two quad lines per frame: alpha 0.40 at 14 health, then 0.20 at 17.
        assertEquals(2, count(run("health 14", "tick 5", "frame"), "quad tkvm_health_warning:textures/screens/vignette.png found alpha 0.40"));
        assertEquals(2, count(run("health 17", "tick 5", "frame"), "alpha 0.20"));
        // After 250 ticks at 17 health, falling to 8 pushes the alpha up to 0.95.
        assertEquals(2, count(run("tick 250", "health 8", "tick 1", "frame"), "alpha 0.95"));

        // At 0 health the last layer draws a single quad at alpha 1.00 and no post effect remains.
        assertTrue(run("health 0", "tick 1", "frame").endsWith("low_health_vignette\nquad tkvm_health_warning:textures/screens/vignette.png found alpha 1.00\npost effect none\n"));
        run("config tkvm_health_warning", "click Enable Death VFX", "click Enable Vignette", "save");
        // With death effects and vignette both off, nothing is drawn while dead.
        assertEquals(0, count(run("frame"), "quad"));
        assertEquals(2, count(run("health 5", "tick 8", "frame"), "alpha 0.20"));
    }

    @Test
    void heavyImpactPlaysOnceOnCrossingHalfHealth() throws Exception {
        start();
        assertEquals(0, count(run("health 8", "tick 5"), "heavy_impact"));
        String printed = run("health 20", "tick 250", "health 8", "tick 1", "frame");
        // Dropping below half health after a long calm plays heavy_impact once at volume 1.50,
        // pitch 0.60, and tilts camera pitch to 0.955 * 3 ≈ 2.87.
        assertEquals(1, count(printed, "sound tkvm_health_warning:heavy_impact volume 1.50 pitch 0.60 in sounds.json, file found"));
        assertEquals(0.955f * 3.0f, number(printed, "camera pitch"), 0.01f);
        // A second crossing only five ticks later stays silent.
        assertEquals(0, count(run("health 20", "tick 5", "health 8", "tick 5"), "heavy_impact"));
        // After 200 ticks at full health a crossing plays again.
        assertEquals(1, count(run("health 20", "tick 200", "health 8", "tick 1"), "heavy_impact"));
        // Game time set back below the time of the last sound; the next crossing still plays once.
        Minecraft.m_91087_().f_91073_.gameTime = 5;
        assertEquals(1, count(run("health 20", "tick 1", "health 8", "tick 1"), "heavy_impact"));
    }

    @Test
    void heartbeatQuickensAsHealthFalls() throws Exception {
        start();
        assertEquals(0, count(run("health 12", "tick 40"), "heartbeat"));
        // No beat at 12 health over 40 ticks; at 5 health, two beats in 15 ticks at volume 0.75,
        // pitch 1.00.
        assertEquals(2, count(run("health 5", "tick 15"), "heartbeat volume 0.75 pitch 1.00"));
        // At 8 health a beat is quieter and lower, volume 0.60 and pitch 0.88, with one in 18
        // ticks.
        assertEquals(1, count(run("health 12", "tick 1", "health 8", "tick 18"), "heartbeat volume 0.60 pitch 0.88"));
    }

    @Test
    void ashBelowFiveHealthAndBloodAtFourWithItsCooldown() throws Exception {
        start();
        // No ash at 5 health; at 4.5 it is 20 ash in 10 ticks, two per tick.
        assertTrue(run("health 5", "tick 10").contains("particles {}"));
        assertTrue(run("health 4.5", "tick 10").contains("particles {minecraft:ash=20}"));
        // At 4 health, 31 ticks give 62 ash and one blood burst of two falling_dust particles.
        assertTrue(run("health 4", "tick 31").contains("particles {minecraft:ash=62, minecraft:falling_dust=2}"));
        // One more tick brings the next pair, so the burst cooldown has run out within 32 ticks.
        assertTrue(run("tick 1").contains("falling_dust=2"));
    }

    @Test
    void deathPlaysOnceAndResetsAndRespawnIsNoDrop() throws Exception {
        start();
        String printed = run("health 6", "tick 60", "health 0", "tick 3", "frame");
        // The death sound plays once at volume 1.20, and death clears both the fog cancel and the
        // post effect.
        assertEquals(1, count(printed, "death_impact volume 1.20 pitch 1.00"));
        assertTrue(printed.contains("cancelled false") && printed.endsWith("post effect none\n"));
        // Going from 0 back to 8 health counts as a respawn, not a drop across half health, so no
        // heavy_impact plays.
        assertEquals(0, count(run("tick 250", "health 20", "tick 1", "health 0", "tick 1", "health 8", "tick 5"), "heavy_impact"));
    }
}
