/*
 * Checks that a tooltip for the qizhou:xinyue blade gets transparent background colours, a pink
 * 0xB3FFC0CB border and a single blit of zanghua_bg.png sized to the text. A diamond instead keeps
 * the colours 0xF0100010, 0x505000FF and 0x5028007F and gets no blit. Both cases render the same
 * two lines at (100, 50) and read what GuiGraphics recorded.
 */
package com.valvovan.qizhou.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import mods.flammpfeil.slashblade.registry.slashblade.SlashBladeDefinition;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTextTooltip;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TooltipImageBgTest {
    @BeforeAll static void boot() { standin.Host.boot(); }

    @Test void bladeTooltipHasPinkBorderOverImage() {
        // The ten-character line sets the width. The worked numbers below take the text block as
        // 60 by 20.
        List<ClientTooltipComponent> lines = List.of(new ClientTextTooltip("0123456789"), new ClientTextTooltip("abc"));
        GuiGraphics g = new GuiGraphics();
        g.renderTooltip(new Font(), lines, 100, 50, SlashBladeDefinition.load(new ResourceLocation("qizhou", "xinyue")).getBlade());
        // The blit asserted next starts at 97, 47, which is the anchor less 3. It covers 66 by 26,
        // which is the 60×20 text plus 3 on each side. For the existing formula, 26 / (66/884) ≈
        // 348.2 rounds up to 349, and 349 - 2 = 347.
        assertEquals(List.of(new GuiGraphics.TooltipColors(0, 0, 0xB3FFC0CB, 0xB3FFC0CB)), g.tooltips);
        // 60×20 text: scale 66/884, v1 = min(ceil(26 / scale) - 2, 1484) = 347
        assertEquals(List.of(new GuiGraphics.Blit(new ResourceLocation("qizhou", "textures/gui/zanghua_bg.png"), true,
                97, 47, 66, 26, 2, 2, 880, 345, 884, 1484)), g.blits);
        assertEquals(2, g.m_280091_().getBatchesEnded());

        // A plain diamond goes through the same call to show that the image and pink border are
        // tied to the blade.
        GuiGraphics o = new GuiGraphics();
        o.renderTooltip(new Font(), lines, 100, 50, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", "diamond"))));
        assertEquals(List.of(new GuiGraphics.TooltipColors(0xF0100010, 0xF0100010, 0x505000FF, 0x5028007F)), o.tooltips);
        assertTrue(o.blits.isEmpty());
    }
}
