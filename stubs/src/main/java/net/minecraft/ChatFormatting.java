// Stand-in for Minecraft 1.20.1 (SRG names as in the Forge runtime), written from the mod's calls.
package net.minecraft;

public enum ChatFormatting { GREEN, WHITE, DARK_RED, YELLOW, RED, GRAY, DARK_GRAY, GOLD }
