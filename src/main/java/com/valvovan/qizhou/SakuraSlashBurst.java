/*
 * Spawns a slash effect that copies a shooter's position, yaw and pitch, and keeps a per-thread
 * marker of which effect, if any, is ticking in the slash-art damage window. beginSaHarm stores
 * the effect, endSaHarm removes it, and isSaHarm only checks for a stored value. A begin without
 * its end leaves the window open for later work on that thread.
 */
package com.valvovan.qizhou;

import mods.flammpfeil.slashblade.entity.EntitySlashEffect;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * 樱花剑气波：从施放者发出一道拔刀剑斩击特效；
 * 以及 SA 伤害窗口——斩击特效 tick 期间（同一线程）为开启状态。
 */
public final class SakuraSlashBurst {

    /** 当前线程正在 tick 的斩击特效；为 null 时窗口关闭。 */
    private static final ThreadLocal<Entity> SA_HARM = new ThreadLocal<>();

    private SakuraSlashBurst() {}

    /** 生成一道斩击特效：射手（位置与朝向）、翻滚角、伤害与存活 tick 数。 */
    public static EntitySlashEffect fire(LivingEntity shooter, float roll, double damage, int lifetime) {
        EntitySlashEffect effect = new EntitySlashEffect(shooter.m_9236_());
        effect.m_6034_(shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_());
        effect.m_146922_(shooter.m_146908_());
        effect.m_146926_(shooter.m_146909_());
        effect.setOwner(shooter);
        effect.setRotationRoll(roll);
        effect.setDamage(damage);
        effect.setLifetime(lifetime);
        // The effect is added to the shooter's level only after owner, roll, damage and lifetime
        // are set.
        shooter.m_9236_().m_7967_(effect);
        return effect;
    }

    public static void beginSaHarm(Entity effect) {
        SA_HARM.set(effect);
    }

    public static void endSaHarm() {
        SA_HARM.remove();
    }

    public static boolean isSaHarm() {
        return SA_HARM.get() != null;
    }
}
