// Stand-in for the mod loader's class transformation (not the real ModLauncher): a java agent that
// boots the real Mixin library with the configs that each mod's jar names in the MixinConfigs
// attribute of its manifest (the one beside META-INF/mods.toml), as the loader finds them, and passes
// every class of the stand-in's game packages through it.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.jar.Manifest;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {

    private static final String[] TARGETS = {"net/minecraft/", "net/minecraftforge/", "com/mojang/", "mods/flammpfeil/"};
    /** True once the mods' mixin configs have been applied to this JVM. */
    public static volatile boolean active;

    private MixinAgent() {}

    public static void premain(String args, Instrumentation inst) throws IOException {
        MixinBootstrap.init();
        for (URL toml : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/mods.toml"))) {
            String configs;
            try (InputStream in = new URL(toml, "MANIFEST.MF").openStream()) {
                configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
            } catch (IOException noManifest) {
                continue;
            }
            if (configs != null) for (String config : configs.split(",")) Mixins.addConfiguration(config.trim());
        }
        HostMixinService service = (HostMixinService) org.spongepowered.asm.service.MixinService.getService();
        service.gotoPhase(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = service.createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> cls, ProtectionDomain pd, byte[] bytes) {
                if (name == null || cls != null) return null;
                for (String p : TARGETS) {
                    if (name.startsWith(p)) {
                        String dotted = name.replace('/', '.');
                        return transformer.transformClassBytes(dotted, dotted, bytes);
                    }
                }
                return null;
            }
        });
        active = true;
    }
}
