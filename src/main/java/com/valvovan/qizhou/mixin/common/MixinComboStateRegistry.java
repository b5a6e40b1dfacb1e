/*
 * Registers this mod's combo state by calling XinyueSaArts.addComboState at the end of the combo
 * registry's static initialiser, so it runs once per class load.
 */
package com.valvovan.qizhou.mixin.common;

import com.valvovan.qizhou.XinyueSaArts;

import mods.flammpfeil.slashblade.registry.ComboStateRegistry;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 类初始化结束时注册本模组的连段状态。
 */
@Mixin(value = ComboStateRegistry.class, remap = false)
public abstract class MixinComboStateRegistry {

    @Inject(method = "<clinit>", at = @At("TAIL"), remap = false)
    private static void sf$registerZhanYue(CallbackInfo ci) {
        // Errors are swallowed, so a registration error cannot fail the registry's class
        // initialisation.
        try { XinyueSaArts.addComboState(); } catch (Throwable ignored) {}
    }
}
