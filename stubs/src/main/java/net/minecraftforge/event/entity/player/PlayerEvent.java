// Stand-in for Forge 47 (1.20.1), written from the mod's calls.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingEvent;

public class PlayerEvent extends LivingEvent {
    private final Player player;

    public PlayerEvent(Player player) { super(player); this.player = player; }

    @Override public Player getEntity() { return player; }

    public static class BreakSpeed extends PlayerEvent {
        private float newSpeed;

        /**
         * The state, original speed and position are dropped, where Forge's event exposes them.
         */
        public BreakSpeed(Player player, BlockState state, float original, BlockPos pos) { super(player); this.newSpeed = original; }

        @Override public boolean isCancelable() { return true; }
        public float getNewSpeed() { return newSpeed; }
        public void setNewSpeed(float speed) { newSpeed = speed; }
    }

    public static class Clone extends PlayerEvent {
        private final Player original;

        /**
         * The death flag is dropped, where Forge offers isWasDeath.
         */
        public Clone(Player fresh, Player original, boolean wasDeath) { super(fresh); this.original = original; }

        public Player getOriginal() { return original; }
    }
}
