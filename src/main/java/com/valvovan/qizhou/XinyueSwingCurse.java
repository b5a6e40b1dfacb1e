/*
 * On each swing by a player holding the Xinyue blade while either hand holds a fully blessed one,
 * it picks the nearest living non-player in range. It then either kills that target outright or
 * cuts its current health by a tenth. onSwing checks side, blade and a per-player cooldown,
 * nearestTarget chooses the victim, and playerAttack supplies the damage source used for death.
 */
package com.valvovan.qizhou;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * 心悦：手持心悦且持有完全浴光心悦时，每次挥砍必定命中范围内最近的一个非玩家生物：
 * 10% 血量归零直接击杀；90% 减 10% 血量。
 *
 * 目标打上 persistentData["qizhou_funeral_mark"] 标记。
 * 每名玩家 200ms 冷却。
 */
public final class XinyueSwingCurse {

    private XinyueSwingCurse() {}

    /** 判定半径（格）。 */
    private static final double RANGE = 6.0D;
    private static final long COOLDOWN_MS = 200L;
    /** 直接击杀的概率（百分比）。*/
    private static final int INSTANT_KILL_CHANCE = 10;

    private static final Random RANDOM = new Random();
    /**
     * Maps each player UUID to the wall-clock time of their last accepted swing.
     */
    private static final Map<UUID, Long> LAST = new ConcurrentHashMap<>();

    /**
     * 挥砍入口，仅在服务端生效。
     * 心悦+浴光+200ms 冷却通过后，对最近生物执行 90%减血 / 10%直接击杀。
     */
    public static void onSwing(LivingEntity e) {
        try {
            if (!(e instanceof Player player)) return;
            Level lvl = e.m_9236_();
            if (lvl == null || lvl.m_5776_() || !e.m_6084_()) return;
            if (!(lvl instanceof ServerLevel level)) return;
            if (!XinyueCurse.isXinyueBlade(player.m_21205_())) return;
            if (!XinyueSaArts.isBlessedHeld(player)) return;

            UUID id = player.m_20148_();
            long now = System.currentTimeMillis();
            Long last = LAST.get(id);
            if (last != null && now - last < COOLDOWN_MS) return;
            // The time is stored before a target is sought, so a swing that finds nothing still
            // starts the 200 ms cooldown.
            LAST.put(id, now);

            LivingEntity nearest = nearestTarget(level, player);
            if (nearest == null) return;

            try {
                // The mark is set before damage, so even a target killed by this swing carries it.
                nearest.getPersistentData().m_128379_("qizhou_funeral_mark", true);
            } catch (Throwable ignored) { }
            DamageSource src = playerAttack(player);

            // roll is 0–99, so the values 0–9 give the 10% kill branch.
            int roll = RANDOM.nextInt(100);
            if (roll < INSTANT_KILL_CHANCE) {
                // 10%：血量归零，直接 die
                nearest.m_21153_(0.0F);
                // At zero health it dies by the player source, which is null when building that
                // source failed.
                nearest.m_6667_(src);
            } else {
                // 90%：剩余血量乘 0.9 并播放受伤动画；归零时 die
                float health = nearest.m_21223_() * 0.9F;
                nearest.m_21153_(health);
                level.m_7605_(nearest, (byte) 2);
                if (health <= 0.0F) nearest.m_6667_(src);
            }
        } catch (Throwable ignored) {
        }
    }

    private static LivingEntity nearestTarget(ServerLevel level, Player player) {
        double cx = player.m_20185_();
        double cy = player.m_20186_();
        double cz = player.m_20189_();
        // The box spans RANGE around the player's feet on each side and below, and RANGE above the
        // head.
        AABB box = new AABB(cx - RANGE, cy - RANGE, cz - RANGE,
                cx + RANGE, cy + player.m_20206_() + RANGE, cz + RANGE);
        // Excludes the player itself, all other players and dead entities.
        List<Entity> cands = level.m_6249_(player, box,
                en -> en instanceof LivingEntity && !(en instanceof Player) && en.m_6084_());
        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;
        if (cands != null) {
            for (Entity en : cands) {
                LivingEntity t = (LivingEntity) en;
                if (t.m_21233_() <= 0.0F) continue; // 跳过最大生命值<=0 的实体
                double dx = t.m_20185_() - cx;
                // Distance runs between body midpoints and is kept squared, since only the
                // comparison matters; a tie keeps the earlier candidate.
                double dy = (t.m_20186_() + t.m_20206_() * 0.5D) - (cy + player.m_20206_() * 0.5D);
                double dz = t.m_20189_() - cz;
                double d = dx * dx + dy * dy + dz * dz;
                if (d < bestDist) {
                    bestDist = d;
                    best = t;
                }
            }
        }
        return best;
    }

    private static DamageSource playerAttack(Player player) {
        try {
            // Returns null if building the player-attack source throws.
            return player.m_269291_().m_269075_(player);
        } catch (Throwable ignored) {
            return null;
        }
    }
}
