/*
 * Pins a player's food level at 20 and saturation at 0 around each food tick while
 * XinyueCurse.curseActive(player, 2, true) holds. The HEAD hook sets both before the vanilla tick
 * logic runs, and the TAIL hook sets them again after it, undoing anything the tick removed. On
 * the server, the HEAD hook also adds 3 to the regeneration timer whenever the player is below max
 * health, so regeneration ticks arrive sooner.
 */
package com.valvovan.qizhou.mixin.common;

import com.valvovan.qizhou.XinyueCurse;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 祝福：在 tick() 前后把食物值维持满、饱和度清零；
 * 服务端未满血时额外推进回血计时器。
 */
@Mixin(value = FoodData.class, remap = false)
public abstract class MixinFoodDataSustain {

    @Shadow private int f_38696_;
    @Shadow private float f_38697_;
    @Shadow private int f_38699_;

    /** HEAD 维持：预置食物值，未满血时推进计时器。 */
    @Inject(method = "m_38710_(Lnet/minecraft/world/entity/player/Player;)V", at = @At("HEAD"))
    private void sf$preSustain(Player player, CallbackInfo ci) {
        try {
            // Dead players are skipped, so their food data is not refilled.
            if (player == null || player.m_21223_() <= 0.0F) return; // 已死：跳过
            if (!XinyueCurse.curseActive(player, 2, true)) return;
            f_38696_ = 20;
            f_38697_ = 0.0F;
            if (!player.m_9236_().f_46443_ && player.m_21223_() < player.m_21233_())
                f_38699_ += 3;
        } catch (Throwable ignored) {}
    }

    /** TAIL 再钉一次（覆盖本 tick 可能的扣减）。 */
    @Inject(method = "m_38710_(Lnet/minecraft/world/entity/player/Player;)V", at = @At("TAIL"))
    private void sf$blessedSustain(Player player, CallbackInfo ci) {
        try {
            if (player == null || player.m_21223_() <= 0.0F) return;
            if (!XinyueCurse.curseActive(player, 2, true)) return;
            f_38696_ = 20;
            f_38697_ = 0.0F;
        } catch (Throwable ignored) {}
    }
}
