/*
 * Intercepts living-entity damage at HEAD. The hit is taken over only while the SakuraSlashBurst
 * harm window is open and wielderOf resolves to a player whom XinyueSaArts.isBlessedHeld accepts.
 * That hit is handed to TrueDamageDrain.drain as a fraction of the victim's max health. If the
 * drain succeeds, the hurt event is broadcast and the damage call reports success without running
 * vanilla damage; otherwise vanilla handling continues.
 */
package com.valvovan.qizhou.mixin.common;

import com.valvovan.qizhou.SakuraSlashBurst;
import com.valvovan.qizhou.TrueDamageDrain;
import com.valvovan.qizhou.XinyueCurse;
import com.valvovan.qizhou.XinyueSaArts;

import mods.flammpfeil.slashblade.entity.EntitySlashEffect;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * SA 伤害窗口内，持祝福刀的玩家对其他生物造成的伤害改由 TrueDamageDrain 处理：
 * 按伤害占最大生命的比例（上限 1）扣除，成功后播放受击效果并视为已命中。
 */
@Mixin(LivingEntity.class)
public class MixinTrueDamage {

    @Inject(method = "m_6469_(Lnet/minecraft/world/damagesource/DamageSource;F)Z", at = @At("HEAD"),
            cancellable = true)
    private void qizhou$trueDamage(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        try {
            if (amount <= 0 || source == null) return;
            if (!SakuraSlashBurst.isSaHarm()) return;
            LivingEntity victim = (LivingEntity) (Object) this;

            Player wielder = wielderOf(source, source.m_7640_());
            if (wielder == null || wielder == victim) return;
            if (!XinyueSaArts.isBlessedHeld(wielder)) return;
            Level level = victim.m_9236_();
            // m_5776_ is the client-side check, so the drain only happens on the server.
            if (level == null || level.m_5776_()) return;

            double maxHp = victim.m_21233_(); if (maxHp <= 0.0) return;
            // Example: 30 damage against a victim with 20 max health gives 1.5, which is capped to
            // 1.0; 5 damage against the same victim gives 0.25.
            double frac = amount / maxHp; if (frac > 1.0) frac = 1.0;
            if (!TrueDamageDrain.drain(victim, source, frac, true)) return;

            // Entity event 2 is the hurt event, which makes clients play the hurt effect that the
            // skipped vanilla damage would have triggered.
            level.m_7605_(victim, (byte) 2);
            cir.setReturnValue(true);
        } catch (Throwable ignored) {}
    }

    /** 返回主手或副手持刀的攻击玩家；斩击特效取其射手，其次取伤害来源实体，最后取直接实体。 */
    private static Player wielderOf(DamageSource source, Entity direct) {
        Entity attacker = null;
        try { if (direct instanceof EntitySlashEffect se) attacker = se.getShooter(); } catch (Throwable ignored) {}
        if (attacker == null) { try { attacker = source.m_7639_(); } catch (Throwable ignored) {} }
        if (attacker == null) attacker = direct;
        // A blade in either hand qualifies, checked main hand first.
        if (attacker instanceof Player sp && (XinyueCurse.isXinyueBlade(sp.m_21205_()) || XinyueCurse.isXinyueBlade(sp.m_21206_())))
            return sp;
        return null;
    }
}
