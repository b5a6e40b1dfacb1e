/*
 * Adds a cherry-leaf fall to every slash-effect entity by calling SakuraSlashFx.spawnFall once at
 * the end of each tick.
 */
package com.valvovan.qizhou.mixin.client;

import com.valvovan.qizhou.client.SakuraSlashFx;

import mods.flammpfeil.slashblade.entity.EntitySlashEffect;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 樱花叶落：斩击特效每 tick 结束时生成樱花飘落。
 */
@Mixin(value = EntitySlashEffect.class, remap = false)
public abstract class MixinEntitySlashEffectSakura {

    @Inject(method = "m_8119_", at = @At("TAIL"), require = 0)
    private void sf$cherryLeaves(CallbackInfo ci) {
        // Any throwable is swallowed so a leaf failure can never break the host entity's tick.
        try { SakuraSlashFx.spawnFall((EntitySlashEffect) (Object) this); }
        catch (Throwable ignored) {}
    }
}
