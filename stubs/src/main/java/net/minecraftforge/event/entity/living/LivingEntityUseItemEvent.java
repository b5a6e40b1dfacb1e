// Stand-in for Forge 47 (1.20.1), written from the mod's calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class LivingEntityUseItemEvent extends LivingEvent {
    private final ItemStack item;

    public LivingEntityUseItemEvent(LivingEntity entity, ItemStack item) { super(entity); this.item = item; }

    public ItemStack getItem() { return item; }

    public static class Finish extends LivingEntityUseItemEvent {
        private final ItemStack result;

        /**
         * The duration is dropped, and there is no setResultStack as Forge's event has.
         */
        public Finish(LivingEntity entity, ItemStack item, int duration, ItemStack result) { super(entity, item); this.result = result; }

        public ItemStack getResultStack() { return result; }
    }
}
