/*
 * Boots the host and checks the mod's wiring. Five handler classes are on the Forge event bus,
 * XinshengBackStar is on the host's mod bus and a Qizhou instance is among the loaded mods. Both
 * mixin methods are present on their target classes, zhan_yue and gui_su are registered as slash
 * arts, and zhan_yue is registered as a combo state.
 */
package com.valvovan.qizhou;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import com.valvovan.qizhou.client.TooltipImageBg;
import com.valvovan.qizhou.client.XinshengBackStar;

import mods.flammpfeil.slashblade.registry.ComboStateRegistry;
import mods.flammpfeil.slashblade.registry.SlashArtsRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.Test;

class LoaderTest {

    @Test
    void modLoadsThroughTheHost() {
        standin.Host.boot();
        for (Class<?> c : new Class<?>[] {XinyueServerHandler.class, XinyueDeathRite.class, ZanghuaDropFx.class,
                XinyueTooltipClient.class, TooltipImageBg.class}) {
            assertTrue(MinecraftForge.EVENT_BUS.isRegistered(c), c.getName());
        }
        assertTrue(standin.Host.MOD_BUS.isRegistered(XinshengBackStar.class));
        assertTrue(standin.Host.MODS.stream().anyMatch(m -> m instanceof Qizhou));
        // The injected methods are found by reflection through their name suffix, so renaming
        // sf$curseHoverName or sf$onSwing breaks this check.
        assertTrue(Arrays.stream(ItemStack.class.getDeclaredMethods()).anyMatch(m -> m.getName().endsWith("sf$curseHoverName")));
        assertTrue(Arrays.stream(LivingEntity.class.getDeclaredMethods()).anyMatch(m -> m.getName().endsWith("sf$onSwing")));
        assertNotNull(SlashArtsRegistry.SLASH_ARTS.getValue(new ResourceLocation("slashblade", "zhan_yue")));
        assertNotNull(SlashArtsRegistry.SLASH_ARTS.getValue(new ResourceLocation("slashblade", "gui_su")));
        assertNotNull(ComboStateRegistry.COMBO_STATE.getValue(new ResourceLocation("slashblade", "zhan_yue")));
    }
}
