// Stand-in for Minecraft 1.20.1 (SRG names as in the Forge runtime), written from the mod's calls.
// Keeps the texture, blend and depth-mask state the mod sets, so a draw can record it; a texture is "there" when its
// resource is on the class path at assets/<namespace>/<path>.
package com.mojang.blaze3d.systems;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import com.mojang.blaze3d.platform.GlStateManager;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public final class RenderSystem {
    private static final Map<Integer, ResourceLocation> textures = new HashMap<>();
    private static boolean blend, depthMask = true;
    private static GlStateManager.SourceFactor src = GlStateManager.SourceFactor.ONE;
    private static GlStateManager.DestFactor dst = GlStateManager.DestFactor.ZERO;

    private RenderSystem() {}

    public static void setShaderTexture(int slot, ResourceLocation texture) { textures.put(slot, texture); }
    public static ResourceLocation getShaderTexture(int slot) { return textures.get(slot); }
    public static void setShader(Supplier<ShaderInstance> supplier) { supplier.get(); }

    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    public static boolean isBlend() { return blend; }
    public static void defaultBlendFunc() { blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA); }
    public static void blendFunc(GlStateManager.SourceFactor s, GlStateManager.DestFactor d) { src = s; dst = d; }
    public static GlStateManager.SourceFactor srcFactor() { return src; }
    public static GlStateManager.DestFactor dstFactor() { return dst; }

    public static void enableCull() {}
    public static void disableCull() {}
    public static void enableDepthTest() {}
    public static void disableDepthTest() {}
    public static void depthMask(boolean on) { depthMask = on; }
    public static boolean isDepthMask() { return depthMask; }

    public static void setShaderColor(float r, float g, float b, float a) {}

    /** Whether the resource is on the class path at assets/<namespace>/<path>. */
    public static boolean exists(ResourceLocation id) {
        return id != null && RenderSystem.class.getClassLoader()
                .getResource("assets/" + id.m_135827_() + "/" + id.m_135815_()) != null;
    }
}
