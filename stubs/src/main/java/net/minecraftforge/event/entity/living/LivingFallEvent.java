// Stand-in for Forge 47 (1.20.1), written from the mod's calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingFallEvent extends LivingEvent {
    private float distance;

    /**
     * There is no damage multiplier, which Forge's fall event carries.
     */
    public LivingFallEvent(LivingEntity entity, float distance) { super(entity); this.distance = distance; }

    @Override public boolean isCancelable() { return true; }
    public float getDistance() { return distance; }
    public void setDistance(float distance) { this.distance = distance; }
}
