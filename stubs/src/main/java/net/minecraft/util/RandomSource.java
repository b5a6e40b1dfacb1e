// Stand-in for Minecraft 1.20.1 (SRG names as in the Forge runtime), written from the mod's calls.
package net.minecraft.util;

public interface RandomSource {
    float m_188501_();
}
