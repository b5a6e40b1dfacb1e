/*
 * Registers the 斩月 combo state and two slash arts that both resolve to it, and supplies the checks
 * used by the combo's frame actions. Both arts read zhanYueState when asked for their state, so
 * addComboState must have run first; addSlashArt calls it itself when needed. During the combo,
 * frames 2 and 3 each ask isCurseSealed first, which also sends a throttled chat hint. Frame 3's
 * damage comes from calcBladeDamage. isBlessedHeld is public and is also used by the swing curse.
 */
package com.valvovan.qizhou;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.SlashBladeConfig;
import mods.flammpfeil.slashblade.ability.StunManager;
import mods.flammpfeil.slashblade.init.DefaultResources;
import mods.flammpfeil.slashblade.registry.ComboStateRegistry;
import mods.flammpfeil.slashblade.registry.SlashArtsRegistry;
import mods.flammpfeil.slashblade.registry.combo.ComboState;
import mods.flammpfeil.slashblade.slasharts.SlashArts;
import mods.flammpfeil.slashblade.util.AttackManager;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

/**
 * 心悦专属SA「斩月」：
 *   第2帧 → 斜斩 1 次（AttackManager.doSlash）
 *   第3帧 → 施放樱花剑气波（SakuraSlashBurst）
 * 带 3 号诅咒时两段均被封印。
 */
public final class XinyueSaArts {

    public static RegistryObject<ComboState> zhanYueState;
    private static boolean slashArtAdded = false;

    private XinyueSaArts() {}

    public static void addComboState() {
        // Returns early on repeat calls, so the name is registered only once.
        if (zhanYueState != null) return;
        zhanYueState = ComboStateRegistry.COMBO_STATE.register("zhan_yue", XinyueSaArts::buildZhanYue);
    }

    public static void addSlashArt() {
        if (zhanYueState == null) addComboState();
        // slashArtAdded guards both arts together, so a second call registers neither.
        if (slashArtAdded) return;
        slashArtAdded = true;
        SlashArtsRegistry.SLASH_ARTS.register("zhan_yue", XinyueSaArts::buildSlashArt);
        SlashArtsRegistry.SLASH_ARTS.register("gui_su", XinyueSaArts::buildGuisuSlashArt);
    }

    /**
     * 归宿SA：动作同斩月，成功释放（非 Fail）时通知 XinshengKillArts。
     */
    private static SlashArts buildGuisuSlashArt() {
        return new SlashArts(e -> zhanYueState.getId()) {
            @Override
            public ResourceLocation doArts(ArtsType type, LivingEntity living) {
                try {
                    // The notification fires for every non-null, non-Fail type from a server
                    // player. Any exception it throws is swallowed, so super.doArts still runs and
                    // returns the combo id.
                    if (type != null && type != SlashArts.ArtsType.Fail && living instanceof ServerPlayer sp) {
                        XinshengKillArts.onSaReleased(sp);
                    }
                } catch (Throwable ignored) {
                }
                return super.doArts(type, living);
            }
        };
    }

    private static SlashArts buildSlashArt() {
        return new SlashArts(e -> zhanYueState.getId());
    }

    /**
     * 斩月 combo：
     *   第15帧起 → none
     *   nextOfTimeout → drive_vertical_end
     */
    private static ComboState buildZhanYue() {
        return ComboState.Builder.newInstance()
                .startAndEnd(1600, 1659)
                .priority(50)
                .motionLoc(DefaultResources.ExMotionLocation)
                .next(ComboState.TimeoutNext.buildFromFrame(15, e -> SlashBlade.prefix("none")))
                .nextOfTimeout(e -> SlashBlade.prefix("drive_vertical_end"))
                .addTickAction(ComboState.TimeLineTickAction.getBuilder()
                        // 第2帧斜斩，第3帧发樱花剑气；诅咒封印时跳过
                        .put(2, e -> { if (!isCurseSealed(e)) AttackManager.doSlash(e, -80.0F, Vec3.f_82478_, false, false, 0.21F); })
                        .put(3, e -> { if (!isCurseSealed(e)) SakuraSlashBurst.fire(e, 45.0F, calcBladeDamage(e), 16); })
                        .build())
                // 命中时附带眩晕
                .addHitEffect(StunManager::setStun)
                .build();
    }

    /**
     * 诅咒 index-3 封印 SA：主手心悦带该诅咒，或能找到带该诅咒的心悦时返回 true，并节流提示。
     */
    private static boolean isCurseSealed(LivingEntity e) {
        if (!(e instanceof Player p)) return false;
        try {
            ItemStack held = p.m_21205_();
            // Either test is enough: the held blade is initialized and carries curse 3, or
            // findBlade returns a blade with curse 3.
            boolean sealed = (XinyueCurse.isInit(held) && XinyueCurse.hasCurse(held, 3))
                    || XinyueCurse.findBlade(p, s -> XinyueCurse.hasCurse(s, 3)) != null;
            // Both frames of one cast call hint one tick apart, and the 5 s throttle lets only one
            // message through.
            if (sealed) hint(p);
            return sealed;
        } catch (Throwable t) {
            return false;
        }
    }

    /** 主/副手是否持有完全浴光心悦。 */
    public static boolean isBlessedHeld(LivingEntity e) {
        if (!(e instanceof Player p)) return false;
        try {
            return XinyueCurse.isAllBlessed(p.m_21205_()) || XinyueCurse.isAllBlessed(p.m_21206_());
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Holds the last hint time for each player UUID, in wall-clock milliseconds.
     */
    private static final Map<UUID, Long> BLOCK_HINT_LAST = new HashMap<>();

    /** 5 秒节流提示。 */
    private static void hint(Player p) {
        long now = System.currentTimeMillis();
        Long last = BLOCK_HINT_LAST.get(p.m_20148_());
        // For example, hints at 0 and 4999 ms give one message, while hints at 0 and 5000 ms give
        // two.
        if (last != null && now - last < 5000L) return;
        // The time is stored before the player type is checked, so a non-server player also starts
        // a cooldown.
        BLOCK_HINT_LAST.put(p.m_20148_(), now);
        if (p instanceof ServerPlayer sp) {
            try {
                sp.m_213846_(Component.m_237113_("漂泊诅咒封印了你的SA").m_130940_(ChatFormatting.RED));
            } catch (Throwable ignore) { }
        }
    }

    /** 剑气目标伤害。 */
    private static final double TARGET_DAMAGE = 800.0D;

    /**
     * 传给 SakuraSlashBurst.fire 的伤害值：TARGET_DAMAGE 除以
     * 攻击力 × 拔刀剑伤害倍率 × 配置伤害倍率；
     * 非玩家、基数过小或异常时回落 TARGET_DAMAGE。
     */
    private static double calcBladeDamage(LivingEntity e) {
        try {
            if (!(e instanceof Player p)) return TARGET_DAMAGE;
            double base = p.m_21133_(Attributes.f_22281_)
                    * AttackManager.getSlashBladeDamageScale(p)
                    * SlashBladeConfig.SLASHBLADE_DAMAGE_MULTIPLIER.get();
            // Example: attack 10, blade scale 2 and config multiplier 1 give a base of 20 and a
            // return of 40. A base of 0.001 or less returns 800 rather than dividing by nearly
            // zero.
            return base > 0.001D ? TARGET_DAMAGE / base : TARGET_DAMAGE;
        } catch (Throwable t) {
            return TARGET_DAMAGE;
        }
    }
}
