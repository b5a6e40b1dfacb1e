/*
 * Takes frac times m_21233_ off m_21223_ through m_21153_, and calls m_6667_ with the source once
 * the result is at or below zero, if kill is set.
 */
package com.valvovan.qizhou;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/**
 * 真实伤害：按最大生命的比例直接扣除生命（无护甲、无受伤事件）。
 */
public final class TrueDamageDrain {

    private TrueDamageDrain() {}

    /**
     * 扣除 frac × 最大生命；扣到 0 且 kill 为 true 时以 source 死亡。实际扣除了生命时返回 true。
     */
    public static boolean drain(LivingEntity victim, DamageSource source, double frac, boolean kill) {
        float hp = victim.m_21223_();
        float loss = (float) (victim.m_21233_() * frac);
        // Nothing changes when m_21223_ is already at or below zero, or when frac is zero or
        // negative; example: m_21233_ 20 and frac 0.25 give a loss of 5, so m_21223_ 3 becomes -2
        // and, with kill, m_6667_ runs.
        if (hp <= 0.0F || loss <= 0.0F) return false;
        victim.m_21153_(hp - loss);
        if (kill && victim.m_21223_() <= 0.0F) victim.m_6667_(source);
        return true;
    }
}
