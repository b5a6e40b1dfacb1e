// Stand-in for Forge 47 (1.20.1), written from the mod's calls.
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public abstract class RenderTooltipEvent extends Event {
    private final ItemStack itemStack;
    private final GuiGraphics graphics;
    private final int x, y;
    private final Font font;
    private final List<ClientTooltipComponent> components;

    protected RenderTooltipEvent(ItemStack itemStack, GuiGraphics graphics, int x, int y, Font font,
            List<ClientTooltipComponent> components) {
        this.itemStack = itemStack;
        this.graphics = graphics;
        this.x = x;
        this.y = y;
        this.font = font;
        this.components = components;
    }

    public ItemStack getItemStack() { return itemStack; }
    public GuiGraphics getGraphics() { return graphics; }
    public int getX() { return x; }
    public int getY() { return y; }
    public Font getFont() { return font; }
    public List<ClientTooltipComponent> getComponents() { return components; }

    /** The tooltip's background and border colours, before they are drawn. */
    public static class Color extends RenderTooltipEvent {
        private int backgroundStart, backgroundEnd, borderStart, borderEnd;

        public Color(ItemStack itemStack, GuiGraphics graphics, int x, int y, Font font, int background,
                int borderStart, int borderEnd, List<ClientTooltipComponent> components) {
            super(itemStack, graphics, x, y, font, components);
            this.backgroundStart = this.backgroundEnd = background;
            this.borderStart = borderStart;
            this.borderEnd = borderEnd;
        }

        public int getBackgroundStart() { return backgroundStart; }
        public int getBackgroundEnd() { return backgroundEnd; }
        public int getBorderStart() { return borderStart; }
        public int getBorderEnd() { return borderEnd; }
        public void setBackground(int c) { backgroundStart = backgroundEnd = c; }
        public void setBackgroundStart(int c) { backgroundStart = c; }
        public void setBackgroundEnd(int c) { backgroundEnd = c; }
        public void setBorderStart(int c) { borderStart = c; }
        public void setBorderEnd(int c) { borderEnd = c; }
    }
}
