// Stand-in for Minecraft 1.20.1 (SRG names as in the Forge runtime), written from the mod's calls.
package com.mojang.blaze3d.platform;

public final class GlStateManager {
    public enum SourceFactor { ZERO, ONE, SRC_ALPHA, ONE_MINUS_SRC_ALPHA }
    public enum DestFactor { ZERO, ONE, SRC_ALPHA, ONE_MINUS_SRC_ALPHA }

    private GlStateManager() {}
}
