// Stand-in for SlashBlade (1.20.1), written from the mod's calls.
// The blade item: its state capability, its name from the state's translation key, its tooltip
// (kill count, then the main-hand attributes), and the combo it is running while held.
package mods.flammpfeil.slashblade.item;

import java.util.List;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.capability.slashblade.SlashBladeState;
import mods.flammpfeil.slashblade.registry.ComboStateRegistry;
import mods.flammpfeil.slashblade.registry.SlashArtsRegistry;
import mods.flammpfeil.slashblade.registry.combo.ComboState;
import mods.flammpfeil.slashblade.slasharts.SlashArts;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public class ItemSlashBlade extends Item {
    public static final Capability<ISlashBladeState> BLADESTATE = new Capability<>("slashblade:bladestate");

    @Override
    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(ItemStack stack, Capability<T> cap) {
        if (cap != BLADESTATE) return LazyOptional.empty();
        CompoundTag root = stack.getOrCreateTag();
        if (!root.m_128441_("bladeState")) root.m_128365_("bladeState", new CompoundTag());
        return LazyOptional.of((T) new SlashBladeState(root.m_128469_("bladeState")));
    }

    private static ISlashBladeState state(ItemStack stack) { return stack.getCapability(BLADESTATE).orElse(null); }

    @Override
    public String getDescriptionId(ItemStack stack) {
        String key = state(stack).getTranslationKey();
        return key.isEmpty() ? super.getDescriptionId(stack) : key;
    }

    @Override
    public void appendHoverText(ItemStack stack, List<Component> lines) {
        lines.add(Component.m_237113_("杀敌数：" + state(stack).getKillCount()));
        lines.add(Component.m_237113_("在主手时："));
        lines.add(Component.m_237113_(" 7 攻击伤害"));
    }

    /** The player lets go of a charged blade: its slash art starts its combo now. */
    public static ResourceLocation releaseSlashArts(LivingEntity user, SlashArts.ArtsType type) {
        ISlashBladeState s = state(user.m_21205_());
        SlashArts arts = s == null || s.getSlashArtsKey() == null ? null : SlashArtsRegistry.SLASH_ARTS.getValue(s.getSlashArtsKey());
        if (arts == null) return null;
        ResourceLocation combo = arts.doArts(type, user);
        s.setComboSeq(combo);
        s.setLastActionTime(user.m_9236_().m_46467_());
        return combo;
    }

    /** While held, the running combo plays its frame for this tick, and ends after its last frame. */
    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity holder, int slot, boolean selected) {
        if (!selected || level.m_5776_() || !(holder instanceof LivingEntity user)) return;
        ISlashBladeState s = state(stack);
        ComboState combo = s.getComboSeq() == null ? null : ComboStateRegistry.COMBO_STATE.getValue(s.getComboSeq());
        if (combo == null) return;
        if (ComboState.getElapsed(user) > combo.getEndFrame() - combo.getStartFrame()) s.setComboSeq(null);
        else combo.tickAction(user);
    }
}
