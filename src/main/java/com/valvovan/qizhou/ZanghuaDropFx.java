/*
 * On each server level's end-of-tick pass, finds item entities whose stack
 * XinyueCurse.isXinyueBlade accepts and sends every player in that level one cherry particle 3.55
 * above each such item. Any throwable ends the rest of that tick's pass.
 */
package com.valvovan.qizhou;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** 掉落在地上的心月刀上方持续生成樱花粒子。 */
@Mod.EventBusSubscriber(modid = "qizhou")
public final class ZanghuaDropFx {

    private ZanghuaDropFx() {}

    /** 樱花粒子。*/
    private static final SimpleParticleType CHERRY =
            ParticleTypes.f_276452_;
    /** 粒子生成点相对掉落物的高度偏移。*/
    private static final double HEAD_OFFSET = 3.55;
    /** 水平散布。*/
    private static final double SPREAD = 0.22;
    /** 每 N tick 发一次。*/
    private static final int INTERVAL = 4;

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent ev) {
        if (ev.phase != TickEvent.Phase.END) return;
        if (!(ev.level instanceof ServerLevel sl)) return;
        try {
            for (Entity e : sl.m_8583_()) {
                if (!(e instanceof ItemEntity ie)) continue;
                // 降频：按各掉落物自身的 tick 计数错开。
                if (ie.f_19797_ % INTERVAL != 0) continue;
                if (!XinyueCurse.isXinyueBlade(ie.m_32055_())) continue;
                double x = ie.m_20185_();
                double y = ie.m_20186_() + HEAD_OFFSET;
                double z = ie.m_20189_();
                // 向每个玩家发送 1 个粒子，在生成点附近随机散布。
                for (ServerPlayer p : sl.m_6907_()) {
                    // There is one call per player, with count 1, spread 0.22, 0.05, 0.22 and
                    // speed 0, so three players mean three particles per item per firing.
                    sl.m_8624_(p, CHERRY, true, x, y, z, 1,
                            SPREAD, 0.05, SPREAD, 0.0);
                }
            }
        } catch (Throwable ignored) {}
    }
}
