/*
 * Runs the server-side behaviour of a cursed blade and its blessings. At the end of each server
 * tick, it applies self-damage queued by onLivingHurt and clears the invulnerability frames queued
 * by onConsolationIFrame. Every fifth tick it scans each online player's inventory to initialise
 * blades, test each curse's break condition, record earned blessings in the player's persistent
 * tag and rebuild the per-player cache in XinyueCurse. The other event handlers read that cache
 * through curseActive to apply effects. The only state shared across calls is static: the tick
 * counter, two UUID maps and two pending lists.
 */
package com.valvovan.qizhou;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 心月刀的服务端事件处理：背包扫描、诅咒/祝福的效果以及各诅咒的解除条件。
 */
@Mod.EventBusSubscriber(modid = "qizhou")
public final class XinyueServerHandler {

    /**
     * Holds only static event handlers, so it is never instantiated.
     */
    private XinyueServerHandler() {
    }

    /**
     * Counts END-phase server ticks. It sets the five-tick scan cadence and is also the clock for
     * the curse 6 blindness timer, so both share one counter across all players.
     */
    private static int tickCounter = 0;

    // 拔刀剑 SA：全部祝福时为 gui_su，否则为 zhan_yue
    private static final ResourceLocation ART_GUI_SU = new ResourceLocation("slashblade", "gui_su");
    /**
     * scan picks one of these two keys per blade and writes it only when the blade's current
     * slash-art key differs.
     */
    private static final ResourceLocation ART_ZHAN_YUE = new ResourceLocation("slashblade", "zhan_yue");

    // 玩家持久化key
    private static final String P_ORIG = "sfXYOrigMax";        // 原始生命上限
    private static final String P_CNT = "sfXYDieCnt";         // 梦魇死亡次数
    private static final String P_DRAGON = "sfXYDragon";       // 已在困难模式击杀末影龙
    private static final String P_WITHER = "sfXYWither";       // 已在困难模式击杀凋灵
    private static final String P_IMMUNE = "sfXYImmune";       // 致死免疫上次触发的游戏时间
    private static final String P_BLESS4 = "sfXYBlessed4";     // 已获得的祝福4(不论来源)
    private static final String P_CDMSG = "sfXYCdMsg";        // 冷却结束已通知
    private static final String P_BLESS5 = "sfXYBlessed5";     // 已获得祝福5
    private static final String P_BLESS6 = "sfXYBlessed6";     // 已获得祝福6
    private static final String P_MULT = "sfXYMult";         // 祝福6的伤害倍率(打过的最大生命上限)
    private static final String P_DIA_SEEN = "sfXYDiaSeen";      // 上次扫描时背包中的钻石数

    // 诅咒6：水下氧气计数与失明计时；诅咒5：强制摔落距离
    private static final Map<UUID, Integer> SUFF_AIR = new HashMap<>();
    /**
     * Maps each player to the tickCounter value of their last blindness. The default of -100 means
     * a player with no entry is blinded as soon as tickCounter reaches 100 or more. Entries are
     * never removed.
     */
    private static final Map<UUID, Integer> BLIND_LAST = new HashMap<>();
    /**
     * Fall distance that onFallCurse substitutes for any fall of at least one block.
     */
    private static final float CURSE5_FALL_DIST = 20.0f;

    // 致死免疫冷却(游戏刻)
    private static final long IMMUNE_COOLDOWN = 3600L;
    /**
     * Each counted death multiplies the recorded original maximum health by 1 - 0.10 = 0.9. For
     * example, 20 becomes 18 after one death and 16.2 after two.
     */
    private static final double NIGHTMARE_STEP = 0.10D;         // 每次死亡扣除的比例
    /**
     * Floor for the reduced maximum health, both in applyMaxHealth and when onDeathOrKill decides
     * whether another death may still be counted.
     */
    private static final double HALF_HEART = 1.0D;              // 半颗心

    // 诅咒0：延迟到tick结束时施加的自伤
    private static final List<Object[]> PENDING_SELF_HURT = new ArrayList<>();

    // 祝福4：tick结束时清除无敌帧的目标
    private static final List<LivingEntity> PENDING_IFRAME = new ArrayList<>();

    /**
     * Sends the gold curse-break message and plays the anvil sound at the player's position.
     * Callers call this once per lifted curse, so several breaks in one scan give several
     * messages.
     */
    private static void notifyBreak(ServerPlayer sp) {
        try {
            if (sp == null || sp.m_9236_().f_46443_) return;
            sp.m_213846_(net.minecraft.network.chat.Component.m_237113_("部分诅咒消失了...你获得一股新的力量")
                    .m_130940_(net.minecraft.ChatFormatting.GOLD));
            // The sound is looked up in the registry each time. If the lookup is empty, the
            // message is still sent but no sound plays.
            net.minecraft.sounds.SoundEvent snd = BuiltInRegistries.f_256894_
                    .m_6612_(new net.minecraft.resources.ResourceLocation("minecraft", "block.anvil.use")).orElse(null);
            if (snd != null) sp.m_9236_().m_5594_(null, sp.m_20183_(), snd,
                    net.minecraft.sounds.SoundSource.BLOCKS, 1.0F, 1.0F);
        } catch (Throwable ignored) {
        }
    }

    // ===== 每tick：延迟自伤、清除无敌帧、每5tick扫描背包 + 持续效果 =====
    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void onServerTick(net.minecraftforge.event.TickEvent.ServerTickEvent event) {
        try {
            // Works only in the END phase, so queued damage and frame clearing happen once per
            // tick, after that tick's hurt events have filled the lists.
            if (event.phase != net.minecraftforge.event.TickEvent.Phase.END) return;
            if (!PENDING_SELF_HURT.isEmpty()) {
                // Copying and then clearing means any entry added while the queue is being applied
                // waits for the next tick instead of changing the list under iteration.
                List<Object[]> tmp = new ArrayList<>(PENDING_SELF_HURT);
                PENDING_SELF_HURT.clear();
                // The casts match the three-element arrays built in onLivingHurt: player, damage
                // amount, original damage source.
                for (Object[] pr : tmp) applyPending((Player) pr[0], (Float) pr[1], (DamageSource) pr[2]);
            }
            // Frames are cleared after the self-damage pass, so targets queued during that pass
            // are also cleared this tick.
            flushPendingIFrame();
            MinecraftServer server = event.getServer();
            if (server == null) return;
            // The counter advances only when a server is present, so the five-tick cadence counts
            // only those ticks.
            tickCounter++;
            boolean scanNow = (tickCounter % 5 == 0);
            // Each player has their own try block, so an exception in one player's scan or effects
            // does not skip the remaining players.
            for (ServerPlayer sp : server.m_6846_().m_11314_()) {
                try {
                    // scan runs before tickEffects, so on scan ticks the effects read the cache
                    // that was just rebuilt.
                    if (scanNow) scan(sp);
                    tickEffects(sp);
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 每tick生效的效果(跳过创造模式)：
     * 祝福5 允许飞行；诅咒5 禁止起跳；诅咒6 水下窒息、减速与周期性失明
     */
    private static void tickEffects(ServerPlayer sp) {
        try {
            // Players for whom m_7500_ holds are skipped entirely, so none of the flight, jump,
            // water or blindness rules touch them.
            if (sp.m_9236_().f_46443_ || sp.m_7500_()) return;
            CompoundTag pd = sp.getPersistentData();
            // 祝福5：允许飞行；否则已获祝福5或持刀时收回飞行能力
            boolean bless5On = XinyueCurse.curseActive(sp, 5, true);
            net.minecraft.world.entity.player.Abilities ab = sp.m_150110_();
            if (bless5On) {
                // Flight is enabled and m_6885_ called only when the flag is off, so the update is
                // not re-sent every tick.
                if (!ab.f_35936_) {
                    ab.f_35936_ = true;
                    sp.m_6885_();
                }
            } else if ((pd.m_128471_(P_BLESS5) || XinyueCurse.cacheHasBlade(sp)) && (ab.f_35936_ || ab.f_35935_)) {
                ab.f_35936_ = false;
                ab.f_35935_ = false;
                sp.m_6885_();
            }
            boolean c5 = XinyueCurse.curseActive(sp, 5, false);
            boolean c6 = XinyueCurse.curseActive(sp, 6, false);
            if (c5) {
                // 诅咒5 跳跃：封印 Y 轴速度，上跳时只保留水平速度
                net.minecraft.world.phys.Vec3 vel = sp.m_20184_();
                // The vertical speed is zeroed only when m_20096_ holds and upward speed exceeds
                // 0.08. Horizontal speed is kept, so a jump turns into a step forward.
                if (sp.m_20096_() && vel.f_82480_ > 0.08) {
                    sp.m_20334_(vel.f_82479_, 0.0, vel.f_82481_);
                }
            }
            if (c6) {
                if (sp.m_6069_()) {
                    // 诅咒6：水中自行计算氧气，耗尽后每秒受到2点伤害
                    int air = SUFF_AIR.getOrDefault(sp.m_20148_(), 300);
                    air--;
                    if (air <= -20) {
                        air = 0;
                        try {
                            sp.m_6469_(sp.m_269291_().m_269264_(), 2.0f);
                        } catch (Throwable ignored) {
                        }
                    }
                    SUFF_AIR.put(sp.m_20148_(), air);
                    // The player's visible air is set from the counter, clamped at 0 while the
                    // counter runs negative.
                    sp.m_20301_(Math.max(0, air));
                    // 诅咒6：水中水平移动减速
                    net.minecraft.world.phys.Vec3 mv = sp.m_20184_();
                    // Horizontal speed is cut to 20% on every submerged tick, so the slowdown
                    // compounds instead of staying a fixed cap.
                    sp.m_20334_(mv.f_82479_ * 0.20, mv.f_82480_, mv.f_82481_ * 0.20);
                } else {
                    // Leaving the water drops the entry, so the next dive starts again from 300.
                    SUFF_AIR.remove(sp.m_20148_());
                }
                // 诅咒6：每200tick施加3秒失明
                int lastBl = BLIND_LAST.getOrDefault(sp.m_20148_(), -100);
                // The interval is measured on the shared tickCounter. The 60-tick effect lasts 3
                // seconds out of every 200 ticks. The effect is built with all three display flags
                // false.
                if (tickCounter - lastBl >= 200) {
                    BLIND_LAST.put(sp.m_20148_(), tickCounter);
                    try {
                        sp.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                                net.minecraft.world.effect.MobEffects.f_19610_, 60, 0, false, false, false));
                    } catch (Throwable ignored) {
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 诅咒5 跳跃：兜底——拦截跳跃事件，上跳动量清零
     */
    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void onJumpBlock(net.minecraftforge.event.entity.living.LivingEvent.LivingJumpEvent event) {
        try {
            if (!(event.getEntity() instanceof ServerPlayer sp)) return;
            if (sp.m_9236_().f_46443_ || sp.m_7500_()) return;
            if (XinyueCurse.curseActive(sp, 5, false)) {
                net.minecraft.world.phys.Vec3 v = sp.m_20184_();
                sp.m_20334_(v.f_82479_, 0.0, v.f_82481_);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 诅咒5 摔落：摔落距离不小于1格时改为20格
     */
    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void onFallCurse(net.minecraftforge.event.entity.living.LivingFallEvent event) {
        try {
            if (!(event.getEntity() instanceof ServerPlayer sp)) return;
            if (sp.m_9236_().f_46443_ || sp.m_7500_()) return;
            // Falls shorter than one block are left alone. Every longer fall is treated as 20
            // blocks, whatever its real height.
            if (XinyueCurse.curseActive(sp, 5, false) && event.getDistance() >= 1.0f) {
                event.setDistance(CURSE5_FALL_DIST);
            }
        } catch (Throwable ignored) {
        }
    }

    // 诅咒6：挖掘速度减半
    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void onMineSlow(net.minecraftforge.event.entity.player.PlayerEvent.BreakSpeed event) {
        try {
            if (!(event.getEntity() instanceof ServerPlayer sp)) return;
            if (sp.m_9236_().f_46443_ || sp.m_7500_()) return;
            if (XinyueCurse.curseActive(sp, 6, false)) {
                // Halves whatever speed earlier handlers have already set, instead of the base
                // speed.
                event.setNewSpeed(event.getNewSpeed() * 0.5f);
            }
        } catch (Throwable ignored) {
        }
    }

    private static void applyPending(Player player, float amount, DamageSource src) {
        try {
            // Entries for players who died or dropped to zero health after being queued are
            // discarded.
            if (player == null || !player.m_6084_() || player.m_21223_() <= 0.0f) return;
            if (player.m_9236_().f_46443_) return;
            // Clears the invulnerability-frame counter first, so the queued damage is not
            // swallowed by frames left from a hit taken earlier in the same tick.
            player.f_19802_ = 0;
            player.m_6469_(src, amount);
        } catch (Throwable ignored) {
        }
    }

    // ===== 祝福4：被该玩家攻击的目标在tick结束时清除无敌帧 =====
    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void onConsolationIFrame(net.minecraftforge.event.entity.living.LivingHurtEvent event) {
        try {
            if (event.isCanceled()) return;
            LivingEntity target = event.getEntity();
            if (target == null || target.m_9236_().f_46443_) return;
            DamageSource src = event.getSource();
            if (src == null) return;
            Entity atk = src.m_7639_();
            // The attacker is taken from m_7639_, falling back to m_7640_ when the first is not a
            // server player.
            if (!(atk instanceof ServerPlayer)) atk = src.m_7640_();
            if (!(atk instanceof ServerPlayer attacker)) return;
            if (target == attacker || !target.m_6084_()) return;
            if (!XinyueCurse.curseActive(attacker, 4, true)) return;
            // The contains check keeps each target once per tick. The list holds strong references
            // until flushPendingIFrame empties it at the end of the tick.
            if (!PENDING_IFRAME.contains(target)) PENDING_IFRAME.add(target);
        } catch (Throwable ignored) {
        }
    }

    private static void flushPendingIFrame() {
        try {
            if (PENDING_IFRAME.isEmpty()) return;
            // Copy-then-clear, so the list is empty before any entity is touched.
            List<LivingEntity> tmp = new ArrayList<>(PENDING_IFRAME);
            PENDING_IFRAME.clear();
            for (LivingEntity e : tmp) {
                try {
                    // Dead entities are skipped. Each entity has its own try block, so one failure
                    // does not stop the others.
                    if (e != null && e.m_6084_()) e.f_19802_ = 0;
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable ignored) {
        }
    }


    private static void scan(ServerPlayer sp) {
        Inventory inv = sp.m_150109_();
        int size = inv.m_6643_();
        // 本次扫描汇总的诅咒/钥匙状态
        boolean anyCurse0 = false, anyCurse1 = false, anyCurse2 = false, anyCurse3 = false, anyCurse4 = false, anyCurse5 = false, anyCurse6 = false;
        // Key flags are set only for curses already lifted on that blade. A blade whose curse is
        // still present contributes a curse flag but never a key flag for that index.
        boolean anyKey0 = false, anyKey1 = false, anyKey2 = false, anyKey3 = false, anyKey4 = false, anyKey5 = false, anyKey6 = false;
        boolean bladeFound = false, anyOwned = false;

        // 诅咒1：钻石数量比上次扫描增加
        int curDia = countDiamonds(inv);
        // The diamond total is stored on every scan, even without a blade. A first scan with no
        // stored value reads 0, so any diamonds then count as a gain. For example, 5 then 3 then 4
        // diamonds reads as a gain on the third scan, because 4 > 3.
        int prevDia = sp.getPersistentData().m_128451_(P_DIA_SEEN);
        boolean diaGainedThisScan = curDia > prevDia;
        sp.getPersistentData().m_128405_(P_DIA_SEEN, curDia);
        // If two owned blades both carry curse 1, a single gain lifts it on only the first blade
        // scanned. The second needs another gain on a later scan.
        boolean c1BrokenThisScan = false; // 每次扫描只解除一把刀的诅咒1

        for (int i = 0; i < size; i++) {
            try {
                ItemStack stack = inv.m_8020_(i);
                // Empty stacks and non-blade items are ignored.
                if (stack == null || stack.m_41619_() || !XinyueCurse.isXinyueBlade(stack)) continue;
                // A sealed blade still counts as found, so the cache is not cleared, but it
                // contributes no curse or key flags and is not modified.
                if (XinyueCurse.isSealed(stack)) {
                    bladeFound = true;
                    continue;
                }

                bladeFound = true;
                boolean changed = false;
                CompoundTag tag = stack.m_41783_();
                // The unbreakable flag is written only when the stack already has a tag. A tagless
                // blade skips this step.
                if (tag != null && !tag.m_128471_("Unbreakable")) {
                    tag.m_128379_("Unbreakable", true);
                    changed = true;
                }

                // An uninitialised blade is claimed by the player scanning it and starts with all
                // seven curses set. The Enchantments list is removed, wiping any enchantments it
                // had.
                if (!XinyueCurse.isInit(stack)) {
                    // 初始化：写入主人、全部诅咒标签并清除附魔
                    XinyueCurse.writeOwner(tag, sp.m_20148_());
                    tag.m_128379_("sfXinyueInit", true);
                    tag.m_128379_("sfXinyueC0", true);
                    tag.m_128379_("sfXinyueC1", true);
                    tag.m_128379_("sfXinyueC2", true);
                    tag.m_128379_("sfXinyueC3", true);
                    tag.m_128379_("sfXinyueC4", true);
                    tag.m_128379_("sfXinyueC5", true);
                    tag.m_128379_("sfXinyueC6", true);
                    tag.m_128473_("Enchantments");
                    changed = true;
                }

                // 主人持刀：补写缺失的诅咒3~6标签并检测各诅咒的解除条件
                if (XinyueCurse.ownerMatch(stack, sp)) {
                    // Only blades owned by this player feed the curse and key flags. Another
                    // player's blade counts only toward bladeFound.
                    anyOwned = true;
                    // 首次记录原始生命上限
                    try {
                        CompoundTag pd = sp.getPersistentData();
                        // The original maximum health is recorded only once, and never after
                        // blessing 4 has been earned.
                        if (!pd.m_128471_(P_BLESS4) && !pd.m_128441_(P_ORIG)) recordOrigMax(sp);
                    } catch (Throwable ignored) {
                    }
                    if (tag != null) {
                        // Blades missing any of the curse 3 to 6 tags get them added as true,
                        // which puts those curses back in force for the owner.
                        if (!tag.m_128441_("sfXinyueC3")) {
                            tag.m_128379_("sfXinyueC3", true);
                            changed = true;
                        }
                        if (!tag.m_128441_("sfXinyueC4")) {
                            tag.m_128379_("sfXinyueC4", true);
                            changed = true;
                        }
                        if (!tag.m_128441_("sfXinyueC5")) {
                            tag.m_128379_("sfXinyueC5", true);
                            changed = true;
                        }
                        if (!tag.m_128441_("sfXinyueC6")) {
                            tag.m_128379_("sfXinyueC6", true);
                            changed = true;
                        }
                    }
                    // ---- 诅咒0：刀的击杀数达到1000时解除 ----
                    boolean c0 = XinyueCurse.hasCurse(stack, 0);
                    // Uses the kill count from the blade-state capability, which killCount reads
                    // as 0 when the capability is absent.
                    if (c0 && killCount(stack) >= 1000) {
                        XinyueCurse.setCurse(stack, 0, false);
                        changed = true;
                        notifyBreak(sp);
                    }
                    // ---- 诅咒1：获得新钻石时解除 ----
                    boolean c1 = XinyueCurse.hasCurse(stack, 1);
                    // diaGainedThisScan was computed before the loop, so every blade in this scan
                    // sees the same answer.
                    if (c1 && diaGainedThisScan && !c1BrokenThisScan) {
                        XinyueCurse.setCurse(stack, 1, false);
                        changed = true;
                        c1BrokenThisScan = true;
                        notifyBreak(sp);
                    }
                    // ---- 诅咒3：站到指定坐标时解除并附加效率X ----
                    boolean c3 = XinyueCurse.hasCurse(stack, 3);
                    // Lifting curse 3 also enchants this blade with efficiency at level 10 through
                    // applyEfficiencyX.
                    if (c3 && atWanderPos(sp)) {
                        XinyueCurse.setCurse(stack, 3, false);
                        applyEfficiencyX(stack);
                        changed = true;
                        notifyBreak(sp);
                    }
                    // ---- 诅咒4：困难模式击杀末影龙和凋灵后解除 ----
                    boolean c4 = XinyueCurse.hasCurse(stack, 4);
                    if (c4) {
                        // Both boss flags are set by onDeathOrKill. This branch lets a blade that
                        // was not in the inventory at the kill still be freed later.
                        if (nightmareKillsDone(sp)) {
                            CompoundTag pd = sp.getPersistentData();
                            if (!pd.m_128471_(P_BLESS4)) {
                                grantBlessing4(sp);
                            } else {
                                // When the blessing is already held, only this blade is freed and
                                // the death count resets. Otherwise grantBlessing4 frees every
                                // owned blade and sends its own message.
                                XinyueCurse.setCurse(stack, 4, false);
                                changed = true;
                                notifyBreak(sp);
                                pd.m_128405_(P_CNT, 0);
                            }
                            clearNightmareKills(sp);
                        }
                    } else {
                        // 诅咒4已解除：确保已记录祝福4
                        if (tag != null && tag.m_128441_("sfXinyueC4") && !sp.getPersistentData().m_128471_(P_BLESS4)) {
                            // Reaching this point means curse 4 is absent but its tag exists, so
                            // it was lifted rather than never set. The blessing flag and an
                            // original maximum are back-filled.
                            sp.getPersistentData().m_128379_(P_BLESS4, true);
                            ensureOrigForBlessed(sp);
                        }
                    }
                    // ---- 诅咒5已解除：确保已记录祝福5 ----
                    boolean c5 = XinyueCurse.hasCurse(stack, 5);
                    // Same back-fill for blessing 5, requiring the tag to exist so that a blade
                    // that never carried curse 5 does not grant it.
                    if (!c5 && tag != null && tag.m_128441_("sfXinyueC5") &&
                            !sp.getPersistentData().m_128471_(P_BLESS5)) {
                        sp.getPersistentData().m_128379_(P_BLESS5, true);
                    }
                    // ---- 诅咒6：背包中有128个海洋之心时解除 ----
                    boolean c6 = XinyueCurse.hasCurse(stack, 6);
                    if (c6) {
                        CompoundTag pd = sp.getPersistentData();
                        // countHearts sums every heart-of-the-sea stack in the inventory, so 128
                        // can come from two full stacks or many smaller ones.
                        if (countHearts(sp) >= 128) {
                            if (!pd.m_128471_(P_BLESS6)) {
                                grantBlessing6(sp);
                            } else {
                                XinyueCurse.setCurse(stack, 6, false);
                                changed = true;
                                notifyBreak(sp);
                            }
                        }
                    } else {
                        // 诅咒6已解除：确保已记录祝福6
                        if (tag != null && tag.m_128441_("sfXinyueC6") &&
                                !sp.getPersistentData().m_128471_(P_BLESS6)) {
                            sp.getPersistentData().m_128379_(P_BLESS6, true);
                        }
                    }

                    // 解除之后重新读取各诅咒状态
                    c0 = XinyueCurse.hasCurse(stack, 0);
                    // Re-read after the break steps above, so the cache reflects curses lifted
                    // during this same scan.
                    c1 = XinyueCurse.hasCurse(stack, 1);
                    boolean c2 = XinyueCurse.hasCurse(stack, 2);
                    c3 = XinyueCurse.hasCurse(stack, 3);
                    c4 = XinyueCurse.hasCurse(stack, 4);
                    c5 = XinyueCurse.hasCurse(stack, 5);
                    c6 = XinyueCurse.hasCurse(stack, 6);
                    boolean k0 = XinyueCurse.hasKey(stack, 0);
                    boolean k1 = XinyueCurse.hasKey(stack, 1);
                    boolean k2 = XinyueCurse.hasKey(stack, 2);
                    boolean k3 = XinyueCurse.hasKey(stack, 3);
                    boolean k4 = XinyueCurse.hasKey(stack, 4);
                    boolean k5 = XinyueCurse.hasKey(stack, 5);
                    boolean k6 = XinyueCurse.hasKey(stack, 6);
                    anyCurse0 |= c0;
                    anyCurse1 |= c1;
                    anyCurse2 |= c2;
                    anyCurse3 |= c3;
                    anyCurse4 |= c4;
                    anyCurse5 |= c5;
                    anyCurse6 |= c6;
                    // Example: a blade with curse 2 lifted and key 2 present sets anyKey2. If
                    // curse 2 were still present, the key would be ignored.
                    anyKey0 |= !c0 && k0;
                    anyKey1 |= !c1 && k1;
                    anyKey2 |= !c2 && k2;
                    anyKey3 |= !c3 && k3;
                    anyKey4 |= !c4 && k4;
                    anyKey5 |= !c5 && k5;
                    anyKey6 |= !c6 && k6;
                }

                try {
                    // The capability may be absent, in which case the slash-art key is left alone.
                    ISlashBladeState data = stack.getCapability(ItemSlashBlade.BLADESTATE).orElse(null);
                    // A blade switches to gui_su only when isAllBlessed holds, and falls back to
                    // zhan_yue whenever that stops being true.
                    ResourceLocation needArt = XinyueCurse.isAllBlessed(stack) ? ART_GUI_SU : ART_ZHAN_YUE;
                    if (data != null && !needArt.equals(data.getSlashArtsKey())) {
                        data.setSlashArtsKey(needArt);
                        changed = true;
                    }
                } catch (Throwable ignored) {
                }

                // Any change is written back as a copy into the same slot. Untouched stacks are
                // not replaced.
                if (changed) inv.m_6836_(i, stack.m_41777_());
            } catch (Throwable ignored) {
            }
        }

        // 持有自己的刀：补记原始生命上限与祝福5/6
        if (anyOwned) {
            // Repeats the original-maximum record outside the per-blade try blocks, so it still
            // happens if a blade's processing threw first.
            CompoundTag pd1 = sp.getPersistentData();
            if (!pd1.m_128471_(P_BLESS4) && !pd1.m_128441_(P_ORIG)) recordOrigMax(sp);
            // Uses findBlade over the whole inventory, so a single blade without curse 5 is enough
            // to mark blessing 5.
            if (!pd1.m_128471_(P_BLESS5) &&
                    XinyueCurse.findBlade(sp, s -> !XinyueCurse.hasCurse(s, 5)) != null)
                pd1.m_128379_(P_BLESS5, true);
            if (!pd1.m_128471_(P_BLESS6) &&
                    XinyueCurse.findBlade(sp, s -> !XinyueCurse.hasCurse(s, 6)) != null)
                pd1.m_128379_(P_BLESS6, true);
        }

        // 更新玩家的诅咒状态缓存；背包中没有刀时全部清空
        if (bladeFound) {
            // When the only blades found are sealed or belong to others, the cache is still
            // refreshed, but with every curse and key flag false except what owned blades
            // contributed.
            XinyueCurse.updateCache(sp.m_20148_(), anyCurse0, anyCurse1, anyCurse2, anyCurse3, anyCurse4, anyCurse5, anyCurse6,
                    anyKey0, anyKey1, anyKey2, anyKey3, anyKey4, anyKey5, anyKey6, anyOwned);
        } else {
            XinyueCurse.updateCache(sp.m_20148_(), false, false, false, false, false, false, false,
                    false, false, false, false, false, false, false, false);
        }

        // 按死亡次数重算生命上限
        applyMaxHealth(sp);
        // 致死免疫冷却结束提示
        checkImmuneReady(sp);
    }

    // 记录玩家原始最大生命上限(只记录一次)
    private static void recordOrigMax(ServerPlayer sp) {
        try {
            CompoundTag pd = sp.getPersistentData();
            // Only the first call stores a value. Later deaths or blessings never overwrite it.
            if (pd.m_128441_(P_ORIG)) return;
            AttributeInstance ins = sp.m_21051_(Attributes.f_22276_);
            if (ins == null) return;
            // Stores the value from m_22115_ as it stands at that moment, before any nightmare
            // reduction is applied.
            pd.m_128347_(P_ORIG, ins.m_22115_());
        } catch (Throwable ignored) {
        }
    }

    // 生命上限 = 原始上限 × 0.9^死亡次数，最少半颗心
    private static void applyMaxHealth(ServerPlayer sp) {
        try {
            CompoundTag pd = sp.getPersistentData();
            // Blessing 4 counts here only when the persistent flag is set and the cache also
            // reports the blessing active.
            boolean b4eff = pd.m_128471_(P_BLESS4) && XinyueCurse.curseActive(sp, 4, true);
            // Players with no recorded original and no active blessing 4 keep whatever maximum
            // health they have.
            if (!pd.m_128441_(P_ORIG) && !b4eff) return;
            // With the blessing active but nothing recorded, 20 is assumed as the original.
            double orig = pd.m_128441_(P_ORIG) ? pd.m_128459_(P_ORIG) : 20.0D;
            // For example, original 20 with 3 deaths gives 20 × 0.729 = 14.58. With 29 deaths, 20
            // × 0.9^29 ≈ 0.94, which is raised to the 1.0 floor.
            double eff = Math.max(HALF_HEART, orig * Math.pow(1.0D - NIGHTMARE_STEP, pd.m_128451_(P_CNT)));
            AttributeInstance ins = sp.m_21051_(Attributes.f_22276_);
            if (ins == null) return;
            ins.m_22100_(eff);
            // Current health above the new maximum is cut down to it. Health below it is not
            // raised.
            if (sp.m_21223_() > (float) eff) sp.m_21153_((float) eff);
        } catch (Throwable ignored) {
        }
    }

    // ===== 未记录时补记原始生命上限(当前上限不低于39时取一半) =====
    private static void ensureOrigForBlessed(ServerPlayer sp) {
        try {
            CompoundTag pd = sp.getPersistentData();
            if (pd.m_128441_(P_ORIG)) return;
            AttributeInstance ins = sp.m_21051_(Attributes.f_22276_);
            double cur = (ins != null) ? ins.m_22115_() : 20.0D;
            // The value stored is halved only at 39 or more. For example, 40 is stored as 20, 38
            // is stored as 38, and without the attribute 20 is stored. Nothing is stored below the
            // 1.0 floor.
            pd.m_128347_(P_ORIG, Math.max(HALF_HEART, cur >= 39.0D ? cur / 2.0D : cur));
        } catch (Throwable ignored) {
        }
    }

    // 给予祝福4：重置死亡次数与击杀标记，解除所有己方刀的诅咒4
    private static void grantBlessing4(ServerPlayer sp) {
        try {
            CompoundTag pd = sp.getPersistentData();
            // Returns at once if the blessing is already held, so repeat calls from scan and
            // onDeathOrKill do nothing.
            if (pd.m_128471_(P_BLESS4)) return;
            // The original maximum is fixed before the flag is set, so applyMaxHealth has a base
            // to work from on the next scan.
            ensureOrigForBlessed(sp);
            pd.m_128379_(P_BLESS4, true);
            // The death count resets to 0, which applyMaxHealth turns back into the full original
            // maximum.
            pd.m_128405_(P_CNT, 0);
            pd.m_128379_(P_DRAGON, false);
            pd.m_128379_(P_WITHER, false);
            Inventory inv = sp.m_150109_();
            // Frees curse 4 on every initialised blade this player owns, not just the blade that
            // triggered the grant.
            for (int i = 0; i < inv.m_6643_(); i++) {
                ItemStack s = inv.m_8020_(i);
                if (s == null || s.m_41619_()) continue;
                if (!XinyueCurse.isInit(s) || !XinyueCurse.ownerMatch(s, sp)) continue;
                if (XinyueCurse.hasCurse(s, 4)) {
                    XinyueCurse.setCurse(s, 4, false);
                    inv.m_6836_(i, s.m_41777_());
                }
            }
            // One message is sent however many blades were freed.
            notifyBreak(sp);
        } catch (Throwable ignored) {
        }
    }

    // 解除背包中所有己方刀的指定诅咒，返回解除的数量
    private static int flipCurseBlades(ServerPlayer sp, int curseIdx) {
        // Counts the freed blades. If an exception stops the loop, the count so far is returned.
        int n = 0;
        try {
            Inventory inv = sp.m_150109_();
            for (int i = 0; i < inv.m_6643_(); i++) {
                ItemStack s = inv.m_8020_(i);
                if (s == null || s.m_41619_()) continue;
                if (!XinyueCurse.isInit(s) || !XinyueCurse.ownerMatch(s, sp)) continue;
                if (XinyueCurse.hasCurse(s, curseIdx)) {
                    XinyueCurse.setCurse(s, curseIdx, false);
                    inv.m_6836_(i, s.m_41777_());
                    n++;
                }
            }
        } catch (Throwable ignored) {
        }
        // Every caller here ignores this count.
        return n;
    }

    /**
     * 给予祝福5并解除所有己方刀的诅咒5
     */
    private static void grantBlessing5(ServerPlayer sp) {
        try {
            CompoundTag pd = sp.getPersistentData();
            // Returns if the blessing is already held, so a second warden kill goes through
            // flipCurseBlades directly instead.
            if (pd.m_128471_(P_BLESS5)) return;
            pd.m_128379_(P_BLESS5, true);
            // The flag is set before the blades are freed, so the blessing stays recorded even if
            // freeing stops partway.
            flipCurseBlades(sp, 5);
            notifyBreak(sp);
        } catch (Throwable ignored) {
        }
    }

    // 给予祝福6：初始化伤害倍率并解除所有己方刀的诅咒6
    private static void grantBlessing6(ServerPlayer sp) {
        try {
            CompoundTag pd = sp.getPersistentData();
            if (pd.m_128471_(P_BLESS6)) return;
            pd.m_128379_(P_BLESS6, true);
            // An existing multiplier is kept, so a value raised earlier is not reset to 1.
            if (!pd.m_128441_(P_MULT)) pd.m_128347_(P_MULT, 1.0D);
            flipCurseBlades(sp, 6);
            try {
                sp.m_213846_(net.minecraft.network.chat.Component.m_237113_("你收集了128个海洋之心，窒息的诅咒被彻底驱散")
                        .m_130940_(net.minecraft.ChatFormatting.GOLD));
            } catch (Throwable ignored) {
            }
            notifyBreak(sp);
        } catch (Throwable ignored) {
        }
    }

    // 祝福5 / 祝福6 是否生效
    private static boolean hasBless5(ServerPlayer sp) {
        try {
            // Blessing state comes from the cache built by scan, so it can lag up to five ticks
            // behind inventory changes. An exception reads as no blessing.
            return XinyueCurse.curseActive(sp, 5, true);
        } catch (Throwable t) {
            return false;
        }
    }

    private static boolean hasBless6(ServerPlayer sp) {
        // Same as hasBless5, for index 6.
        try {
            return XinyueCurse.curseActive(sp, 6, true);
        } catch (Throwable t) {
            return false;
        }
    }

    // 背包中海洋之心的总数
    private static int countHearts(Player p) {
        try {
            Inventory inv = p.m_150109_();
            int total = 0;
            for (int i = 0; i < inv.m_6643_(); i++) {
                ItemStack s = inv.m_8020_(i);
                if (s == null || s.m_41619_()) continue;
                ResourceLocation k = ForgeRegistries.ITEMS.getKey(s.m_41720_());
                // Matches the registry key by namespace and path, and adds the full count of each
                // matching stack.
                if (k != null && k.m_135827_().equals("minecraft") && k.m_135815_().equals("heart_of_the_sea")) {
                    total += s.m_41613_();
                }
            }
            return total;
        } catch (Throwable t) {
            return 0;
        }
    }

    // ---- 祝福5：超过最大生命25%的伤害无效并10倍返还，其余伤害减半 ----
    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void onAnchorGuard(net.minecraftforge.event.entity.living.LivingDamageEvent event) {
        try {
            if (event.isCanceled()) return;
            if (!(event.getEntity() instanceof ServerPlayer sp) || sp.m_9236_().f_46443_) return;
            if (!hasBless5(sp)) return;
            float amt = event.getAmount();
            if (amt <= 0.0f) return;
            // For example, with a maximum of 20 the limit is 5. A hit of 6 is cancelled and 60 is
            // reflected, while a hit of 4 is reduced to 2. Exactly 5 counts as the halved case.
            if (amt > sp.m_21233_() * 0.25f) {
                // 超过25%最大生命：无效化，并对攻击者造成10倍伤害
                event.setCanceled(true);
                // Tracks whether a reflection happened, only to choose the wording of the message.
                boolean reflected = false;
                // The attacker is taken from m_7639_, falling back to m_7640_. The source is
                // null-checked before each read.
                Entity atk = event.getSource() == null ? null : event.getSource().m_7639_();
                if (atk == null && event.getSource() != null) atk = event.getSource().m_7640_();
                if (atk instanceof LivingEntity le && le != sp && le.m_6084_() && !le.m_9236_().f_46443_) {
                    // The reflected damage uses the attacker's own damage source factory, not one
                    // tied to the player.
                    le.m_6469_(le.m_269291_().m_269264_(), amt * 10.0f);
                    reflected = true;
                }
                try {
                    sp.m_213846_(net.minecraft.network.chat.Component.m_237113_("锚定稳固了防线：无效化超限伤害" + (reflected ? "，并以10倍返还给攻击者" : ""))
                            .m_130940_(net.minecraft.ChatFormatting.GOLD));

                } catch (Throwable ignored) {
                }
            } else {
                // <=25% 半量伤害
                event.setAmount(amt * 0.5f);
            }
        } catch (Throwable ignored) {
        }
    }

    // ---- 祝福6：伤害乘以打过的实体中最大的生命上限 ----
    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void onTongtouLeverage(net.minecraftforge.event.entity.living.LivingHurtEvent event) {
        try {
            LivingEntity target = event.getEntity();
            if (target == null || target.m_9236_().f_46443_) return;
            DamageSource src = event.getSource();
            if (src == null) return;
            Entity atk = src.m_7639_();
            if (!(atk instanceof ServerPlayer)) atk = src.m_7640_();
            if (!(atk instanceof ServerPlayer sp)) return;
            if (target == sp || !target.m_6084_()) return;
            if (!hasBless6(sp)) return;
            CompoundTag pd = sp.getPersistentData();
            // 目标生命上限更大时提升并保存倍率
            double mult = pd.m_128441_(P_MULT) ? pd.m_128459_(P_MULT) : 1.0D;
            // The multiplier only ever rises. For example, after one hit on a target with maximum
            // 300, a 5-damage hit on any later target becomes 1500.
            double tMax = target.m_21233_();
            // The new peak is saved at once, so it persists and is copied on respawn by
            // onPlayerClone.
            if (tMax > mult) {
                mult = tMax;
                pd.m_128347_(P_MULT, mult);
            }
            // A multiplier of 1 leaves the amount unchanged. Because onLivingHurt doubles for
            // blessing 0 by multiplication too, the two factors combine the same in either handler
            // order.
            if (mult > 1.0D) {
                event.setAmount((float) (event.getAmount() * mult));
            }
        } catch (Throwable ignored) {
        }
    }

    // 祝福4：致死免疫冷却结束时提示一次
    private static void checkImmuneReady(ServerPlayer sp) {
        try {
            CompoundTag pd = sp.getPersistentData();
            // The notice is sent only while blessing 4 is active and only after immunity has fired
            // at least once.
            if (!XinyueCurse.curseActive(sp, 4, true)) return;
            if (!pd.m_128441_(P_IMMUNE)) return;
            // P_CDMSG limits the notice to once per cooldown. onLivingDamage clears it each time
            // immunity fires.
            if (pd.m_128471_(P_CDMSG)) return;
            long last = pd.m_128454_(P_IMMUNE);
            long now = sp.m_9236_().m_46467_();
            // For example, immunity fired at game time 10000, so the notice appears on the first
            // scan at or after 13600.
            if (now - last >= IMMUNE_COOLDOWN) {
                pd.m_128379_(P_CDMSG, true);
                sp.m_213846_(net.minecraft.network.chat.Component.m_237113_("慰藉冷却技能再次生效")
                        .m_130940_(net.minecraft.ChatFormatting.YELLOW));
            }
        } catch (Throwable ignored) {
        }
    }

    // 末影龙和凋灵均已击杀时为真
    private static boolean nightmareKillsDone(ServerPlayer sp) {
        try {
            CompoundTag pd = sp.getPersistentData();
            // Both flags must be set. Either alone keeps curse 4 in place.
            return pd.m_128471_(P_DRAGON) && pd.m_128471_(P_WITHER);
        } catch (Throwable t) {
            return false;
        }
    }

    // 清除击杀标记
    private static void clearNightmareKills(ServerPlayer sp) {
        try {
            CompoundTag pd = sp.getPersistentData();
            // Called after each curse 4 break, so the next break needs both bosses killed again.
            pd.m_128379_(P_DRAGON, false);
            pd.m_128379_(P_WITHER, false);
        } catch (Throwable ignored) {
        }
    }

    // 玩家克隆(重生等)时复制持久化数据并重算生命上限
    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void onPlayerClone(net.minecraftforge.event.entity.player.PlayerEvent.Clone event) {
        try {
            Player newP = event.getEntity();
            Player oldP = event.getOriginal();
            if (newP == null || oldP == null || newP.m_9236_().f_46443_) return;
            CompoundTag od = oldP.getPersistentData();
            CompoundTag nd = newP.getPersistentData();
            boolean any = false;
            // Only keys present or true on the old player are written. False flags are not copied,
            // which reads the same as absent.
            if (od.m_128441_(P_ORIG)) {
                nd.m_128347_(P_ORIG, od.m_128459_(P_ORIG));
                any = true;
            }
            if (od.m_128441_(P_CNT)) {
                nd.m_128405_(P_CNT, od.m_128451_(P_CNT));
                any = true;
            }
            if (od.m_128471_(P_DRAGON)) {
                nd.m_128379_(P_DRAGON, true);
                any = true;
            }
            if (od.m_128471_(P_WITHER)) {
                nd.m_128379_(P_WITHER, true);
                any = true;
            }
            if (od.m_128441_(P_IMMUNE)) {
                nd.m_128356_(P_IMMUNE, od.m_128454_(P_IMMUNE));
                any = true;
            }
            if (od.m_128471_(P_BLESS4)) {
                nd.m_128379_(P_BLESS4, true);
                any = true;
            }
            if (od.m_128471_(P_CDMSG)) {
                nd.m_128379_(P_CDMSG, true);
                any = true;
            }
            if (od.m_128471_(P_BLESS5)) {
                nd.m_128379_(P_BLESS5, true);
                any = true;
            }

            if (od.m_128471_(P_BLESS6)) {
                nd.m_128379_(P_BLESS6, true);
                any = true;
            }
            if (od.m_128441_(P_MULT)) {
                nd.m_128347_(P_MULT, od.m_128459_(P_MULT));
                any = true;
            }
            if (od.m_128441_(P_DIA_SEEN)) {
                nd.m_128405_(P_DIA_SEEN, od.m_128451_(P_DIA_SEEN));
                any = true;
            }
            // Maximum health is recomputed only if something was copied. The pattern binding is
            // what gives the server-player type applyMaxHealth needs.
            if (!any || !(newP instanceof ServerPlayer newSp)) return;
            applyMaxHealth(newSp);
            // 生命超过上限时压到上限；已获祝福4时回满
            float maxH = newP.m_21233_();
            float hp = newP.m_21223_();
            // Health above the maximum is clamped. With blessing 4 held, any lower health is
            // raised to the maximum instead.
            if (hp > maxH) newP.m_21153_(maxH);
            else if (nd.m_128471_(P_BLESS4) && hp < maxH) newP.m_21153_(maxH);
        } catch (Throwable ignored) {
        }
    }

    // ===== 死亡事件：玩家死亡扣生命上限；困难模式击杀坚守者/末影龙/凋灵解除诅咒 =====
    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void onDeathOrKill(net.minecraftforge.event.entity.living.LivingDeathEvent event) {
        try {
            LivingEntity dead = event.getEntity();
            if (dead == null || dead.m_9236_().f_46443_) return;
            // 玩家死亡：持有诅咒4的刀，或未获祝福4但已记录原始上限时，死亡次数+1
            if (dead instanceof ServerPlayer victim) {
                CompoundTag pd = victim.getPersistentData();
                // findBlade decides whether any carried blade still has curse 4.
                boolean holdsCurse4Blade = XinyueCurse.findBlade(victim, s -> XinyueCurse.hasCurse(s, 4)) != null;
                boolean blessed4 = pd.m_128471_(P_BLESS4);
                // A death is skipped when no blade carries curse 4 and either blessing 4 is held
                // or no original maximum was ever recorded. It is counted in every other case.
                if (!holdsCurse4Blade && (blessed4 || !pd.m_128441_(P_ORIG))) {
                    // 其余情况不处理
                } else {
                    // A first counted death records the original maximum before any reduction, so
                    // the base is the undamaged value.
                    if (!pd.m_128441_(P_ORIG)) recordOrigMax(victim);
                    double orig = pd.m_128441_(P_ORIG) ? pd.m_128459_(P_ORIG) : 20.0D;
                    int cnt = pd.m_128451_(P_CNT);
                    // Checks the maximum one more death would give. With an original of 20, 28
                    // deaths give about 1.05 and are counted, while the 29th would give about 0.94
                    // and is refused.
                    double nextEff = orig * Math.pow(1.0D - NIGHTMARE_STEP,
                            cnt + 1);
                    // Counts stop at the floor, and the grey message explains why health no longer
                    // shrinks.
                    if (nextEff >= HALF_HEART) {
                        pd.m_128405_(P_CNT, cnt + 1);
                        try {
                            victim.m_213846_(net.minecraft.network.chat.Component.m_237113_("梦魇吞噬了你当前生命上限的10%")
                                    .m_130940_(net.minecraft.ChatFormatting.RED));
                        } catch (Throwable ignored) {
                        }
                    } else {
                        try {
                            victim.m_213846_(net.minecraft.network.chat.Component.m_237113_("生命上限已降至最低（半颗心），梦魇不再扣除")
                                    .m_130940_(net.minecraft.ChatFormatting.DARK_GRAY));
                        } catch (Throwable ignored) {
                        }
                    }
                    // Applies the new count right away, before the respawn copy in onPlayerClone
                    // recomputes it again.
                    applyMaxHealth(victim);
                }
                return;
            }

            if (dead instanceof net.minecraft.world.entity.monster.warden.Warden) {
                // The killer is taken from m_7639_, falling back to m_7640_. Only a server player
                // counts.
                Entity atk = event.getSource().m_7639_();
                if (!(atk instanceof ServerPlayer)) atk = event.getSource().m_7640_();
                if (!(atk instanceof ServerPlayer sp) || sp.m_9236_().f_46443_) return;
                CompoundTag pd = sp.getPersistentData();
                // The killer must be carrying at least one blade that still has curse 5.
                if (XinyueCurse.findBlade(sp, s -> XinyueCurse.hasCurse(s, 5)) == null) return;
                if (!(sp.m_9236_() instanceof ServerLevel sl)) return;
                // The difficulty is read from the server's world data, and only Difficulty.HARD
                // passes.
                if (sl.m_7654_().m_129910_().m_5472_() != Difficulty.HARD) return; // 仅困难模式
                try {
                    sp.m_213846_(net.minecraft.network.chat.Component.m_237113_("你已在困难模式击败坚守者，失重的枷锁碎裂")
                            .m_130940_(net.minecraft.ChatFormatting.GOLD));
                } catch (Throwable ignored) {
                }
                // The first warden kill grants the blessing and frees every owned blade. Later
                // kills just free any blades still carrying curse 5.
                if (!pd.m_128471_(P_BLESS5)) {
                    grantBlessing5(sp);
                } else {
                    flipCurseBlades(sp, 5);
                }
                return;
            }
            // 以下仅处理末影龙/凋灵
            boolean isDragon = dead instanceof EnderDragon, isWither = dead instanceof WitherBoss;
            // Only ender dragon and wither deaths go on to the boss-flag logic below.
            if (!isDragon && !isWither) return;
            Entity atk = event.getSource().m_7639_();
            if (!(atk instanceof ServerPlayer)) atk = event.getSource().m_7640_();
            if (!(atk instanceof ServerPlayer sp) || sp.m_9236_().f_46443_) return;
            CompoundTag pd = sp.getPersistentData();

            // 需持有诅咒4的刀
            if (XinyueCurse.findBlade(sp, s -> XinyueCurse.hasCurse(s, 4)) == null) return;
            // Runs before the difficulty check, so a kill on any difficulty still records the
            // original maximum.
            if (!pd.m_128441_(P_ORIG)) recordOrigMax(sp); // 录首次原始生命上限
            if (!(sp.m_9236_() instanceof ServerLevel sl)) return;
            if (sl.m_7654_().m_129910_().m_5472_() != Difficulty.HARD) return; // 仅困难模式
            // Each flag is set and announced only once, so repeat kills of the same boss send no
            // further messages.
            if (isDragon && !pd.m_128471_(P_DRAGON)) {
                pd.m_128379_(P_DRAGON, true);
                try {
                    sp.m_213846_(net.minecraft.network.chat.Component.m_237113_("你已在困难模式击杀末影龙，梦魇的封印出现裂痕")
                            .m_130940_(net.minecraft.ChatFormatting.GOLD));
                } catch (Throwable ignored) {
                }
            }
            if (isWither && !pd.m_128471_(P_WITHER)) {
                pd.m_128379_(P_WITHER, true);
                try {
                    sp.m_213846_(net.minecraft.network.chat.Component.m_237113_("你已在困难模式击杀凋灵，梦魇的封印出现裂痕")
                            .m_130940_(net.minecraft.ChatFormatting.GOLD));
                } catch (Throwable ignored) {
                }
            }
            // Both flags can also be satisfied in scan. Whichever path sees them first clears them
            // with clearNightmareKills.
            if (pd.m_128471_(P_DRAGON) && pd.m_128471_(P_WITHER)) {
                if (!pd.m_128471_(P_BLESS4)) {
                    grantBlessing4(sp);
                } else {
                    flipCurseBlades(sp, 4);
                    pd.m_128405_(P_CNT, 0);
                    notifyBreak(sp);
                }
                clearNightmareKills(sp);
            }
        } catch (Throwable ignored) {
        }
    }

    // 祝福4：免疫致死伤害(冷却3600tick)，回满生命并反噬攻击者50%当前生命
    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void onLivingDamage(net.minecraftforge.event.entity.living.LivingDamageEvent event) {
        try {
            if (event.isCanceled()) return;
            if (!(event.getEntity() instanceof ServerPlayer sp)) return;
            if (sp.m_9236_().f_46443_) return;
            CompoundTag pd = sp.getPersistentData();
            // Blessing state comes from the cache. When the cache says no, the persistent flag is
            // back-filled only if a blade without curse 4 is carried.
            boolean bless4On = XinyueCurse.curseActive(sp, 4, true);
            if (!bless4On) {
                // 背包中有已解除诅咒4的刀时补记祝福4
                if (XinyueCurse.findBlade(sp, s -> !XinyueCurse.hasCurse(s, 4)) == null) return;
                // Protection then continues this same call, even though the cache may not report
                // the blessing until the next scan.
                pd.m_128379_(P_BLESS4, true);
                ensureOrigForBlessed(sp);
            }
            float amount = event.getAmount();
            float cur = sp.m_21223_();
            // Damage is lethal when it is at least the current health. For example, at 6 health a
            // hit of 6 qualifies, but a hit of 5.9 does not.
            if (amount < cur || cur <= 0.0f) return;                    // 非致死伤害
            long now = sp.m_9236_().m_46467_();
            // Long.MIN_VALUE / 2 makes the first use pass without overflow, because now minus it
            // stays positive. For example, last 10000 and now 12000 gives 2000 < 3600, so no
            // protection.
            if (now - (pd.m_128441_(P_IMMUNE) ? pd.m_128454_(P_IMMUNE) : Long.MIN_VALUE / 2) < IMMUNE_COOLDOWN)
                return;
            // Stores the time, re-arms the ready notice and cancels the damage before healing to
            // full.
            pd.m_128356_(P_IMMUNE, now);
            pd.m_128379_(P_CDMSG, false);
            event.setCanceled(true);
            sp.m_21153_(sp.m_21233_());
            boolean thorn = false;
            Entity att = event.getSource().m_7639_();
            if (att == null) att = event.getSource().m_7640_();
            if (att instanceof LivingEntity le && le != sp && le.m_6084_() && !le.m_9236_().f_46443_) {
                // The thorn hit is half the attacker's current health. For example, an attacker at
                // 200 health takes 100, and an attacker at 0 takes none.
                float thornDmg = le.m_21223_() * 0.5F;
                if (thornDmg > 0.0F) {
                    le.m_6469_(sp.m_269291_().m_269264_(), thornDmg);
                    thorn = true;
                }
            }
            try {
                sp.m_213846_(net.minecraft.network.chat.Component.m_237113_("慰藉庇护了你：免疫致死伤害，恢复全部生命" + (thorn ? "，并反噬攻击者50%生命值" : ""))
                        .m_130940_(net.minecraft.ChatFormatting.GOLD));
            } catch (Throwable ignored) {
            }
        } catch (Throwable ignored) {
        }
    }

    private static boolean atWanderPos(Player p) {
        // Only the horizontal position is tested. For example, x from 1313.0 to 1316.0 and z from
        // 519.0 to 522.0 match at any height.
        return Math.abs(p.m_20185_() - 1314.5) <= 1.5 && Math.abs(p.m_20189_() - 520.5) <= 1.5;
    }

    private static void applyEfficiencyX(ItemStack s) {
        try {
            net.minecraft.world.item.enchantment.Enchantment eff =
                    ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation("minecraft", "efficiency"));
            if (eff == null) return;
            // Enchants the stack with efficiency at level 10 through m_41663_. If the registry has
            // no such entry, nothing happens.
            s.m_41663_(eff, 10);
        } catch (Throwable ignored) {
        }
    }

    private static int killCount(ItemStack s) {
        try {
            // A blade without the capability, or one that throws, reads as 0 kills.
            return s.getCapability(ItemSlashBlade.BLADESTATE).map(ISlashBladeState::getKillCount).orElse(0);
        } catch (Throwable t) {
            return 0;
        }
    }

    // 背包中钻石的总数
    private static int countDiamonds(Inventory inv) {
        // Unlike countHearts this has no try block, so an exception here ends the player's scan
        // before any blade is handled.
        int n = 0;
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack s = inv.m_8020_(i);
            if (s == null || s.m_41619_()) continue;
            ResourceLocation k = ForgeRegistries.ITEMS.getKey(s.m_41720_());
            // Matches by namespace and path and adds full stack counts.
            if (k != null && k.m_135827_().equals("minecraft") && k.m_135815_().equals("diamond")) {
                n += s.m_41613_();
            }
        }
        return n;
    }


    /**
     * 经验获取：诅咒3生效时 × 0.75(至少1)；祝福3生效时 × 3
     */
    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void onXpChange(net.minecraftforge.event.entity.player.PlayerXpEvent.XpChange event) {
        try {
            Player p = event.getEntity();
            if (p == null || p.m_9236_().f_46443_) return;
            int amt = event.getAmount();
            if (amt <= 0) return;
            // The curse branch wins, so blessing 3 applies only while curse 3 is inactive.
            if (XinyueCurse.curseActive(p, 3, false)) {
                // For example, 3 XP becomes floor(2.25) = 2. Since floor(0.75) = 0, 1 XP stays 1
                // through the minimum.
                event.setAmount(Math.max(1, (int) Math.floor(amt * 0.75)));
            } else if (XinyueCurse.curseActive(p, 3, true)) {
                // For example, 5 XP becomes 15.
                event.setAmount((int) Math.floor(amt * 3.0));
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 诅咒0：主手持带诅咒0的己方刀攻击时，50%概率取消本次伤害，改为在tick结束时以同等伤害伤害自己；
     * 祝福0：攻击伤害翻倍
     */
    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void onLivingHurt(net.minecraftforge.event.entity.living.LivingHurtEvent event) {
        try {
            LivingEntity target = event.getEntity();
            if (target == null || target.m_9236_().f_46443_) return;
            DamageSource src = event.getSource();
            if (src == null) return;
            Entity atk = src.m_7639_();
            // Any Player counts here, not only a server player. The source entity comes from
            // m_7639_, falling back to m_7640_.
            if (!(atk instanceof Player)) atk = src.m_7640_();
            if (!(atk instanceof Player sp)) return;
            // Self-hits and hits by a dead attacker are skipped.
            if (target == sp || !sp.m_6084_()) return;
            // 诅咒0 只看主手
            ItemStack main = sp.m_21205_();
            // Only the main-hand stack is tested, and only an owned blade with curse 0. The roll
            // uses the level's random source and fails half the time.
            if (XinyueCurse.isInit(main) && XinyueCurse.ownerMatch(main, sp) &&
                    XinyueCurse.hasCurse(main, 0) &&
                    sp.m_9236_().f_46441_.m_188501_() < 0.5f) {
                // The hit on the target is cancelled whether or not the self-damage entry fits in
                // the queue.
                event.setCanceled(true);
                // 排队到tick结束再施加，最多64条
                if (PENDING_SELF_HURT.size() < 64) {
                    // The amount is captured before any other handler runs, so the self-damage is
                    // the unmodified value. Entries past 64 are dropped.
                    PENDING_SELF_HURT.add(new Object[]{sp, event.getAmount(), src});
                }
                return;
            }
            // Blessing 0 doubles the hit only when the curse 0 roll did not cancel it.
            if (XinyueCurse.curseActive(sp, 0, true)) {
                event.setAmount(event.getAmount() * 2.0f);
            }
        } catch (Throwable ignored) {
        }
    }


    /**
     * 诅咒1：除自己的心月刀外，禁止捡起任何物品。
     */
    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void onItemPickup(net.minecraftforge.event.entity.player.EntityItemPickupEvent event) {
        try {
            Player p = event.getEntity();
            if (p == null || p.m_9236_().f_46443_) return;
            // Does nothing unless curse 1 is active in the cache.
            if (!XinyueCurse.curseActive(p, 1, false)) return;
            ItemEntity ie = event.getItem();
            ItemStack pickStack = ie == null ? null : ie.m_32055_();
            // Only a blade this player owns may be picked up. A pickup with no item entity is
            // cancelled.
            if (pickStack != null && XinyueCurse.isInit(pickStack) && XinyueCurse.ownerMatch(pickStack, p))
                return; // 自己的刀，放行
            // Cancelling leaves the item entity where it is on the ground.
            event.setCanceled(true);
        } catch (Throwable ignored) {
        }
    }

    /**
     * 诅咒2：吃下附魔金苹果后，解除背包中第一把带诅咒2的己方刀的诅咒2。
     */
    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void onItemUseFinish(net.minecraftforge.event.entity.living.LivingEntityUseItemEvent.Finish event) {
        try {
            if (!(event.getEntity() instanceof Player p)) return;
            if (p.m_9236_().f_46443_) return;
            ItemStack used = event.getItem();
            if (used == null || used.m_41619_()) return;
            ResourceLocation k = ForgeRegistries.ITEMS.getKey(used.m_41720_());
            // Only the enchanted golden apple, matched by namespace and path, triggers the break.
            boolean isEnchGapple = k != null && k.m_135827_().equals("minecraft")
                    && k.m_135815_().equals("enchanted_golden_apple");
            if (!isEnchGapple) return;
            Inventory inv = p.m_150109_();
            // Walks the inventory in slot order and frees the first owned blade with curse 2.
            for (int i = 0; i < inv.m_6643_(); i++) {
                ItemStack s = inv.m_8020_(i);
                if (s == null || s.m_41619_()) continue;
                if (!XinyueCurse.isInit(s) || !XinyueCurse.ownerMatch(s, p)) continue;
                if (!XinyueCurse.hasCurse(s, 2)) continue;
                XinyueCurse.setCurse(s, 2, false);
                inv.m_6836_(i, s.m_41777_());
                if (p instanceof ServerPlayer sp) notifyBreak(sp);
                // Returns after one blade, so each apple lifts curse 2 from a single blade.
                return;
            }
        } catch (Throwable ignored) {
        }
    }
}
