/*
 * Listens for living-entity deaths. When a non-player is killed by a player holding the Xinyue
 * blade, it plants an oxeye daisy near the death spot and queues a particle bloom there.
 * onLivingDeath adds Pending entries to the shared PENDING list, and onServerTick drains that list
 * once per tick, calling spawnWave until an entry's waves run out. Both handlers lock PENDING
 * because they touch the same list. Exceptions in the death handler and in spawnWave are
 * swallowed, so a broken effect does not interrupt the death or the tick.
 */
package com.valvovan.qizhou;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mods.flammpfeil.slashblade.entity.EntitySlashEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Vector3f;

/**
 * 心悦：心悦武器击杀非玩家目标后，在死点原位绽放粒子十字 + 死者脚下生长一朵雏菊。
 *
 * 仅当凶器为「心悦」主武器时触发（{@link XinyueCurse#isXinyueBlade}）。
 * 特效：原地绽放 {@link #WAVES} 波，每波一条黄色竖线与两条绿色水平线组成的十字，
 *       单支长度固定 {@link #ARM}。
 */
@Mod.EventBusSubscriber(modid = "qizhou")
public final class XinyueDeathRite {

    private XinyueDeathRite() {}

    /** 单支臂长、线段步进（加密使线条连续）。 */
    private static final double ARM = 1.5D;
    private static final double STEP = 0.05D;
    private static final float DUST_SIZE = 0.8F;
    /** 连绽波数 / 每波间隔 tick。 */
    private static final int WAVES = 10;
    private static final int WAVE_INTERVAL_TICKS = 2;
    /** 死点无立足地面时搜索最近地面的水平半径。 */
    private static final int FLOOR_SEARCH_RADIUS = 6;

    private static Block daisyBlock;

    private static final DustParticleOptions YELLOW = new DustParticleOptions(new Vector3f(1.0F, 1.0F, 0.0F), DUST_SIZE);
    private static final DustParticleOptions GREEN = new DustParticleOptions(new Vector3f(0.15F, 1.0F, 0.15F), DUST_SIZE);

    /** 待绽放队列；synchronized；上限兜底。 */
    private static final List<Pending> PENDING = new ArrayList<>();
    /**
     * When the queue is full, the oldest entries are dropped from the front, so a burst of kills
     * keeps only the 64 newest blooms.
     */
    private static final int MAX_PENDING = 64;

    private static final class Pending {
        final ServerLevel level;
        final double x, y, z;
        /**
         * cooldown starts at 0, so the first tick drops it to -1 and fires a wave at once; waves
         * then repeat every WAVE_INTERVAL_TICKS.
         */
        int wavesLeft = WAVES;
        int cooldown = 0; // 下次绽放前剩余 tick
        Pending(ServerLevel level, double x, double y, double z) {
            this.level = level; this.x = x; this.y = y; this.z = z;
        }
    }

    /** 任意 LivingEntity 死亡；仅心悦武器击杀的非玩家目标才触发，异常一律吞掉。 */
    @SubscribeEvent(receiveCanceled = true)
    public static void onLivingDeath(LivingDeathEvent event) {
        // receiveCanceled makes this handler run even when another handler has cancelled the
        // death.
        LivingEntity victim = event.getEntity();
        try {
            if (victim == null || !(victim.m_9236_() instanceof ServerLevel level) || level.m_5776_()) return;
            if (victim instanceof Player) return;

            Player killer = resolveKiller(event.getSource());
            if (killer == null) return;
            // Only the killer's main-hand item is checked, so a slash-effect kill counts only
            // while the blade is still held.
            if (!XinyueCurse.isXinyueBlade(killer.m_21205_())) return;

            int x = victim.m_20183_().m_123341_();
            int floorY = victim.m_20183_().m_123342_();
            int z = victim.m_20183_().m_123343_();

            // 优先死点正下方，缺地面则搜就近地面，在其上方种雏菊。
            BlockPos floor = new BlockPos(x, floorY - 1, z);
            // floorY is the victim's block Y, so the ground candidate is the block under the feet;
            // air there means there is no ground.
            boolean noGround = level.m_8055_(floor).m_60795_();
            if (noGround) {
                // The search stays on that same layer, so ground that is only higher or lower is
                // not found and no daisy is planted.
                BlockPos near = findNearestFloor(level, x, floorY - 1, z);
                if (near != null) { floor = near; noGround = false; }
            }
            if (!noGround) {
                BlockPos plantPos = new BlockPos(floor.m_123341_(), floor.m_123342_() + 1, floor.m_123343_());
                BlockState daisyState = daisy().m_49966_();
                // Planting needs air above the ground and a default daisy state that can survive
                // there; flag 3 updates neighbors and clients.
                if (level.m_8055_(plantPos).m_60795_() && daisyState.m_60710_(level, plantPos)) {
                    level.m_7731_(plantPos, daisyState, 3);
                }
            }

            synchronized (PENDING) {
                while (PENDING.size() >= MAX_PENDING) PENDING.remove(0);
                // The bloom is centered on the original death column, 1.1 above the feet block,
                // even when the daisy went to a nearby floor.
                PENDING.add(new Pending(level, x + 0.5D, floorY + 1.1D, z + 0.5D));
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Credits the source's causing entity first, then its direct entity, and finally the shooter
     * of a slash-effect entity.
     */
    private static Player resolveKiller(DamageSource ds) {
        try { if (ds.m_7639_() instanceof Player p) return p; } catch (Throwable ignored) { }
        Entity direct = null;
        try { direct = ds.m_7640_(); } catch (Throwable ignored) { }
        if (direct instanceof Player p) return p;
        if (direct instanceof EntitySlashEffect sk) {
            try { return sk.getShooter() instanceof Player sp ? sp : null; } catch (Throwable ignored) { return null; }
        }
        return null;
    }

    /** 按方环由近及远找第一处非空气、其上一格为空气的地面，返回地面格。 */
    private static BlockPos findNearestFloor(ServerLevel level, int cx, int cy, int cz) {
        for (int r = 1; r <= FLOOR_SEARCH_RADIUS; r++) {
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    // Keeps only cells on the ring at Chebyshev distance r, which is 8r cells (8
                    // at r=1, 48 at r=6), so nearer rings are tried first. Within a ring, the
                    // first hit in dx-then-dz order wins.
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != r) continue;
                    BlockPos f = new BlockPos(cx + dx, cy, cz + dz);
                    if (!level.m_8055_(f).m_60795_() && level.m_8055_(new BlockPos(cx + dx, cy + 1, cz + dz)).m_60795_()) return f;
                }
            }
        }
        return null;
    }

    private static Block daisy() {
        // The block is looked up once and cached for later deaths.
        if (daisyBlock == null) {
            daisyBlock = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", "oxeye_daisy"));
        }
        return daisyBlock;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        synchronized (PENDING) {
            if (PENDING.isEmpty()) return;
            Iterator<Pending> it = PENDING.iterator();
            while (it.hasNext()) {
                Pending p = it.next();
                p.cooldown--;
                // A wave fires when cooldown reaches zero; with an interval of 2, the ten waves
                // land on ticks 1, 3, …, 19 after queuing.
                if (p.cooldown <= 0) {
                    spawnWave(p.level, p.x, p.y, p.z);
                    p.cooldown = WAVE_INTERVAL_TICKS;
                    p.wavesLeft--;
                }
                // Entries leave the queue after their last wave, or if their level reports being
                // client-side.
                if (p.wavesLeft <= 0 || p.level.m_5776_()) it.remove();
            }
        }
    }

    /* ================= 绽放特效：黄色竖线 + 绿色水平十字 ================= */

    private static void spawnWave(ServerLevel level, double cx, double cy, double cz) {
        try {
            for (ServerPlayer sp : level.m_6907_()) {
                // t runs from -1.5 to 1.5 in steps of 0.05; the 1e-4 slack keeps the last point
                // despite rounding in the repeated additions, giving 61 points per line.
                for (double t = -ARM; t <= ARM + 1.0e-4; t += STEP) {
                    // Each point is sent to each player in turn: one yellow vertical line and two
                    // green horizontal lines, all crossing at the center.
                    level.m_8624_(sp, YELLOW, true, cx, cy + t, cz, 1, 0, 0, 0, 0);
                    level.m_8624_(sp, GREEN, true, cx + t, cy, cz, 1, 0, 0, 0, 0);
                    level.m_8624_(sp, GREEN, true, cx, cy, cz + t, 1, 0, 0, 0, 0);
                }
            }
        } catch (Throwable ignored) {
        }
    }

}
