// Stand-in for Minecraft 1.20.1 (SRG names as in the Forge runtime), written from the mod's calls.
// Draws by recording: the vertex count and mode, the texture in slot 0 (and whether it is there),
// and the blend and depth-mask state the draw was made with.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.resources.ResourceLocation;

public final class BufferUploader {
    public record Draw(int vertices, VertexFormat.Mode mode, ResourceLocation texture, boolean textureExists,
            boolean blend, GlStateManager.SourceFactor src, GlStateManager.DestFactor dst, boolean depthMask) {}

    public static final List<Draw> DRAWS = new ArrayList<>();

    private BufferUploader() {}

    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
        ResourceLocation texture = RenderSystem.getShaderTexture(0);
        DRAWS.add(new Draw(buffer.vertices().size(), buffer.mode(), texture, RenderSystem.exists(texture),
                RenderSystem.isBlend(), RenderSystem.srcFactor(), RenderSystem.dstFactor(), RenderSystem.isDepthMask()));
    }
}
