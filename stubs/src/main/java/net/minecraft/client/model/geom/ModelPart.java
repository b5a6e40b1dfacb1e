// Stand-in for Minecraft 1.20.1 (SRG names as in the Forge runtime), written from the mod's calls.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;

public final class ModelPart {
    private final float x, y, z;

    public ModelPart(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }

    /** Moves the pose to the part's pivot (in sixteenths of a block). */
    public void m_104299_(PoseStack pose) { pose.m_252880_(x / 16.0F, y / 16.0F, z / 16.0F); }
}
