// Stand-in for Minecraft 1.20.1 (SRG names as in the Forge runtime), written from the mod's calls.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType f_276452_ = new SimpleParticleType("minecraft:cherry_leaves");

    private ParticleTypes() {}
}
