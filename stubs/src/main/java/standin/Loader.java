// Stand-in host: Fabric Loader's part (run folder, fabric.mod.json, mixins applied before their targets load, entry points, builtin packs).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.resource.ResourcePackActivationType;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_2960;
import net.minecraft.class_8705;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Imitates Fabric Loader for a single mod. Fabric Loader discovers every mod and lets Knot
 * transform classes as they load. This class instead reads the one fabric.mod.json on the
 * classpath. Once, at boot, it transforms every mixin target ahead of time and defines it in the
 * net.minecraft package, then runs the mod's main and client entry points.
 */
public final class Loader implements FabricLoader {
    public static final Loader INSTANCE = new Loader();
    private static final ClassLoader CL = Loader.class.getClassLoader();
    private static final List<Pack> PACKS = new CopyOnWriteArrayList<>();
    private static JsonObject modJson;
    private static boolean booted;

    // A builtin pack: its files are under `root` (resourcepacks/<id path>/) on the classpath.
    public record Pack(String root) {
    }

    private record Mod(String id) implements ModContainer {
    }

    private Loader() {
    }

    public static Path runDir() {
        return Path.of(System.getProperty("standin.dir", "run"));
    }

    @Override
    public Path getConfigDir() {
        try {
            return Files.createDirectories(runDir().resolve("config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Optional<ModContainer> getModContainer(String id) {
        // Only the mod of fabric.mod.json is known here, so any other id, such as minecraft or
        // fabricloader, gives an empty Optional where Fabric Loader would report a container.
        return json("fabric.mod.json").get("id").getAsString().equals(id) ? Optional.of(new Mod(id)) : Optional.empty();
    }

    /**
     * The container and activation type are ignored, and the pack is only listed when its
     * pack.mcmeta is on the classpath; Fabric API's builtin pack registration uses the activation
     * type to decide whether the pack is enabled by default.
     */
    public static boolean addBuiltinPack(class_2960 id, ModContainer container, ResourcePackActivationType activation) {
        String root = "resourcepacks/" + id.method_12832() + "/";
        return CL.getResource(root + "pack.mcmeta") != null && PACKS.add(new Pack(root));
    }

    public static List<Pack> builtinPacks() {
        return List.copyOf(PACKS);
    }

    private static synchronized JsonObject json(String resource) {
        if (resource.equals("fabric.mod.json") && modJson != null) return modJson;
        try (InputStream in = CL.getResourceAsStream(resource)) {
            if (in == null) throw new IllegalStateException(resource + " is not on the classpath");
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            if (resource.equals("fabric.mod.json")) modJson = json;
            return json;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static List<String> strings(JsonObject json, String key, String inObject) {
        List<String> out = new ArrayList<>();
        if (json != null && json.has(key)) {
            for (JsonElement e : json.getAsJsonArray(key)) out.add(e.isJsonObject() ? e.getAsJsonObject().get(inObject).getAsString() : e.getAsString());
        }
        return out;
    }

    static synchronized void boot() {
        if (booted) return;
        booted = true;
        try {
            applyMixins();
            JsonObject entries = json("fabric.mod.json").getAsJsonObject("entrypoints");
            // Each name is loaded as a class and built with its no-argument constructor, so the
            // Class::member entry point form that Fabric Loader accepts is not handled here.
            for (String main : strings(entries, "main", "value")) ((ModInitializer) create(main)).onInitialize();
            for (String client : strings(entries, "client", "value")) ((ClientModInitializer) create(client)).onInitializeClient();
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("Stand-in boot failed", e);
        }
    }

    private static Object create(String name) throws ReflectiveOperationException {
        return Class.forName(name, true, CL).getDeclaredConstructor().newInstance();
    }

    // The client side: one JVM is client and integrated server, so client mixins apply too.
    private static void applyMixins() throws ReflectiveOperationException, IOException {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        IMixinTransformer transformer = MixinService.factory.createTransformer(); // MixinExtras needs it made
        List<String> configs = strings(json("fabric.mod.json"), "mixins", "config");
        configs.forEach(Mixins::addConfiguration);
        MixinExtrasBootstrap.init();
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        Set<String> targets = new LinkedHashSet<>();
        for (String config : configs) targets.addAll(targets(config));
        Set<String> done = new HashSet<>();
        for (String target : targets) define(target, targets, done, transformer);
    }

    // Transforms and defines a target, its target superclasses first; a target loaded earlier cannot be changed.
    private static void define(String name, Set<String> targets, Set<String> done, IMixinTransformer transformer) throws IOException {
        if (!done.add(name)) return;
        byte[] bytes = MixinService.classBytes(name);
        if (bytes == null) throw new IllegalStateException("Mixin target " + name + " not found");
        String superName = new ClassReader(bytes).getSuperName().replace('/', '.');
        if (targets.contains(superName)) define(superName, targets, done, transformer);
        if (!name.equals("net.minecraft." + name.substring(name.lastIndexOf('.') + 1))) throw new IllegalStateException("Mixin target outside net.minecraft: " + name);
        try {
            MethodHandles.privateLookupIn(class_8705.class, MethodHandles.lookup()).defineClass(transformer.transformClassBytes(name, name, bytes));
        } catch (IllegalAccessException | LinkageError e) {
            throw new IllegalStateException("Mixin target " + name + " could not be defined (loaded before the boot?)", e);
        }
    }

    // The target classes of every mixin of a config (all sides), read from their @Mixin annotations.
    private static List<String> targets(String config) throws IOException {
        JsonObject json = json(config);
        List<String> mixins = strings(json, "mixins", "");
        mixins.addAll(strings(json, "client", ""));
        mixins.addAll(strings(json, "server", ""));
        List<String> out = new ArrayList<>();
        for (String mixin : mixins) {
            ClassNode node = new ClassNode();
            new ClassReader(MixinService.classBytes(json.get("package").getAsString() + "." + mixin)).accept(node, ClassReader.SKIP_CODE);
            for (AnnotationNode a : node.invisibleAnnotations == null ? List.<AnnotationNode>of() : node.invisibleAnnotations) {
                if (!a.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;") || a.values == null) continue;
                for (int i = 1; i < a.values.size(); i += 2) {
                    if (!(a.values.get(i) instanceof List<?> items)) continue;
                    for (Object t : items) out.add(t instanceof Type type ? type.getClassName() : ((String) t).replace('/', '.'));
                }
            }
        }
        return out;
    }

    // Every file under a classpath folder, from directories and jars alike, in a stable order.
    public static List<Path> files(String folder) {
        List<Path> out = new ArrayList<>();
        try {
            for (URL url : Collections.list(CL.getResources(folder))) {
                URI uri = url.toURI();
                Path root;
                if (uri.getScheme().equals("jar")) {
                    FileSystem fs;
                    try {
                        fs = FileSystems.newFileSystem(uri, Map.of());
                    } catch (FileSystemAlreadyExistsException e) {
                        fs = FileSystems.getFileSystem(uri);
                    }
                    root = fs.getPath(folder);
                } else {
                    root = Path.of(uri);
                }
                try (Stream<Path> walk = Files.walk(root)) {
                    walk.filter(Files::isRegularFile).sorted().forEach(out::add);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }
}
