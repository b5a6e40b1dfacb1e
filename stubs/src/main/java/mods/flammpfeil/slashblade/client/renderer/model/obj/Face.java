// Stand-in for SlashBlade (1.20.1), written from the mod's calls.
// How faces are drawn: a uv operator (u scale, v scale, u offset, v offset) and an optional
// function that gives each vertex its alpha.
package mods.flammpfeil.slashblade.client.renderer.model.obj;

import java.util.function.BiFunction;

import org.joml.Vector4f;

public class Face {
    private static final Vector4f uvOperator = new Vector4f(1.0F, 1.0F, 0.0F, 0.0F);
    private static BiFunction<Vector4f, Integer, Integer> alphaOverride;

    public static void setUvOperator(float uScale, float vScale, float uOffset, float vOffset) {
        uvOperator.set(uScale, vScale, uOffset, vOffset);
    }
    public static void resetUvOperator() { setUvOperator(1.0F, 1.0F, 0.0F, 0.0F); }
    public static Vector4f getUvOperator() { return new Vector4f(uvOperator); }

    public static void setAlphaOverride(BiFunction<Vector4f, Integer, Integer> override) { alphaOverride = override; }
    public static void resetAlphaOverride() { alphaOverride = null; }
    public static BiFunction<Vector4f, Integer, Integer> getAlphaOverride() { return alphaOverride; }
}
