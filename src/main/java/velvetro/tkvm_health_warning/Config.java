/*
 * Holds the mod's ten on/off settings as public static booleans, all true until loaded, and keeps
 * them in a pretty-printed JSON file in the Forge config directory. loadJsonConfig parses the file
 * into the ConfigData holder, copies each field into the statics, then calls save. save copies the
 * statics back into a new ConfigData and writes it out. Other code reads the statics directly and
 * the settings screen assigns them, so the statics are the live state and the file is their saved
 * copy.
 */
package velvetro.tkvm_health_warning;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Config {
    private static final Logger LOGGER = LoggerFactory.getLogger("tkvm_health_warning");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Evaluated once when the class is first initialized; every read and write uses this one path.
     */
    private static final File CONFIG_FILE = new File(FMLPaths.CONFIGDIR.get().toFile(), "tkvm_health_warning_config.json");

    // Visual effects and heartbeat
    public static boolean ENABLE_VIGNETTE = true;
    public static boolean ENABLE_GRAYSCALE = true;
    public static boolean ENABLE_HEARTBEAT = true;
    public static boolean ENABLE_PULSE = true;
    public static boolean ENABLE_SHAKE = true;
    public static boolean ENABLE_DEATH_VFX = true;
    public static boolean ENABLE_BLOOD_PARTICLES = true;
    public static boolean ENABLE_ASH_PARTICLES = true;

    // Sound Effects
    public static boolean ENABLE_HEAVY_IMPACT_SOUND = true;
    public static boolean ENABLE_DEATH_SOUND = true;

    public static void loadJsonConfig() {
        // A missing file is created from ConfigData's defaults. The statics keep their own initial
        // values, which are also all true, so file and statics agree without a read.
        if (!CONFIG_FILE.exists()) {
            generateDefaultConfig();
            return;
        }

        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            ConfigData data = GSON.fromJson(reader, ConfigData.class);
            // Gson returns null for an empty file. In that case the statics stay as they were, but
            // the save below still writes them out, so the file ends up holding the current
            // values.
            if (data != null) {
                // Visuals and heartbeat
                ENABLE_VIGNETTE = data.enableVignette;
                ENABLE_GRAYSCALE = data.enableGrayscale;
                ENABLE_HEARTBEAT = data.enableHeartbeat;
                ENABLE_PULSE = data.enablePulse;
                ENABLE_SHAKE = data.enableShake;
                ENABLE_DEATH_VFX = data.enableDeathVfx;
                ENABLE_BLOOD_PARTICLES = data.enableBloodParticles;
                ENABLE_ASH_PARTICLES = data.enableAshParticles;

                // Sounds
                ENABLE_HEAVY_IMPACT_SOUND = data.enableHeavyImpactSound;
                ENABLE_DEATH_SOUND = data.enableDeathSound;

                LOGGER.info("TKVM Health: Configuration loaded successfully.");
            }
            save(); // Rewrite the file so it contains every current field
        } catch (IOException | JsonParseException e) {
            // On a read or parse failure the statics keep their current values and the file is not
            // rewritten, so a malformed file stays on disk as is until save is next called.
            LOGGER.error("TKVM Health: Failed to load config!", e);
        }
    }

    /**
     * The JSON keys are the ConfigData field names, not these static names. Renaming a ConfigData
     * field means the value stored under its old key in existing files is no longer read.
     */
    public static void save() {
        ConfigData data = new ConfigData();

        // Visuals and heartbeat
        data.enableVignette = ENABLE_VIGNETTE;
        data.enableGrayscale = ENABLE_GRAYSCALE;
        data.enableHeartbeat = ENABLE_HEARTBEAT;
        data.enablePulse = ENABLE_PULSE;
        data.enableShake = ENABLE_SHAKE;
        data.enableDeathVfx = ENABLE_DEATH_VFX;
        data.enableBloodParticles = ENABLE_BLOOD_PARTICLES;
        data.enableAshParticles = ENABLE_ASH_PARTICLES;

        // Sounds
        data.enableHeavyImpactSound = ENABLE_HEAVY_IMPACT_SOUND;
        data.enableDeathSound = ENABLE_DEATH_SOUND;

        // FileWriter truncates the existing file before writing. On failure the error is only
        // logged and the statics are unaffected.
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(data, writer);
        } catch (IOException e) {
            LOGGER.error("TKVM Health: Could not save config!", e);
        }
    }

    /**
     * This is the shape of the JSON file. Every field must be copied in both loadJsonConfig and
     * save. A field copied only in save would be written but never read back, and one copied only
     * in load would always be written as true.
     */
    private static class ConfigData {
        // Visuals and heartbeat
        boolean enableVignette = true;
        boolean enableGrayscale = true;
        boolean enableHeartbeat = true;
        boolean enablePulse = true;
        boolean enableShake = true;
        boolean enableDeathVfx = true;
        boolean enableBloodParticles = true;
        boolean enableAshParticles = true;

        // Sounds
        boolean enableHeavyImpactSound = true;
        boolean enableDeathSound = true;
    }

    /**
     * Writes an all-true ConfigData regardless of the current statics. It is called only from
     * loadJsonConfig, when the file does not exist.
     */
    private static void generateDefaultConfig() {
        ConfigData data = new ConfigData();
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(data, writer);
            LOGGER.info("TKVM Health: Generated default configuration file.");
        } catch (IOException e) {
            LOGGER.error("TKVM Health: Could not generate config!", e);
        }
    }

    /**
     * Behaves exactly like loadJsonConfig, including rewriting the file after a successful read.
     */
    public static void reloadManual() {
        loadJsonConfig();
    }
}
