/*
 * Overrides the looting level the enchantment helper reports for a living entity. A server-side
 * player for whom XinyueCurse.curseActive(player, 1, true) holds gets 10, and everyone else falls
 * through to the vanilla computation.
 */
package com.valvovan.qizhou.mixin.common;

import com.valvovan.qizhou.XinyueCurse;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 祝福：服务端玩家的掠夺等级固定为 10。
 */
@Mixin(value = EnchantmentHelper.class, remap = false)
public abstract class MixinEnchantLootingLevel {

    @Inject(method = "m_44930_(Lnet/minecraft/world/entity/LivingEntity;)I", at = @At("HEAD"), cancellable = true)
    private static void sf$lootingBlessed10(LivingEntity entity, CallbackInfoReturnable<Integer> cir) {
        try {
            // f_46443_ is the level's client-side flag, so the override applies only on the
            // server, where loot is rolled.
            if (entity instanceof Player player && !player.m_9236_().f_46443_
                    && XinyueCurse.curseActive(player, 1, true)) {
                // Cancelling at HEAD replaces the computed level outright, so any real looting
                // enchantment is ignored rather than added to.
                cir.setReturnValue(10);
            }
        } catch (Throwable ignored) {}
    }
}
