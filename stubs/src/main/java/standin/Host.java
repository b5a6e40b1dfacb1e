// Stand-in for the mod loader (not Forge's FML): does what the loader does for this mod and no more.
// The mixins are applied by MixinAgent (started with -javaagent); boot() then loads SlashBlade,
// registers each @Mod.EventBusSubscriber class of the mod on the Forge bus or the mod bus (honouring
// its Dist), builds the @Mod class and, as the game's client, sets up the entity renderers.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import mods.flammpfeil.slashblade.SlashBlade;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class Host {

    public static final Dist DIST = Dist.CLIENT;
    public static final EventBus MOD_BUS = new EventBus();
    public static final List<Object> MODS = new ArrayList<>();
    public static EntityRenderDispatcher renderers;

    private Host() {}

    /** Loads the mod once per JVM; later calls do nothing. */
    public static synchronized void boot() {
        if (!MODS.isEmpty()) return;
        if (!MixinAgent.active) throw new IllegalStateException("start the JVM with -javaagent:<qizhou-standin jar>");
        try {
            MODS.add(new SlashBlade());
            URL toml = Host.class.getClassLoader().getResource("META-INF/mods.toml");
            if (toml == null) throw new IllegalStateException("no META-INF/mods.toml on the class path");
            String text = new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8);
            if (!text.contains("modId=\"qizhou\"")) throw new IllegalStateException("mods.toml names no qizhou");
            List<String> modClasses = new ArrayList<>();
            for (String name : classNames(toml)) {
                String kind = annotationOf(name);
                if (kind == null) continue;
                Class<?> cls = Class.forName(name);
                if (kind.equals("mod")) { modClasses.add(name); continue; }
                Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
                if (!Arrays.asList(sub.value()).contains(DIST)) continue;
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUS : MinecraftForge.EVENT_BUS).register(cls);
            }
            for (String name : modClasses) MODS.add(Class.forName(name).getDeclaredConstructor().newInstance());
            if (DIST == Dist.CLIENT) renderers = new EntityRenderDispatcher();
        } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
            throw new IllegalStateException("loading qizhou failed", e);
        }
    }

    /** The class files beside the mods.toml: in the mod's jar or its classes folder. */
    private static List<String> classNames(URL toml) throws IOException, URISyntaxException {
        List<String> names = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class")).forEach(n -> names.add(toDotted(n)));
            }
        } else {
            Path root = Paths.get(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(p -> p.toString().endsWith(".class"))
                        .forEach(p -> names.add(toDotted(root.relativize(p).toString().replace('\\', '/'))));
            }
        }
        return names;
    }

    private static String toDotted(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.');
    }

    /** "mod", "subscriber" or null, read from the class file without loading the class. */
    private static String annotationOf(String name) throws IOException {
        try (InputStream in = Host.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class")) {
            String[] kind = {null};
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                    if (desc.equals("Lnet/minecraftforge/fml/common/Mod;")) kind[0] = "mod";
                    if (desc.equals("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;")) kind[0] = "subscriber";
                    return null;
                }
            }, ClassReader.SKIP_CODE);
            return kind[0];
        }
    }
}
