/*
 * Walks every entity of the player's ServerLevel and kills each living non-player entity that
 * passes m_6084_ and has qizhou_funeral_mark true in its persistent data. It sets m_21153_ to
 * zero, then calls m_6667_ with a source built from the player.
 */
package com.valvovan.qizhou;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * 归宿SA释放：玩家所在世界中所有带葬花标记（XinyueSwingCurse 打上的 qizhou_funeral_mark）的非玩家生物死亡。
 */
public final class XinshengKillArts {

    private XinshengKillArts() {}

    public static void onSaReleased(ServerPlayer sp) {
        // Outside a ServerLevel the call returns at once and nothing is killed.
        if (!(sp.m_9236_() instanceof ServerLevel level)) return;
        // One source is built per call and shared by every kill in the loop.
        DamageSource src = sp.m_269291_().m_269075_(sp);
        for (Entity e : level.m_8583_()) {
            if (!(e instanceof LivingEntity target) || e instanceof Player || !target.m_6084_()) continue;
            if (!target.getPersistentData().m_128471_("qizhou_funeral_mark")) continue;
            // 与挥砍击杀相同：血量归零，以玩家攻击来源 die
            target.m_21153_(0.0F);
            target.m_6667_(src);
        }
    }
}
