// Stand-in for SlashBlade (1.20.1), written from the mod's calls.
package mods.flammpfeil.slashblade.util;

import mods.flammpfeil.slashblade.entity.EntitySlashEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class AttackManager {
    /** One slash effect from the attacker, facing its way, its damage the combo's ratio of its attack. */
    public static EntitySlashEffect doSlash(LivingEntity attacker, float roll, Vec3 centerOffset, boolean mute,
            boolean critical, double comboRatio) {
        EntitySlashEffect effect = new EntitySlashEffect(attacker.m_9236_());
        effect.m_6034_(attacker.m_20185_() + centerOffset.f_82479_, attacker.m_20186_() + centerOffset.f_82480_,
                attacker.m_20189_() + centerOffset.f_82481_);
        effect.m_146922_(attacker.m_146908_());
        effect.m_146926_(attacker.m_146909_());
        effect.setOwner(attacker);
        effect.setRotationRoll(roll);
        effect.setDamage(comboRatio);
        attacker.m_9236_().m_7967_(effect);
        return effect;
    }

    public static float getSlashBladeDamageScale(LivingEntity attacker) { return 1.0F; }
}
