/*
 * Reads and writes the blade's tag state (an init flag, an owner UUID and one boolean tag per
 * curse) and holds a per-player snapshot of curse and key flags. The snapshot is filled by
 * updateCache and read by curseActive and cacheHasBlade. A key exists once a curse's tag is
 * present, and a curse is active only while that tag is true, so a lifted curse is a tag that is
 * present and false. The snapshot readers never look at the blade, so tag changes show only after
 * the next updateCache.
 */
package com.valvovan.qizhou;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * 心月刀的身份、刀主与七个诅咒（刀的标签 sfXinyueC0..C6，true = 诅咒中）；
 * 以及每名玩家由 5 tick 扫描写入的诅咒/祝福缓存，供每 tick、每次命中的钩子读取。
 */
public final class XinyueCurse {

    /** 命名刀 qizhou:xinyue 的翻译键。 */
    private static final String BLADE_KEY = "item.qizhou.xinyue";
    private static final String TAG_INIT = "sfXinyueInit";
    private static final String TAG_OWNER = "sfXinyueOwner";
    /**
     * The index is appended to this prefix, giving sfXinyueC0 to sfXinyueC6.
     */
    private static final String TAG_CURSE = "sfXinyueC";
    /**
     * isAllBlessed loops over indices below this; the cache arrays built in updateCache hold the
     * same seven entries.
     */
    private static final int CURSES = 7;

    /** 上次扫描的结果：各诅咒、各钥匙（已解除的诅咒），以及是否找到自己的刀。 */
    private record Cache(boolean[] curses, boolean[] keys, boolean owned) {}

    /**
     * Keyed by the player's m_20148_ UUID, one entry per player; each updateCache replaces the
     * whole snapshot.
     */
    private static final Map<UUID, Cache> CACHE = new ConcurrentHashMap<>();

    private XinyueCurse() {}

    /** 拔刀剑且刀状态的翻译键为 item.qizhou.xinyue。 */
    public static boolean isXinyueBlade(ItemStack stack) {
        ISlashBladeState state = bladeState(stack);
        return state != null && BLADE_KEY.equals(state.getTranslationKey());
    }

    public static boolean isInit(ItemStack stack) {
        CompoundTag tag = tagOf(stack);
        return tag != null && tag.m_128471_(TAG_INIT);
    }

    /** 已封刀（拔刀剑的封印状态）。 */
    public static boolean isSealed(ItemStack stack) {
        ISlashBladeState state = bladeState(stack);
        return state != null && state.isSealed();
    }

    public static void writeOwner(CompoundTag tag, UUID owner) {
        if (tag != null) tag.m_128362_(TAG_OWNER, owner);
    }

    public static boolean ownerMatch(ItemStack stack, Player player) {
        CompoundTag tag = tagOf(stack);
        // A null player, or a tag without TAG_OWNER, gives false, so an unbound blade matches
        // nobody.
        return tag != null && player != null && tag.m_128403_(TAG_OWNER)
                && tag.m_128342_(TAG_OWNER).equals(player.m_20148_());
    }

    public static boolean hasCurse(ItemStack stack, int idx) {
        CompoundTag tag = tagOf(stack);
        return tag != null && tag.m_128471_(TAG_CURSE + idx);
    }

    public static void setCurse(ItemStack stack, int idx, boolean cursed) {
        // getOrCreateTag means lifting a curse on an untagged blade still writes the tag as false,
        // and hasKey then counts it as present.
        if (stack != null && !stack.m_41619_()) stack.getOrCreateTag().m_128379_(TAG_CURSE + idx, cursed);
    }

    /** 刀上带有该诅咒的标签（无论是否已解除）。 */
    public static boolean hasKey(ItemStack stack, int idx) {
        CompoundTag tag = tagOf(stack);
        // Unlike hasCurse, this tests for the tag whatever its value, so a lifted curse still has
        // its key.
        return tag != null && tag.m_128441_(TAG_CURSE + idx);
    }

    /** 已初始化，且七个诅咒标签都在并已全部解除。 */
    public static boolean isAllBlessed(ItemStack stack) {
        if (!isInit(stack)) return false;
        for (int i = 0; i < CURSES; i++) {
            // Example: C0 to C5 present and false with C6 missing gives false, because hasKey(6)
            // fails; all seven present and false gives true.
            if (!hasKey(stack, i) || hasCurse(stack, i)) return false;
        }
        return true;
    }

    /** 背包中第一把已初始化、属于该玩家且满足条件的刀；没有时为 null。 */
    public static ItemStack findBlade(Player player, Predicate<ItemStack> test) {
        Inventory inv = player.m_150109_();
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack s = inv.m_8020_(i);
            // Slots are tried from 0 upward and the first stack passing every check wins. Empty
            // stacks, uninitialised blades and blades bound to another player are rejected before
            // test runs.
            if (s != null && !s.m_41619_() && isInit(s) && ownerMatch(s, player) && test.test(s)) return s;
        }
        return null;
    }

    public static void updateCache(UUID player,
            boolean c0, boolean c1, boolean c2, boolean c3, boolean c4, boolean c5, boolean c6,
            boolean k0, boolean k1, boolean k2, boolean k3, boolean k4, boolean k5, boolean k6, boolean owned) {
        // Index n of each new array is curse n or key n; the previous entry is replaced, not
        // merged.
        CACHE.put(player, new Cache(new boolean[] {c0, c1, c2, c3, c4, c5, c6},
                new boolean[] {k0, k1, k2, k3, k4, k5, k6}, owned));
    }

    /** blessing = false：诅咒 idx 生效；true：祝福 idx 生效。均读自上次扫描的缓存。 */
    public static boolean curseActive(Player player, int idx, boolean blessing) {
        // A null player, or one with no entry yet, reads false for both curses and blessings; an
        // idx outside 0 to 6 throws ArrayIndexOutOfBoundsException.
        Cache cache = player == null ? null : CACHE.get(player.m_20148_());
        if (cache == null) return false;
        return blessing ? cache.keys()[idx] : cache.curses()[idx];
    }

    public static boolean cacheHasBlade(ServerPlayer player) {
        Cache cache = CACHE.get(player.m_20148_());
        return cache != null && cache.owned();
    }

    private static CompoundTag tagOf(ItemStack stack) {
        // Null or m_41619_ stacks give null, which every caller here treats as no tag.
        return stack == null || stack.m_41619_() ? null : stack.m_41783_();
    }

    private static ISlashBladeState bladeState(ItemStack stack) {
        if (stack == null || stack.m_41619_()) return null;
        // orElse(null) gives null for stacks without the BLADESTATE capability.
        return stack.getCapability(ItemSlashBlade.BLADESTATE).orElse(null);
    }
}
