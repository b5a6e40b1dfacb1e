/*
 * Registers this mod's slash art by calling XinyueSaArts.addSlashArt once, at the end of the
 * slash-arts registry's static initialiser.
 */
package com.valvovan.qizhou.mixin.common;

import com.valvovan.qizhou.XinyueSaArts;

import mods.flammpfeil.slashblade.registry.SlashArtsRegistry;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 类初始化结束时注册本模组的剑技。
 */
@Mixin(value = SlashArtsRegistry.class, remap = false)
public abstract class MixinSlashArtsRegistry {

    @Inject(method = "<clinit>", at = @At("TAIL"), remap = false)
    private static void sf$registerZhanYueArt(CallbackInfo ci) {
        // Errors are swallowed, so a registration failure cannot break the registry's class
        // initialisation.
        try { XinyueSaArts.addSlashArt(); } catch (Throwable ignored) {}
    }
}
