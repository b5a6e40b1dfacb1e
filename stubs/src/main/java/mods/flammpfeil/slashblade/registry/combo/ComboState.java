// Stand-in for SlashBlade (1.20.1), written from the mod's calls.
// A combo keeps its frame range, tick actions and hit effects; the held blade plays one frame of it per tick, the frame
// being the ticks since the combo started (the blade state's last action time).
package mods.flammpfeil.slashblade.registry.combo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.ComboStateRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class ComboState {
    private int start, end;
    private final List<Consumer<LivingEntity>> tickActions = new ArrayList<>();
    private final List<BiConsumer<LivingEntity, LivingEntity>> hitEffects = new ArrayList<>();

    public int getStartFrame() { return start; }
    public int getEndFrame() { return end; }
    public void tickAction(LivingEntity e) { tickActions.forEach(a -> a.accept(e)); }
    public void hitEffect(LivingEntity target, LivingEntity attacker) { hitEffects.forEach(h -> h.accept(target, attacker)); }

    /** Ticks since the combo of the entity's held blade started, or -1 without a blade. */
    public static int getElapsed(LivingEntity e) {
        return e.m_21205_().getCapability(ItemSlashBlade.BLADESTATE)
                .map(s -> (int) (e.m_9236_().m_46467_() - s.getLastActionTime())).orElse(-1);
    }

    /** The attacker's running combo acts on a target its slash hit. */
    public static void onHit(LivingEntity attacker, LivingEntity target) {
        ResourceLocation seq = attacker.m_21205_().getCapability(ItemSlashBlade.BLADESTATE).map(s -> s.getComboSeq()).orElse(null);
        ComboState combo = seq == null ? null : ComboStateRegistry.COMBO_STATE.getValue(seq);
        if (combo != null) combo.hitEffect(target, attacker);
    }

    public static class Builder {
        private final ComboState state = new ComboState();

        public static Builder newInstance() { return new Builder(); }

        public Builder startAndEnd(int start, int end) { state.start = start; state.end = end; return this; }
        /** Priority, motion and the combos that follow are not played by this stand-in. */
        public Builder priority(int priority) { return this; }
        public Builder motionLoc(ResourceLocation loc) { return this; }
        public Builder next(Function<LivingEntity, ResourceLocation> next) { return this; }
        public Builder nextOfTimeout(Function<LivingEntity, ResourceLocation> next) { return this; }
        public Builder addTickAction(Consumer<LivingEntity> action) { state.tickActions.add(action); return this; }
        public Builder addHitEffect(BiConsumer<LivingEntity, LivingEntity> effect) { state.hitEffects.add(effect); return this; }
        public ComboState build() { return state; }
    }

    /** From the given frame on, the next combo is the one given; before it, none. */
    public static class TimeoutNext implements Function<LivingEntity, ResourceLocation> {
        private final int frame;
        private final Function<LivingEntity, ResourceLocation> next;

        private TimeoutNext(int frame, Function<LivingEntity, ResourceLocation> next) { this.frame = frame; this.next = next; }

        public static TimeoutNext buildFromFrame(int frame, Function<LivingEntity, ResourceLocation> next) { return new TimeoutNext(frame, next); }

        @Override public ResourceLocation apply(LivingEntity e) { return getElapsed(e) >= frame ? next.apply(e) : null; }
    }

    /** Runs the action put at the current frame. */
    public static class TimeLineTickAction implements Consumer<LivingEntity> {
        private final Map<Integer, Consumer<LivingEntity>> timeline;

        private TimeLineTickAction(Map<Integer, Consumer<LivingEntity>> timeline) { this.timeline = timeline; }

        public static TimeLineTickActionBuilder getBuilder() { return new TimeLineTickActionBuilder(); }

        @Override
        public void accept(LivingEntity e) {
            Consumer<LivingEntity> action = timeline.get(getElapsed(e));
            if (action != null) action.accept(e);
        }

        public static class TimeLineTickActionBuilder {
            private final Map<Integer, Consumer<LivingEntity>> timeline = new HashMap<>();

            public TimeLineTickActionBuilder put(int tick, Consumer<LivingEntity> action) { timeline.put(tick, action); return this; }
            public TimeLineTickAction build() { return new TimeLineTickAction(timeline); }
        }
    }
}
