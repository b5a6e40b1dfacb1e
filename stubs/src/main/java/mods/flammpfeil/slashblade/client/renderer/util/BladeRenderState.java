// Stand-in for SlashBlade (1.20.1), written from the mod's calls.
// The colour models are drawn with; drawing a model records it with the current colour, rotation
// and face settings.
package mods.flammpfeil.slashblade.client.renderer.util;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;
import mods.flammpfeil.slashblade.client.renderer.model.obj.Face;
import mods.flammpfeil.slashblade.client.renderer.model.obj.WavefrontObject;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector4f;

public class BladeRenderState {
    public record Draw(ResourceLocation model, boolean defaultModel, ResourceLocation texture, boolean textureExists,
            int color, float rotation, Vector4f uv, boolean alphaOverride) {}

    public static final List<Draw> DRAWS = new ArrayList<>();
    private static int col = 0xFFFFFFFF;

    public static void setCol(int rgba) { col = rgba; }

    public static void draw(WavefrontObject model, ResourceLocation texture, float rotation) {
        DRAWS.add(new Draw(model.location(), model.isDefault(), texture, RenderSystem.exists(texture), col, rotation,
                Face.getUvOperator(), Face.getAlphaOverride() != null));
    }
}
