// Stand-in for Minecraft 1.20.1 (SRG names as in the Forge runtime), written from the mod's calls.
// Position, facing (yaw and pitch), motion, tick count, UUID, persistent data, and the messages the
// entity was sent.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final Level level;
    private final float height;
    private UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private final List<Component> messages = new ArrayList<>();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 motion = Vec3.f_82478_;
    private boolean removed, onGround = true, swimming;
    private int airSupply = 300;
    public int f_19797_;
    public int f_19802_;

    protected Entity(Level level, float height) {
        this.level = level;
        this.height = height;
    }

    public Level m_9236_() { return level; }
    public UUID m_20148_() { return uuid; }
    protected void setUUID(UUID id) { uuid = id; }
    public CompoundTag getPersistentData() { return persistentData; }

    /**
     * Sets the coordinates only; Minecraft also moves the bounding box.
     */
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public BlockPos m_20183_() { return BlockPos.containing(x, y, z); }
    public float m_20206_() { return height; }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yaw) { yRot = yaw; }
    public void m_146926_(float pitch) { xRot = pitch; }

    public Vec3 m_20184_() { return motion; }
    public void m_20334_(double vx, double vy, double vz) { motion = new Vec3(vx, vy, vz); }
    public boolean m_20096_() { return onGround; }
    public void setOnGround(boolean on) { onGround = on; }
    public boolean m_6069_() { return swimming; }
    public void setSwimming(boolean on) { swimming = on; }
    public int getAirSupply() { return airSupply; }
    public void m_20301_(int air) { airSupply = air; }

    public boolean m_6084_() { return !removed; }
    public boolean isRemoved() { return removed; }
    public void discard() { removed = true; }

    public DamageSources m_269291_() { return new DamageSources(); }
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    /**
     * Stores the message for reading later; in Minecraft a plain entity drops it and a server
     * player sends it to the client.
     */
    public void m_213846_(Component message) { messages.add(message); }
    public List<Component> getMessages() { return messages; }

    /**
     * Does nothing, unlike Minecraft, whose entity tick runs its base tick.
     */
    public void m_8119_() {}
}
