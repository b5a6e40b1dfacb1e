/*
 * Brackets every slash-effect entity tick with SakuraSlashBurst.beginSaHarm at the start and
 * endSaHarm at return. Damage dealt during the tick therefore falls inside a window that damage
 * hooks, such as the true-damage mixin, can detect through isSaHarm.
 */
package com.valvovan.qizhou.mixin.common;

import com.valvovan.qizhou.SakuraSlashBurst;

import mods.flammpfeil.slashblade.entity.EntitySlashEffect;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 斩击特效 tick 期间标记 SA 伤害窗口，供伤害钩子识别。
 */
@Mixin(EntitySlashEffect.class)
public class MixinSlashSA {

    @Inject(method = "m_8119_()V", at = @At("HEAD"))
    private void qizhou$saTickBegin(CallbackInfo ci) {
        SakuraSlashBurst.beginSaHarm((Entity) (Object) this);
    }

    @Inject(method = "m_8119_()V", at = @At("RETURN"))
    private void qizhou$saTickEnd(CallbackInfo ci) {
        SakuraSlashBurst.endSaHarm();
    }
}
