/*
 * Supports a slash-effect renderer for the Xinyue blade with model and texture locations,
 * per-thread rendering state, a life-progress value and falling cherry particles. ACTIVE and
 * PARTIAL are thread-local, so a value set by setActive or setPartialTick is seen only by reads on
 * the same thread. A thread that never set them reads false and 0. progressOf folds the stored
 * partial tick into its result, so setPartialTick has to run earlier on that thread for the
 * current frame to count. isXinyueFx gates spawnFall.
 */
package com.valvovan.qizhou.client;

import com.valvovan.qizhou.XinyueCurse;

import mods.flammpfeil.slashblade.entity.EntitySlashEffect;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** 心月刀的樱花刀气：模型资源、渲染状态与飘落的樱花粒子。*/
public final class SakuraSlashFx {

    public static final ResourceLocation MODEL = new ResourceLocation("qizhou", "model/util/sakura_slash.obj");
    public static final ResourceLocation TEXTURE = new ResourceLocation("qizhou", "model/util/sakura_slash.png");
    /** 当前线程是否正在渲染樱花刀气。*/
    private static final ThreadLocal<Boolean> ACTIVE = ThreadLocal.withInitial(() -> Boolean.FALSE);
    /** 当前线程渲染时的 partialTick。*/
    private static final ThreadLocal<Float> PARTIAL = ThreadLocal.withInitial(() -> 0.0f);

    private SakuraSlashFx() {}

    public static boolean active() {
        return Boolean.TRUE.equals(ACTIVE.get());
    }

    public static void setActive(boolean active) {
        ACTIVE.set(active ? Boolean.TRUE : Boolean.FALSE);
    }

    public static void setPartialTick(float partialTick) {
        PARTIAL.set(partialTick);
    }

    public static float partialTick() {
        return PARTIAL.get().floatValue();
    }

    /** 刀气的生命进度（0~1）；生命周期无效时为 0。*/
    public static float progressOf(EntitySlashEffect effect) {
        try {
            int lifetime = effect.getLifetime();
            // A non-positive lifetime returns 0 instead of dividing by zero or by a negative
            // number.
            if (lifetime <= 0) return 0.0f;
            // Age plus partial tick is capped at the lifetime before dividing: lifetime 10, age 4
            // and partial 0.5 give 0.45, and any age past 10 gives 1.
            return Math.min(lifetime, effect.f_19797_ + partialTick()) / lifetime;
        } catch (Throwable ignored) {
            return 0.0f;
        }
    }

    /** 客户端：在刀气周围的圆盘内生成下落的樱花粒子，首帧多发一些。*/
    public static void spawnFall(EntitySlashEffect effect) {
        try {
            Level level = effect.m_9236_();
            if (level == null || !level.m_5776_()) return;
            if (!isXinyueFx(effect)) return;
            // Gives 20 particles while the effect's age is at most 1, then 6 per call.
            int count = effect.f_19797_ <= 1 ? 20 : 6;
            double radius = 2.4;
            double vy = effect.m_20184_().m_7098_();
            for (int n = 0; n < count; n++) {
                double rAngle = Math.random();
                double rDist = Math.random();
                double rHeight = Math.random();
                double rVx = Math.random();
                double rVy = Math.random();
                double rVz = Math.random();
                double angle = rAngle * Math.PI * 2.0;
                // 开方使粒子在圆盘内均匀分布
                double dist = radius * Math.sqrt(rDist);
                double x = effect.m_20185_() + Math.cos(angle) * dist;
                double z = effect.m_20189_() + Math.sin(angle) * dist;
                // Heights spread from 0.35 below the effect to 1.15 above it.
                double y = effect.m_20186_() + rHeight * 1.5 - 0.35;
                // Horizontal speed lies within ±0.025, and vertical speed is a quarter of the
                // effect's own y speed minus 0.012 to 0.062, so with a still effect every particle
                // moves down.
                level.m_7106_(ParticleTypes.f_276452_, x, y, z, (rVx - 0.5) * 0.05,
                        vy * 0.25 - 0.012 - rVy * 0.05, (rVz - 0.5) * 0.05);
            }
        } catch (Throwable ignored) {}
    }

    /** 刀气的发射者是否主手或副手持心月刀。*/
    public static boolean isXinyueFx(EntitySlashEffect effect) {
        try {
            if (!(effect.getShooter() instanceof Player player)) return false;
            // Either hand counts, and a shooter that is not a Player never qualifies.
            return XinyueCurse.isXinyueBlade(player.m_21205_()) || XinyueCurse.isXinyueBlade(player.m_21206_());
        } catch (Throwable ignored) {
            return false;
        }
    }
}
