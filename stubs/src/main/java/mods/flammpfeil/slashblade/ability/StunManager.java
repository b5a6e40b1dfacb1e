// Stand-in for SlashBlade (1.20.1), written from the mod's calls.
package mods.flammpfeil.slashblade.ability;

import net.minecraft.world.entity.LivingEntity;

public class StunManager {
    private static final String KEY = "slashblade.stunTimeout";

    /** The target stays stunned for 10 ticks. */
    public static void setStun(LivingEntity target, LivingEntity attacker) {
        target.getPersistentData().m_128356_(KEY, target.m_9236_().m_46467_() + 10L);
    }

    public static boolean isStunned(LivingEntity target) {
        return target.getPersistentData().m_128454_(KEY) > target.m_9236_().m_46467_();
    }
}
