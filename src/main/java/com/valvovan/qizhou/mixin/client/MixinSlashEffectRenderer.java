/*
 * Changes how the slash-effect renderer draws effects that SakuraSlashFx.isXinyueFx recognises: it
 * swaps in its own model and texture, forces white vertex colour, adds a progress-based rotation
 * and resets UV scaling and the alpha override. The HEAD hook on the render method sets a shared
 * active flag and the partial tick on SakuraSlashFx. The redirects inside that render call read
 * the flag, and the RETURN hook clears it, so only calls made between those two points are
 * altered. The texture hook checks the entity directly instead. Every redirect falls back to the
 * original call when the flag is off or its own code throws.
 */
package com.valvovan.qizhou.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.valvovan.qizhou.client.SakuraSlashFx;

import java.util.function.BiFunction;

import mods.flammpfeil.slashblade.client.renderer.entity.SlashEffectRenderer;
import mods.flammpfeil.slashblade.client.renderer.model.BladeModelManager;
import mods.flammpfeil.slashblade.client.renderer.model.obj.Face;
import mods.flammpfeil.slashblade.client.renderer.model.obj.WavefrontObject;
import mods.flammpfeil.slashblade.client.renderer.util.BladeRenderState;
import mods.flammpfeil.slashblade.entity.EntitySlashEffect;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 真·新月斩渲染覆写：对本侧特效替换模型、贴图与旋转路径，强制白色并修正 UV/alpha。
 * 由 SakuraSlashFx 的激活标志门控，其他特效全部走原逻辑。
 */
@Mixin(value = SlashEffectRenderer.class, remap = false)
public abstract class MixinSlashEffectRenderer {

    /**
     * This must run before any redirect below, because the flag it sets is what those redirects
     * read. The partial tick is stored on SakuraSlashFx so it can be read during this render call.
     */
    @Inject(method = "m_7392_(Lmods/flammpfeil/slashblade/entity/EntitySlashEffect;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V", at = @At("HEAD"), require = 0)
    private void sf$markXinyueFx(EntitySlashEffect entity, float entityYaw, float partialTicks,
                                 PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                                 CallbackInfo ci) {
        try {
            SakuraSlashFx.setActive(SakuraSlashFx.isXinyueFx(entity));
            SakuraSlashFx.setPartialTick(partialTicks);
        } catch (Throwable ignored) {}
    }

    /**
     * Clearing the flag at return keeps it from carrying over to the next effect rendered, which
     * may not be a Xinyue effect; the next HEAD hook also overwrites it.
     */
    @Inject(method = "m_7392_(Lmods/flammpfeil/slashblade/entity/EntitySlashEffect;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V", at = @At("RETURN"), require = 0)
    private void sf$clearXinyueFx(EntitySlashEffect entity, float entityYaw, float partialTicks,
                                  PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                                  CallbackInfo ci) {
        try { SakuraSlashFx.setActive(false); } catch (Throwable ignored) {}
    }

    /**
     * 强制白色：把顶点颜色的 RGB 抹成纯白，保留原 alpha。
     */
    @Redirect(method = "m_7392_(Lmods/flammpfeil/slashblade/entity/EntitySlashEffect;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V", remap = false,
            at = @At(value = "INVOKE",
                    target = "Lmods/flammpfeil/slashblade/client/renderer/util/BladeRenderState;setCol(I)V"),
            require = 0)
    private void sf$forceWhite(int color) {
        try {
            if (SakuraSlashFx.active()) {
                // Keeps the top byte (alpha) and sets the low 24 bits to ones. Example:
                // 0x80FF0000, a half-transparent red, becomes 0x80FFFFFF, a half-transparent
                // white.
                BladeRenderState.setCol((color & 0xFF000000) | 0x00FFFFFF);
                return;
            }
        } catch (Throwable ignored) {}
        // When the flag is off or the check throws, the colour passes through unchanged, so other
        // effects render as before.
        BladeRenderState.setCol(color);
    }

    /** 路径修复：旋转偏移按特效进度额外叠加 135°。 */
    @Redirect(method = "m_7392_(Lmods/flammpfeil/slashblade/entity/EntitySlashEffect;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V", remap = false,
            at = @At(value = "INVOKE",
                    target = "Lmods/flammpfeil/slashblade/entity/EntitySlashEffect;getRotationOffset()F"),
            require = 0)
    private float sf$fixRotationOffset(EntitySlashEffect entity) {
        try {
            if (SakuraSlashFx.active())
                return entity.getRotationOffset() + 135.0F * SakuraSlashFx.progressOf(entity);
        } catch (Throwable ignored) {}
        return entity.getRotationOffset();
    }

    /** 模型替换为 SakuraSlashFx.MODEL，取不到时回退原模型。 */
    @Redirect(method = "m_7392_(Lmods/flammpfeil/slashblade/entity/EntitySlashEffect;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V", remap = false,
            at = @At(value = "INVOKE",
                    target = "Lmods/flammpfeil/slashblade/client/renderer/model/BladeModelManager;getModel(Lnet/minecraft/resources/ResourceLocation;)Lmods/flammpfeil/slashblade/client/renderer/model/obj/WavefrontObject;"),
            require = 0)
    private WavefrontObject sf$sakuraModel(BladeModelManager manager, ResourceLocation model) {
        // Falls back to the model the renderer asked for when MODEL returns null or the lookup
        // throws.
        if (SakuraSlashFx.active()) {
            try {
                WavefrontObject obj = manager.getModel(SakuraSlashFx.MODEL);
                if (obj != null) return obj;
            } catch (Throwable ignored) {}
        }
        // This call sits outside the try, so a failure in the original lookup propagates exactly
        // as it would without the mixin.
        return manager.getModel(model);
    }

    /** 贴图替换为 SakuraSlashFx.TEXTURE。 */
    @Inject(method = "m_5478_(Lmods/flammpfeil/slashblade/entity/EntitySlashEffect;)Lnet/minecraft/resources/ResourceLocation;", at = @At("HEAD"), cancellable = true, require = 0)
    private void sf$sakuraTexture(EntitySlashEffect entity, CallbackInfoReturnable<ResourceLocation> cir) {
        try {
            // This hook does not read the active flag, because the texture lookup is its own
            // method and can be called outside the HEAD/RETURN window. Setting the return value at
            // HEAD skips the renderer's own texture choice.
            if (SakuraSlashFx.isXinyueFx(entity)) cir.setReturnValue(SakuraSlashFx.TEXTURE);
        } catch (Throwable ignored) {}
    }

    /**
     * UV 修正：本侧特效使用完整 UV 范围 [0,1]。
     */
    @Redirect(method = "m_7392_(Lmods/flammpfeil/slashblade/entity/EntitySlashEffect;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V", remap = false,
            at = @At(value = "INVOKE",
                    target = "Lmods/flammpfeil/slashblade/client/renderer/model/obj/Face;setUvOperator(FFFF)V"),
            require = 0)
    private void sf$fixUvOperator(float uScale, float vScale, float uOffset, float vOffset) {
        try {
            // Scale 1 and offset 0 map the model's UVs directly onto the whole texture, ignoring
            // any sub-region the renderer computed.
            if (SakuraSlashFx.active()) { Face.setUvOperator(1.0F, 1.0F, 0.0F, 0.0F); return; }
        } catch (Throwable ignored) {}
        Face.setUvOperator(uScale, vScale, uOffset, vOffset);
    }

    /**
     * alphaOverride 清空：本侧特效不设置该 override，改为重置。
     */
    @Redirect(method = "m_7392_(Lmods/flammpfeil/slashblade/entity/EntitySlashEffect;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V", remap = false,
            at = @At(value = "INVOKE",
                    target = "Lmods/flammpfeil/slashblade/client/renderer/model/obj/Face;setAlphaOverride(Ljava/util/function/BiFunction;)V"),
            require = 0)
    private void sf$fixAlphaOverride(BiFunction override) {
        try {
            // Resetting instead of installing the renderer's override means the renderer's alpha
            // function is not applied while this effect is drawn.
            if (SakuraSlashFx.active()) { Face.resetAlphaOverride(); return; }
        } catch (Throwable ignored) {}
        Face.setAlphaOverride(override);
    }

}
