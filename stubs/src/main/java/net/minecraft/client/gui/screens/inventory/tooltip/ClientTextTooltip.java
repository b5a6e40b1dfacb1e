// Stand-in for Minecraft 1.20.1 (SRG names as in the Forge runtime), written from the mod's calls.
// One line of text: as wide as the font makes it, 10 pixels high.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;

public class ClientTextTooltip implements ClientTooltipComponent {
    private final String text;

    public ClientTextTooltip(String text) { this.text = text; }

    @Override public int m_142069_(Font font) { return font.width(text); }
    @Override public int m_142103_() { return 10; }
}
