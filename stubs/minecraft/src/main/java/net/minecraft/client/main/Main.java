// Stand-in game: loads the mods of DIR/mods the way Forge does, joins a world and takes typed commands.
package net.minecraft.client.main;

import com.google.gson.*;
import com.mojang.blaze3d.platform.Window;
import com.moandjiezana.toml.Toml;
import java.io.*;
import java.lang.reflect.Field;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.Supplier;
import java.util.jar.Manifest;
import java.util.stream.Stream;
import net.bytebuddy.ByteBuddy;
import net.bytebuddy.dynamic.loading.ClassLoadingStrategy;
import net.bytebuddy.implementation.InvocationHandlerAdapter;
import net.bytebuddy.matcher.ElementMatchers;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler.ConfigScreenFactory;
import net.minecraftforge.client.event.*;
import net.minecraftforge.client.gui.overlay.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.*;
import net.minecraftforge.fml.*;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.*;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.RegisterEvent;
import org.objectweb.asm.*;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

public class Main {
    public static PrintStream out = System.out;
    private static final List<Path> roots = new ArrayList<>();
    private static Class<? extends PostChain> postChainClass;
    public final ClassLoader loader;
    private final Map<String, FMLJavaModLoadingContext> mods = new LinkedHashMap<>();
    private final List<NamedGuiOverlay> aboveAll = new ArrayList<>();
    private final Minecraft minecraft;
    private Screen screen;

    /**
     * Unlike the game's entry point, which launches the client, this reads only --gameDir, loads
     * every .jar in its mods folder in name order and runs typed commands until quit or end of
     * input.
     */
    public static void main(String[] args) throws Exception {
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        Path gameDir = Path.of(args[List.of(args).indexOf("--gameDir") + 1]);
        try (Stream<Path> files = Files.list(gameDir.resolve("mods"))) {
            Main game = new Main(gameDir, files.filter(file -> file.toString().endsWith(".jar")).sorted().toList(), System.out);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = in.readLine()) != null && !line.strip().equals("quit"); ) game.command(line.strip());
        }
    }

    /** Mods are jars or class folders, loaded together in a class loader of their own. */
    public Main(Path gameDir, List<Path> modSources, PrintStream output) throws Exception {
        out = output;
        FMLPaths.CONFIGDIR.path = Files.createDirectories(gameDir.resolve("config"));
        MinecraftForge.EVENT_BUS = IEventBus.create();
        ModList.IDS.clear();
        roots.clear();
        postChainClass = PostChain.class;
        List<URL> urls = new ArrayList<>();
        for (Path source : modSources) {
            urls.add(source.toUri().toURL());
            roots.add(Files.isDirectory(source) ? source : FileSystems.newFileSystem(source).getPath("/"));
        }
        loader = new URLClassLoader(urls.toArray(URL[]::new), Main.class.getClassLoader());
        List<Class<?>> classes = new ArrayList<>(), accessors = new ArrayList<>();
        for (Path root : roots) {
            Path toml = root.resolve("META-INF/mods.toml"), manifest = root.resolve("META-INF/MANIFEST.MF");
            if (Files.exists(toml)) new Toml().read(Files.readString(toml)).getTables("mods").forEach(mod -> ModList.IDS.add(mod.getString("modId")));
            String configs = null;
            if (Files.exists(manifest)) try (InputStream in = Files.newInputStream(manifest)) {
                configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
            }
            for (String config : configs == null ? new String[0] : configs.split(",")) {
                JsonObject json = json(root.resolve(config.strip()));
                for (String side : List.of("mixins", "client")) for (JsonElement mixin : json.has(side) ? json.getAsJsonArray(side) : new JsonArray()) {
                    String name = json.get("package").getAsString() + "." + mixin.getAsString();
                    ClassNode node = new ClassNode();
                    new ClassReader(Files.readAllBytes(root.resolve(name.replace('.', '/') + ".class"))).accept(node, ClassReader.SKIP_CODE);
                    // Only mixins whose @Mixin lists PostChain are applied; Mixin itself would
                    // apply every listed class to its target.
                    if (node.invisibleAnnotations.stream().anyMatch(mixinOf -> mixinOf.desc.equals(Type.getDescriptor(Mixin.class))
                            && ((List<?>) mixinOf.values.get(1)).contains(Type.getType(PostChain.class)))) accessors.add(loader.loadClass(name));
                }
            }
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(file -> file.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace('/', '.');
                    classes.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
                }
            }
        }
        // The accessor mixins of PostChain: each @Accessor method returns the field it names.
        if (!accessors.isEmpty()) postChainClass = new ByteBuddy().subclass(PostChain.class).implement(accessors)
                .method(ElementMatchers.isAnnotatedWith(Accessor.class)).intercept(InvocationHandlerAdapter.of((chain, method, args) -> {
                    // Mixin would add the accessor to PostChain itself; here only chains built by
                    // loadPostChain get it, through a generated subclass that reads the named
                    // field by reflection.
                    Field field = PostChain.class.getDeclaredField(method.getAnnotation(Accessor.class).value());
                    field.setAccessible(true);
                    return field.get(chain);
                })).make().load(loader, ClassLoadingStrategy.Default.WRAPPER).getLoaded();
        out.println("mods " + ModList.IDS);
        for (Class<?> type : classes) if (type.isAnnotationPresent(Mod.class)) {
            ModLoadingContext.current = new FMLJavaModLoadingContext();
            mods.put(type.getAnnotation(Mod.class).value(), FMLJavaModLoadingContext.get());
            type.getConstructor().newInstance();
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? mods.get(subscriber.modid()).getModEventBus() : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        // Only these three lifecycle events are posted, in this order, to each mod bus; Forge
        // fires more.
        for (Supplier<Event> event : List.<Supplier<Event>>of(RegisterEvent::new, FMLCommonSetupEvent::new, FMLClientSetupEvent::new)) {
            mods.values().forEach(mod -> mod.getModEventBus().post(event.get()));
        }
        mods.forEach((id, mod) -> mod.getModEventBus().post(new RegisterGuiOverlaysEvent(id, aboveAll)));
        aboveAll.forEach(layer -> out.println("hud layer above all " + layer.id()));
        minecraft = new Minecraft();
        out.println("joined world, health 20 of 20");
    }

    public void command(String line) {
        String[] words = line.split(" ", 2);
        String arg = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "health" -> minecraft.f_91074_.health = Float.parseFloat(arg);
            case "tick" -> {
                for (int i = 0; i < Integer.parseInt(arg); i++) {
                    minecraft.f_91073_.gameTime++;
                    MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
                    MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
                }
                out.println("particles " + minecraft.f_91073_.particles);
                minecraft.f_91073_.particles.clear();
            }
            case "frame" -> frame(arg.isEmpty() ? 1.0f : Float.parseFloat(arg));
            case "config" -> {
                Supplier<?> factory = mods.containsKey(arg) ? mods.get(arg).extensions.get(ConfigScreenFactory.class) : null;
                screen = factory == null ? null : ((ConfigScreenFactory) factory.get()).screenFunction().apply(minecraft, new Screen());
                out.println(screen == null ? "no config screen" : screen);
            }
            case "click" -> screen.click(arg);
            case "save" -> screen.save();
            default -> out.println("unknown command: " + line);
        }
    }

    private void frame(float partialTick) {
        IEventBus bus = MinecraftForge.EVENT_BUS;
        bus.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, partialTick));
        ViewportEvent.ComputeCameraAngles angles = bus.post(new ViewportEvent.ComputeCameraAngles(partialTick));
        out.printf("camera pitch %.2f roll %.2f%n", angles.getPitch(), angles.getRoll());
        // Fog starts from fixed values, near 144, far 192 and colour 0.5, 0.7, 1.0, rather than
        // from the world.
        ViewportEvent.RenderFog fog = bus.post(new ViewportEvent.RenderFog(partialTick, 144.0f, 192.0f));
        out.printf("fog near %.2f far %.2f cancelled %b%n", fog.getNearPlaneDistance(), fog.getFarPlaneDistance(), fog.isCanceled());
        ViewportEvent.ComputeFogColor colour = bus.post(new ViewportEvent.ComputeFogColor(partialTick, 0.5f, 0.7f, 1.0f));
        out.printf("fog colour %.2f %.2f %.2f%n", colour.getRed(), colour.getGreen(), colour.getBlue());
        Window window = new Window();
        GuiGraphics graphics = new GuiGraphics();
        // Only the vanilla vignette layer and the layers registered above all are rendered, each
        // wrapped in pre and post events; the game renders every HUD layer.
        List<NamedGuiOverlay> layers = new ArrayList<>(List.of(VanillaGuiOverlay.VIGNETTE.type()));
        layers.addAll(aboveAll);
        for (NamedGuiOverlay layer : layers) {
            out.println("hud layer " + layer.id());
            if (bus.post(new RenderGuiOverlayEvent.Pre(window, graphics, partialTick, layer)).isCanceled()) continue;
            layer.overlay().render(new ForgeGui(), graphics, partialTick, window.m_85445_(), window.m_85446_());
            bus.post(new RenderGuiOverlayEvent.Post(window, graphics, partialTick, layer));
        }
        bus.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, partialTick));
        // The post effect is only reported, never run.
        PostChain effect = minecraft.f_91063_.m_109149_();
        out.println("post effect " + (effect == null ? "none" : effect.m_110022_()));
    }

    /** The file of assets/NAMESPACE/PATH in the loaded mods, or null. */
    public static Path asset(ResourceLocation id) {
        return roots.stream().map(root -> root.resolve("assets/" + id.namespace() + "/" + id.path())).filter(Files::exists).findFirst().orElse(null);
    }

    public static String soundStatus(ResourceLocation sound) {
        Path sounds = asset(new ResourceLocation(sound.namespace(), "sounds.json"));
        JsonObject event = sounds == null ? null : json(sounds).getAsJsonObject(sound.path());
        if (event == null) return "not in sounds.json";
        ResourceLocation file = new ResourceLocation(event.getAsJsonArray("sounds").get(0).getAsString());
        return "in sounds.json, file " + (asset(new ResourceLocation(file.namespace(), "sounds/" + file.path() + ".ogg")) != null ? "found" : "missing");
    }

    /** Reads a post effect's passes; a program's uniforms are those its file in the mods declares. */
    public static PostChain loadPostChain(ResourceLocation id) {
        // Effects come from assets in the mod roots rather than the game's resources; a missing
        // file prints a line and yields no effect.
        Path file = asset(id);
        if (file == null) {
            out.println("post effect " + id + " missing");
            return null;
        }
        List<PostPass> passes = new ArrayList<>();
        for (JsonElement pass : json(file).getAsJsonArray("passes")) {
            ResourceLocation program = new ResourceLocation(pass.getAsJsonObject().get("name").getAsString());
            Path programFile = asset(new ResourceLocation(program.namespace(), "shaders/program/" + program.path() + ".json"));
            Set<String> uniforms = new HashSet<>();
            if (programFile != null) json(programFile).getAsJsonArray("uniforms").forEach(uniform -> uniforms.add(uniform.getAsJsonObject().get("name").getAsString()));
            passes.add(new PostPass(new EffectInstance(program.toString(), uniforms)));
        }
        try {
            return postChainClass.getConstructor(String.class, List.class).newInstance(id.toString(), passes);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject json(Path file) {
        try {
            return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
