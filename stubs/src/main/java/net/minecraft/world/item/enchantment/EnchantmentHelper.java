// Stand-in for Minecraft 1.20.1 (SRG names as in the Forge runtime), written from the mod's calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

public class EnchantmentHelper {
    /** The looting level of the entity's main hand. */
    public static int m_44930_(LivingEntity entity) {
        return entity.m_21205_().getEnchantmentLevel(ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation("minecraft", "looting")));
    }
}
