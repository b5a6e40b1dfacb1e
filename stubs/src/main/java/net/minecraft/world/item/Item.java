// Stand-in for Minecraft 1.20.1 (SRG names as in the Forge runtime), written from the mod's calls.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    private final int nutrition;
    private final float saturationModifier;

    public Item() { this(0, 0.0F); }

    /** A food when nutrition is above 0. */
    public Item(int nutrition, float saturationModifier) {
        this.nutrition = nutrition;
        this.saturationModifier = saturationModifier;
    }

    public int getNutrition() { return nutrition; }
    public float getSaturationModifier() { return saturationModifier; }

    public String getDescriptionId(ItemStack stack) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return "item." + id.m_135827_() + "." + id.m_135815_();
    }

    public Component getName(ItemStack stack) { return Component.m_237115_(getDescriptionId(stack)); }

    /** Foods are eaten; other items stay as they are. */
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity user) {
        // Only a Player user eats here; in Minecraft an edible item is eaten by any living entity
        // that finishes using it.
        return nutrition > 0 && user instanceof Player p ? p.m_5584_(level, stack) : stack;
    }

    public void inventoryTick(ItemStack stack, Level level, Entity holder, int slot, boolean selected) {}
    public void appendHoverText(ItemStack stack, List<Component> lines) {}
    public <T> LazyOptional<T> getCapability(ItemStack stack, Capability<T> cap) { return LazyOptional.empty(); }

    @Override public String toString() { return String.valueOf(ForgeRegistries.ITEMS.getKey(this)); }
}
