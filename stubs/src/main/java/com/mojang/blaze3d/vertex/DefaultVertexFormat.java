// Stand-in for Minecraft 1.20.1 (SRG names as in the Forge runtime), written from the mod's calls.
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    public static final VertexFormat f_85817_ = new VertexFormat("position_tex");

    private DefaultVertexFormat() {}
}
