/*
 * Adds curse and blessing lines to an item's tooltip, but only for a stack that XinyueCurse
 * reports as initialised and only when the viewing player passes ownerMatch. A sealed stack gets
 * one dark-gray line appended and nothing else. Otherwise, each of the seven flags from
 * hasCurse(stack, 0..6) becomes a group built by addGroup. The collected block is then spliced
 * into the existing tooltip list at a single index chosen by a text search. Any throwable ends the
 * handler, and because the splice is the last step, a failure before it leaves the tooltip as it
 * was.
 */
package com.valvovan.qizhou;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 心月刀的诅咒/祝福描述：仅对刀主显示。
 * <p>插入位置优先在包含"主手时"的行之前，其次在"杀敌数"行之后，都找不到则追加到末尾。</p>
 */
@Mod.EventBusSubscriber(modid = "qizhou", value = Dist.CLIENT)
public final class XinyueTooltipClient {

    private XinyueTooltipClient() {}

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        try {
            ItemStack stack = event.getItemStack();
            // Null stacks and stacks for which m_41619_ is true are skipped before any curse or
            // player check.
            if (stack == null || stack.m_41619_()) return;
            if (!XinyueCurse.isInit(stack)) return;
            // 仅对刀主显示
            Player player = event.getEntity();
            // With no player to compare against, the block is never shown.
            if (player == null || !XinyueCurse.ownerMatch(stack, player)) return;

            List<Component> tips = event.getToolTip();
            if (tips == null) return;

            // 已封刀：只在末尾追加一行说明
            if (XinyueCurse.isSealed(stack)) {
                // The sealed line goes at the end rather than at the marker position, and the flag
                // groups are not built at all.
                tips.add(Component.m_237113_("已封刀：伤害为0，失去附魔/SA/诅咒与祝福")
                        .m_130940_(net.minecraft.ChatFormatting.DARK_GRAY));
                return;
            }

            boolean c0 = XinyueCurse.hasCurse(stack, 0); // 背叛-忠诚
            boolean c1 = XinyueCurse.hasCurse(stack, 1); // 无妄-有常
            boolean c2 = XinyueCurse.hasCurse(stack, 2); // 饥渴-充盈
            boolean c3 = XinyueCurse.hasCurse(stack, 3); // 漂泊-黑花
            boolean c4 = XinyueCurse.hasCurse(stack, 4); // 梦魇-慰藉
            boolean c5 = XinyueCurse.hasCurse(stack, 5); // 失重-锚定
            boolean c6 = XinyueCurse.hasCurse(stack, 6); // 窒息-通透

            // 每项一组：名称、效果、（诅咒时）破除条件
            List<Component> block = new ArrayList<>();
            // Each call adds three lines for a cursed index (name, curse effect, break condition)
            // and two for a blessed one, so the block holds 14 to 21 lines; for example, three
            // cursed flags give 3*3 + 4*2 = 17.
            addGroup(block, c0, "背叛", "忠诚",
                    "攻击生物时50%概率将本次伤害转移到自己身上",
                    "刀在背包时：造成的所有伤害+100%，死亡时刀保留不掉落",
                    "击杀数达到1000");
            addGroup(block, c1, "无妄", "有常",
                    "无法拾取地面上的掉落物",
                    "击杀掉落视为携带抢夺X；低概率战利品掉落率变为99%",
                    "获得钻石");
            addGroup(block, c2, "饥渴", "充盈",
                    "无法通过食物恢复饱食度，饱食度消耗速度+300%",
                    "饱食度始终全满，生命自然恢复速度+300%",
                    "食用一个附魔金苹果");
            addGroup(block, c3, "漂泊", "黑花",
                    "玩家自身获取的经验减少25%，无法使用SA",
                    "经验获取增加200%，开放SA使用权限",
                    "到达坐标 (1314, 520)");
            addGroup(block, c4, "梦魇", "慰藉",
                    "玩家每次死亡永久扣除当前生命上限的10%（至少保留半颗心）",
                    "无视被命中目标的无敌帧，免疫致死伤害并扣除攻击者50%生命值（180秒冷却）",
                    "在困难模式杀死末影龙和凋灵");
            addGroup(block, c5, "失重", "锚定",
                    "无法跳跃，任何高度的坠落都相当于20格的掉落伤害",
                    "解锁飞行，获得50%减伤，无效化超过自身生命25%上限的伤害并返还给施加者",
                    "在困难模式下击败坚守者");
            addGroup(block, c6, "窒息", "通透",
                    "水下雨中无法呼吸，降低水下移速和挖掘速度，持续的失明",
                    "将击中生物的血量化为自身的伤害乘区",
                    "收集128个海洋之心");
            if (block.isEmpty()) return;

            // 插入位置"数字之后"。优先找"主手时"，次选"杀敌数"，都找不到兜底到末尾。
            String markMainhand = "主手时";
            String markKillCnt  = "杀敌数";
            // Starting at tips.size() serves as both the not-found sentinel and the append
            // position.
            int insertAt = tips.size();
            for (int i = 0; i < tips.size(); i++) {
                String s = tips.get(i).getString();
                // The first line containing the main-hand marker wins, and the block goes before
                // it, pushing that line down.
                if (s.contains(markMainhand)) { insertAt = i; break; }
            }
            // The kill-count search runs only when no main-hand line was found; the block then
            // goes after the first matching line, so a match at index 3 gives insertAt 4.
            if (insertAt == tips.size()) {
                for (int i = 0; i < tips.size(); i++) {
                    String s = tips.get(i).getString();
                    if (s.contains(markKillCnt)) { insertAt = i + 1; break; }
                }
            }
            // If neither marker occurs, insertAt is still tips.size(), so addAll appends at the
            // end.
            tips.addAll(insertAt, block);
        } catch (Throwable t) { }
    }

    /** 追加一组描述：名称行、效果行，诅咒状态下再加破除条件行。*/
    private static void addGroup(List<Component> out, boolean bad,
            String negWord, String posWord,
            String curseText, String blessText, String breakCond) {
        // The bullet and word colours both follow bad: a red dash with a gray negative word when
        // cursed, and a yellow dash with a gold positive word when blessed.
        out.add(Component.m_237113_("- ")
                .m_130940_(bad ? net.minecraft.ChatFormatting.RED : net.minecraft.ChatFormatting.YELLOW)
                .m_7220_(Component.m_237113_(bad ? negWord : posWord)
                        .m_130940_(bad ? net.minecraft.ChatFormatting.GRAY : net.minecraft.ChatFormatting.GOLD)));
        // The effect line is indented two spaces and is gray in both states; only its text
        // switches.
        out.add(Component.m_237113_("  " + (bad ? curseText : blessText)).m_130940_(net.minecraft.ChatFormatting.GRAY));
        if (bad) {
            // breakCond is ignored for a blessed group.
            out.add(Component.m_237113_("  破除：" + breakCond).m_130940_(net.minecraft.ChatFormatting.DARK_GRAY));
        }
    }
}
