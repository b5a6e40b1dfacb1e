// Stand-in for Minecraft 1.20.1 (SRG names as in the Forge runtime), written from the mod's calls.
// Records what it is asked to draw: each blit, and each tooltip's colours after Forge's Color event.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.common.MinecraftForge;

public class GuiGraphics {
    public record Blit(ResourceLocation texture, boolean exists, int x, int y, int w, int h,
            float u, float v, int uW, int vH, int texW, int texH) {}
    public record TooltipColors(int backgroundStart, int backgroundEnd, int borderStart, int borderEnd) {}

    public final List<Blit> blits = new ArrayList<>();
    public final List<TooltipColors> tooltips = new ArrayList<>();
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    public MultiBufferSource.BufferSource m_280091_() { return bufferSource; }

    public void m_280411_(ResourceLocation texture, int x, int y, int w, int h, float u, float v,
            int uW, int vH, int texW, int texH) {
        blits.add(new Blit(texture, RenderSystem.exists(texture), x, y, w, h, u, v, uW, vH, texW, texH));
    }

    /** A tooltip whose text starts at (x, y): the Color event gets the vanilla colours to change. */
    public void renderTooltip(Font font, List<ClientTooltipComponent> components, int x, int y, ItemStack stack) {
        if (components.isEmpty()) return;
        RenderTooltipEvent.Color event = new RenderTooltipEvent.Color(stack, this, x, y, font,
                0xF0100010, 0x505000FF, 0x5028007F, components);
        MinecraftForge.EVENT_BUS.post(event);
        tooltips.add(new TooltipColors(event.getBackgroundStart(), event.getBackgroundEnd(),
                event.getBorderStart(), event.getBorderEnd()));
    }
}
