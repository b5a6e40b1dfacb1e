// Stand-in for Minecraft 1.20.1 (SRG names as in the Forge runtime), written from the mod's calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer m_7654_() { return server; }
    public Iterable<Entity> m_8583_() { return new ArrayList<>(entities()); }

    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entities()) if (e instanceof ServerPlayer sp) out.add(sp);
        return out;
    }

    /**
     * Records the particle and always gives true, ignoring force, spread and speed; Minecraft
     * sends only within range.
     */
    public <T extends ParticleOptions> boolean m_8624_(ServerPlayer to, T type, boolean force, double x, double y, double z,
            int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particle(to, type, x, y, z, count));
        return true;
    }
}
