// Stand-in for Minecraft 1.20.1 (SRG names as in the Forge runtime), written from the mod's calls.
// isEmpty, getTag and setTag read the fields directly: the mod's mixin calls them from inside
// getCount, copy and setCount.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() { return this == f_41583_ || item == null || count <= 0; }
    public Item m_41720_() { return item; }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int n) { count = n; }
    public CompoundTag m_41783_() { return tag; }
    public void m_41751_(CompoundTag t) { tag = t; }

    public CompoundTag getOrCreateTag() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    /** Enchantments live in the tag under "Enchantments", id to level. */
    public void m_41663_(Enchantment enchantment, int level) {
        // Enchantments are kept as a compound of id to level, so enchanting twice with one
        // enchantment replaces its level; Minecraft keeps a list of id and level entries and adds
        // a new one each time.
        CompoundTag all = getOrCreateTag().m_128469_("Enchantments");
        all.m_128405_(ForgeRegistries.ENCHANTMENTS.getKey(enchantment).toString(), level);
        tag.m_128365_("Enchantments", all);
    }

    public int getEnchantmentLevel(Enchantment enchantment) {
        if (tag == null || enchantment == null) return 0;
        return tag.m_128469_("Enchantments").m_128451_(ForgeRegistries.ENCHANTMENTS.getKey(enchantment).toString());
    }

    /**
     * A custom name in the tag is ignored, where Minecraft shows it first.
     */
    public Component m_41786_() { return m_41619_() ? Component.m_237113_("Air") : item.getName(this); }

    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        return m_41619_() ? LazyOptional.empty() : item.getCapability(this, cap);
    }

    /** The lines of the item's tooltip as the viewer sees them; ItemTooltipEvent is posted. */
    public List<Component> getTooltipLines(Player viewer) {
        List<Component> lines = new ArrayList<>();
        lines.add(m_41786_());
        // Only the name and the item's own lines come before the event; Minecraft also adds lines
        // such as enchantments and attributes.
        if (!m_41619_()) item.appendHoverText(this, lines);
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, viewer, lines));
        return lines;
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.m_41783_(), b.m_41783_());
    }

    public static boolean m_41656_(ItemStack a, ItemStack b) { return a.m_41720_() == b.m_41720_(); }

    @Override public String toString() { return m_41613_() + " " + item + (tag == null ? "" : " " + tag); }
}
