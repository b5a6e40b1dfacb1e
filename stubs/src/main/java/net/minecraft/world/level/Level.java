// Stand-in for Minecraft 1.20.1 (SRG names as in the Forge runtime), written from the mod's calls.
// Keeps its entities, blocks, game time and day time, and records the particles, sounds and entity
// events it was asked to show, so a run can read them.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

public class Level implements LevelReader {
    public record Particle(Player to, ParticleOptions type, double x, double y, double z, int count) {}
    public record EntityEvent(Entity entity, byte id) {}

    public final boolean f_46443_;
    public final RandomSource f_46441_;
    public final List<Particle> particles = new ArrayList<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    public final List<EntityEvent> entityEvents = new ArrayList<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private long gameTime;
    private long dayTime;

    public Level(boolean clientSide) {
        this.f_46443_ = clientSide;
        Random random = new Random(0);
        this.f_46441_ = random::nextFloat;
    }

    public boolean m_5776_() { return f_46443_; }
    public long m_46467_() { return gameTime; }
    public void setDayTime(long time) { dayTime = time; }
    /**
     * Night here is day time 13000 to 22999 of each 24000, whereas Minecraft judges it by how dark
     * the sky is and has no night in a dimension with fixed time.
     */
    public boolean m_46462_() { long t = dayTime % 24000L; return t >= 13000L && t < 23000L; }

    public void m_7967_(Entity e) { if (!entities.contains(e)) entities.add(e); }
    public List<Entity> entities() { return entities; }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> test) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities) {
            if (e != except && box.contains(e.m_20185_(), e.m_20186_(), e.m_20189_()) && test.test(e)) out.add(e);
        }
        return out;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState s = blocks.get(pos);
        return s != null ? s : ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", "air")).m_49966_();
    }

    /**
     * The flags are ignored, no updates run and the result is always true; Minecraft returns false
     * when the block is out of the build height or left unchanged.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) { blocks.put(pos, state); return true; }

    public void m_7605_(Entity e, byte id) { entityEvents.add(new EntityEvent(e, id)); }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    public void m_7106_(ParticleOptions type, double x, double y, double z, double vx, double vy, double vz) {
        particles.add(new Particle(null, type, x, y, z, 1));
    }

    /** One game tick: time moves on, then every entity that is still there ticks once and ages. */
    public void tick() {
        gameTime++;
        dayTime++;
        for (Entity e : new ArrayList<>(entities)) {
            if (e.isRemoved()) continue;
            e.m_8119_();
            e.f_19797_++;
        }
        entities.removeIf(Entity::isRemoved);
    }
}
