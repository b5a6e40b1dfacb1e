/*
 * Restyles the tooltip of any stack that isXinyueBlade accepts: the background colours become
 * fully transparent, the border turns pink, and a texture is drawn under the text area. It runs at
 * LOWEST priority, so its colour settings overwrite those of earlier handlers. The box size is
 * measured from the tooltip components and the image is scaled to the box width. Only the top part
 * of the image that fits the box height is sampled.
 */
package com.valvovan.qizhou.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.valvovan.qizhou.XinyueCurse;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** 心月刀 tooltip：透明背景、粉色边框，背景图按 tooltip 宽度缩放并裁去超出高度的部分。 */
@Mod.EventBusSubscriber(modid = "qizhou", value = Dist.CLIENT)
public final class TooltipImageBg {

    private static final ResourceLocation TEX = new ResourceLocation("qizhou", "textures/gui/zanghua_bg.png");
    private static final int IMG_W = 884;
    private static final int IMG_H = 1484;
    /** 采样时向内收缩的像素，避开贴图边缘。*/
    private static final int UV_INSET = 2;
    /** 原版 tooltip 的内边距。*/
    private static final int VANILLA_PAD = 3;
    private static final int BORDER_PINK = 0xB3FFC0CB;

    private TooltipImageBg() {}

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onTooltipColor(RenderTooltipEvent.Color event) {
        try {
            if (!XinyueCurse.isXinyueBlade(event.getItemStack())) return;
            GuiGraphics g = event.getGraphics();
            Font font = event.getFont();
            List<ClientTooltipComponent> comps = event.getComponents();
            if (g == null || font == null || comps == null || comps.isEmpty()) return;

            event.setBackground(0x00000000);
            event.setBackgroundStart(0);
            event.setBackgroundEnd(0);
            event.setBorderStart(BORDER_PINK);
            event.setBorderEnd(BORDER_PINK);

            // Width is the widest component and height is the sum of heights; a single-component
            // tooltip starts at -2, so one 10-pixel line measures 8.
            int cw = 0, h = comps.size() == 1 ? -2 : 0;
            for (ClientTooltipComponent c : comps) {
                cw = Math.max(c.m_142069_(font), cw);
                h += c.m_142103_();
            }
            int x0 = event.getX() - VANILLA_PAD, y0 = event.getY() - VANILLA_PAD;
            // For example, cw 140 gives a box 146 wide and a scale of 146/884 ≈ 0.165 screen
            // pixels per texel.
            float scale = (cw + VANILLA_PAD * 2.0f) / IMG_W;
            float offU = 0.0f, offV = 0.0f;
            // This is the box height in texels, capped at the image: with h 100, the 106-pixel box
            // needs about 641.7 texels, so rows 2 to 640 are sampled and the rest of the image is
            // cropped.
            float drawW = IMG_W, drawH = Math.min((h + VANILLA_PAD * 2.0f) / scale, IMG_H);
            int u0 = Math.max((int) offU + UV_INSET, 0);
            int v0 = Math.max((int) offV + UV_INSET, 0);
            // UV_INSET trims 2 texels off each side, so the full width samples columns 2 to 882, a
            // region of 880.
            int u1 = Math.min((int) Math.ceil(offU + drawW) - UV_INSET, IMG_W);
            int v1 = Math.min((int) Math.ceil(offV + drawH) - UV_INSET, IMG_H);
            // Each region is at least 1 texel, even for a tiny measure.
            int regionW = Math.max(u1 - u0, 1);
            int regionH = Math.max(v1 - v0, 1);

            // The same m_280091_().m_173043_() call is made before and after the custom draw.
            g.m_280091_().m_173043_();
            RenderSystem.disableDepthTest();
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            // 目标尺寸 = 文本尺寸加原版内边距；最后两个参数为纹理总尺寸。
            g.m_280411_(TEX, x0, y0, cw + VANILLA_PAD * 2, h + VANILLA_PAD * 2,
                    u0, v0, regionW, regionH, IMG_W, IMG_H);
            // Afterwards the shader colour, blend and depth state are set to fixed values: white,
            // blend off and depth test on.
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            RenderSystem.defaultBlendFunc();
            RenderSystem.disableBlend();
            RenderSystem.enableDepthTest();
            g.m_280091_().m_173043_();
        } catch (Throwable ignored) {}
    }
}
