// Stand-in for SlashBlade (1.20.1), written from the mod's calls.
// Models are read once from the class path at assets/<namespace>/<path>; a model that is not there
// gives SlashBlade's default slash model.
package mods.flammpfeil.slashblade.client.renderer.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import mods.flammpfeil.slashblade.client.renderer.model.obj.WavefrontObject;
import net.minecraft.resources.ResourceLocation;

public class BladeModelManager {
    public static final ResourceLocation DEFAULT_MODEL = new ResourceLocation("slashblade", "model/util/slash.obj");
    private static final BladeModelManager INSTANCE = new BladeModelManager();
    private final Map<ResourceLocation, WavefrontObject> models = new HashMap<>();
    private final WavefrontObject defaultModel = new WavefrontObject(DEFAULT_MODEL, 0, 0, true);

    public static BladeModelManager getInstance() { return INSTANCE; }

    public synchronized WavefrontObject getModel(ResourceLocation id) {
        return models.computeIfAbsent(id, this::load);
    }

    private WavefrontObject load(ResourceLocation id) {
        String path = "assets/" + id.m_135827_() + "/" + id.m_135815_();
        try (InputStream in = BladeModelManager.class.getClassLoader().getResourceAsStream(path)) {
            return in == null ? defaultModel : WavefrontObject.read(id, in, false);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
