/*
 * Draws a textured, spinning square behind a player whose m_21205_ or m_21206_ stack passes
 * XinyueCurse.isAllBlessed. At night in the player's level, it also draws a larger additive copy
 * on top. The render entry point only decides whether to draw. renderStar places the quad relative
 * to the model's body part and sets the GL state, and drawQuad emits four vertices under the
 * current pose matrix. Pose pushes and pops come in matched pairs, with finally blocks, so the
 * caller's pose returns unchanged even if drawing throws.
 */
package com.valvovan.qizhou.client;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.valvovan.qizhou.XinyueCurse;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

import org.joml.Quaternionf;

/** 手持全祝福心月刀的玩家背后绘制一颗旋转的星星；夜间额外叠加一层加色光晕。 */
public final class XinshengBackStarLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /** 星星贴图。*/
    private static final ResourceLocation TEX = new ResourceLocation("qizhou", "textures/entity/xinsheng_star.png");

    /** 相对躯干的竖直偏移。 */
    private static final float BODY_Y = 0.38f;
    /** 向身后的偏移。 */
    private static final float BACK_Z = 0.3f;

    /** 星面尺寸（正方形）。*/
    private static final float SIZE = 0.86f;
    /** 每 tick 绕星面法线旋转的角度（度）。*/
    private static final float SPIN_PER_TICK = 2.2f;

    public XinshengBackStarLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffer, int packedLight,
            AbstractClientPlayer entity,
            float limbSwing, float limbSwingAmount,
            float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        try {
            // Players for which m_6084_ is false get no star.
            if (entity == null || !entity.m_6084_()) return;
            if (!XinyueCurse.isAllBlessed(entity.m_21205_())
                    && !XinyueCurse.isAllBlessed(entity.m_21206_())) return;
            Level level = entity.m_9236_();
            boolean night = level != null && level.m_46462_();
            renderStar(pose, entity, partialTick, night);
        } catch (Throwable ignored) {}
    }

    private void renderStar(PoseStack pose, AbstractClientPlayer player, float partialTick, boolean night) {
        ModelPart body = this.m_117386_().f_102810_;
        pose.m_85836_();
        try {
            // Applying the body part's transform first makes the star follow the body's pose; it
            // is then moved 0.38 along y and 0.3 along z in that body space.
            body.m_104299_(pose);
            pose.m_252880_(0.0f, BODY_Y, BACK_Z);
            // 绕星面法线随时间旋转。
            float spin = (player.f_19797_ + partialTick) * SPIN_PER_TICK;
            pose.m_252781_(new Quaternionf().rotationZ((float) Math.toRadians(spin)));
            // The quad spans [-1,1], so after this scale the star is 1.72 units across.
            pose.m_85841_(SIZE, SIZE, SIZE);

            com.mojang.blaze3d.systems.RenderSystem.setShaderTexture(0, TEX);
            com.mojang.blaze3d.systems.RenderSystem.setShader(net.minecraft.client.renderer.GameRenderer::m_172817_);
            com.mojang.blaze3d.systems.RenderSystem.enableBlend();
            com.mojang.blaze3d.systems.RenderSystem.defaultBlendFunc();
            // Culling is off so the quad shows from both its front and its back.
            com.mojang.blaze3d.systems.RenderSystem.disableCull();
            com.mojang.blaze3d.systems.RenderSystem.enableDepthTest();
            com.mojang.blaze3d.systems.RenderSystem.depthMask(true);
            try {
                drawQuad(pose.m_85850_().m_252922_());
                if (night) {
                    com.mojang.blaze3d.systems.RenderSystem.blendFunc(
                            com.mojang.blaze3d.platform.GlStateManager.SourceFactor.SRC_ALPHA,
                            com.mojang.blaze3d.platform.GlStateManager.DestFactor.ONE);
                    // The halo blends additively and writes no depth, so later geometry is not
                    // depth-occluded by it.
                    com.mojang.blaze3d.systems.RenderSystem.depthMask(false);
                    pose.m_85836_();
                    // Only x and y grow, to 1.25 times, so the halo spans 2.15 units in the star's
                    // plane.
                    pose.m_85841_(NIGHT_HALO_SCALE, NIGHT_HALO_SCALE, 1.0f);
                    drawQuad(pose.m_85850_().m_252922_());
                    pose.m_85849_();
                    com.mojang.blaze3d.systems.RenderSystem.defaultBlendFunc();
                }
            } finally {
                // Restores a fixed state (depth writes and test on, culling on, blend off) whether
                // or not drawing throws.
                com.mojang.blaze3d.systems.RenderSystem.depthMask(true);
                com.mojang.blaze3d.systems.RenderSystem.enableDepthTest();
                com.mojang.blaze3d.systems.RenderSystem.enableCull();
                com.mojang.blaze3d.systems.RenderSystem.disableBlend();
            }
        } finally {
            // Pairs with the push at the start of renderStar.
            pose.m_85849_();
        }
    }

    /** 夜间光晕层的放大倍数。*/
    private static final float NIGHT_HALO_SCALE = 1.25f;

    /** 画一个 [-1,1]² 的单个四边形，UV 覆盖整张贴图。*/
    private static void drawQuad(org.joml.Matrix4f m) {
        // Each vertex supplies only a position and a UV, which must match the format given to
        // m_166779_; UV corners (0,0) to (1,1) map the whole texture onto the quad.
        BufferBuilder b = Tesselator.m_85913_().m_85915_();
        b.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        b.m_252986_(m, -1f, -1f, 0f).m_7421_(0f, 0f).m_5752_();
        b.m_252986_(m,  1f, -1f, 0f).m_7421_(1f, 0f).m_5752_();
        b.m_252986_(m,  1f,  1f, 0f).m_7421_(1f, 1f).m_5752_();
        b.m_252986_(m, -1f,  1f, 0f).m_7421_(0f, 1f).m_5752_();
        BufferUploader.m_231202_(b.m_231175_());
    }
}
