/*
 * Injects at the head of LivingEntity's m_21011_(InteractionHand, boolean), so every call hands
 * the entity to XinyueSwingCurse.onSwing before the swing's own code runs.
 */
package com.valvovan.qizhou.mixin.common;

import com.valvovan.qizhou.XinyueSwingCurse;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 挥砍：LivingEntity.swing(hand, updateSelf) 开头交给 XinyueSwingCurse（其自身只在服务端生效）。
 */
@Mixin(value = LivingEntity.class, remap = false)
public abstract class MixinLivingEntitySwing {

    @Inject(method = "m_21011_(Lnet/minecraft/world/InteractionHand;Z)V", at = @At("HEAD"))
    private void sf$onSwing(InteractionHand hand, boolean updateSelf, CallbackInfo ci) {
        // Any Throwable from onSwing is swallowed, so the swing always goes on.
        try { XinyueSwingCurse.onSwing((LivingEntity) (Object) this); } catch (Throwable ignored) {}
    }
}
