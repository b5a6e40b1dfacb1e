// Stand-in for Minecraft 1.20.1 (SRG names as in the Forge runtime), written from the mod's calls.
package net.minecraft.world.item.enchantment;

import net.minecraftforge.registries.ForgeRegistries;

public abstract class Enchantment {
    @Override public String toString() { return String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(this)); }
}
