// Stand-in for SlashBlade (1.20.1), written from the mod's calls.
// A slash: each tick (server side) it hurts the living entities within its reach once each, with
// damage x shooter's attack x blade damage scale x config multiplier, itself the direct entity and
// the shooter the cause; it is gone after its lifetime.
package mods.flammpfeil.slashblade.entity;

import java.util.HashSet;
import java.util.Set;

import mods.flammpfeil.slashblade.SlashBladeConfig;
import mods.flammpfeil.slashblade.registry.combo.ComboState;
import mods.flammpfeil.slashblade.util.AttackManager;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * This stub extends Entity; SlashBlade's real slash effect extends Projectile.
 */
public class EntitySlashEffect extends Entity {
    public static final double REACH = 4.0D;
    private Entity shooter;
    private float rotationRoll, rotationOffset;
    private double damage = 1.0D;
    private int lifetime = 10;
    private int color = 0x3333FF;
    private final Set<Entity> hit = new HashSet<>();

    /**
     * SlashBlade's real constructor also takes an EntityType; this one takes only the level.
     */
    public EntitySlashEffect(Level level) { super(level, 0.5F); }

    public Entity getShooter() { return shooter; }
    public void setOwner(Entity shooter) { this.shooter = shooter; }
    public float getRotationRoll() { return rotationRoll; }
    public void setRotationRoll(float roll) { rotationRoll = roll; }
    public float getRotationOffset() { return rotationOffset; }
    public void setRotationOffset(float offset) { rotationOffset = offset; }
    public double getDamage() { return damage; }
    public void setDamage(double damage) { this.damage = damage; }
    public int getLifetime() { return lifetime; }
    public void setLifetime(int lifetime) { this.lifetime = lifetime; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().m_5776_() && shooter instanceof LivingEntity owner) {
            double amount = damage * owner.m_21133_(Attributes.f_22281_) * AttackManager.getSlashBladeDamageScale(owner)
                    * SlashBladeConfig.SLASHBLADE_DAMAGE_MULTIPLIER.get();
            AABB box = new AABB(m_20185_() - REACH, m_20186_() - REACH, m_20189_() - REACH,
                    m_20185_() + REACH, m_20186_() + REACH, m_20189_() + REACH);
            for (Entity e : m_9236_().m_6249_(this, box, en -> en instanceof LivingEntity && en != owner && en.m_6084_())) {
                if (hit.add(e) && e.m_6469_(new DamageSource("slashblade", this, owner), (float) amount)) {
                    ComboState.onHit(owner, (LivingEntity) e);
                }
            }
        }
        if (f_19797_ >= lifetime) discard();
    }
}
