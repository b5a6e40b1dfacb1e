// Stand-in for Minecraft 1.20.1 (SRG names as in the Forge runtime), written from the mod's calls.
// Compartments: 36 items (0..8 the hotbar), 4 armour (36..39), 1 offhand (40).
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final Player f_35978_;
    private final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.f_41583_);
    private final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.f_41583_);
    private final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.f_41583_);
    private final List<NonNullList<ItemStack>> f_35979_ = List.of(items, armor, offhand);
    public int selected;

    public Inventory(Player player) { this.f_35978_ = player; }

    public int m_6643_() { return 41; }

    public ItemStack m_8020_(int slot) {
        for (NonNullList<ItemStack> c : f_35979_) {
            if (slot < c.size()) return c.get(slot);
            slot -= c.size();
        }
        return ItemStack.f_41583_;
    }

    public void m_6836_(int slot, ItemStack stack) {
        for (NonNullList<ItemStack> c : f_35979_) {
            if (slot < c.size()) { c.set(slot, stack); return; }
            slot -= c.size();
        }
    }

    public ItemStack getSelected() { return items.get(selected); }

    /** Merges into a stack of the same item and tags, else takes the first empty slot. */
    public boolean m_36054_(ItemStack stack) {
        for (int i = 0; i < items.size(); i++) {
            ItemStack s = items.get(i);
            if (!s.m_41619_() && ItemStack.m_150942_(s, stack)) {
                s.m_41764_(s.m_41613_() + stack.m_41613_());
                stack.m_41764_(0);
                return true;
            }
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).m_41619_()) {
                items.set(i, stack.m_41777_());
                stack.m_41764_(0);
                return true;
            }
        }
        return false;
    }

    /** Every stack is dropped through Player.drop and its slot emptied. */
    public void m_36071_() {
        for (List<ItemStack> c : f_35979_) {
            for (int i = 0; i < c.size(); i++) {
                ItemStack s = c.get(i);
                if (!s.m_41619_()) {
                    f_35978_.m_7197_(s, true, false);
                    c.set(i, ItemStack.f_41583_);
                }
            }
        }
    }

    /** Each item in the main compartment ticks, the selected one knowing it is held. */
    public void tick() {
        for (int i = 0; i < items.size(); i++) {
            ItemStack s = items.get(i);
            if (!s.m_41619_()) s.m_41720_().inventoryTick(s, f_35978_.m_9236_(), f_35978_, i, i == selected);
        }
    }
}
