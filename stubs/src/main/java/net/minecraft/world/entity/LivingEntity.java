// Stand-in for Minecraft 1.20.1 (SRG names as in the Forge runtime), written from the mod's calls.
// Health, attributes, effects and hands. hurt posts LivingHurtEvent then LivingDamageEvent (either
// may cancel) and at 0 health dies: die posts LivingDeathEvent. While invulnerableTime > 10 a hit no
// larger than lastHurt does nothing and a larger one deals only the difference, keeping the cooldown.
// A mob at 0 health is removed 20 ticks later.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private float health;
    private boolean dead;
    private int deathTime;
    private ItemStack mainHand = ItemStack.f_41583_, offHand = ItemStack.f_41583_;
    public boolean swinging;
    public float lastHurt;

    protected LivingEntity(Level level, float height, double maxHealth, double attack) {
        super(level, height);
        attributes.put(Attributes.f_22276_, new AttributeInstance(maxHealth));
        attributes.put(Attributes.f_22281_, new AttributeInstance(attack));
        health = (float) maxHealth;
    }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }
    public double m_21133_(Attribute attribute) { AttributeInstance a = attributes.get(attribute); return a == null ? 0.0D : a.m_22115_(); }
    public float m_21223_() { return health; }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public void m_21153_(float hp) { health = Math.max(0.0F, Math.min(hp, m_21233_())); }

    public ItemStack m_21205_() { return mainHand; }
    public ItemStack m_21206_() { return offHand; }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { if (hand == InteractionHand.MAIN_HAND) mainHand = stack; else offHand = stack; }

    /**
     * Replaces any effect of that kind and always gives true; Minecraft merges with the active
     * one, may refuse it and posts effect events.
     */
    public boolean m_7292_(MobEffectInstance effect) { effects.put(effect.getEffect(), effect); return true; }
    public boolean hasEffect(MobEffect effect) { return effects.containsKey(effect); }

    @Override public boolean m_6084_() { return super.m_6084_() && health > 0.0F; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // No LivingAttackEvent is posted, and no armour or resistance lowers the amount, unlike
        // Forge's hurt, which posts that event first.
        if (m_9236_().m_5776_() || dead || health <= 0.0F) return false;
        boolean cooldown = f_19802_ > 10;
        if (cooldown && amount <= lastHurt) return false;
        float dealt = cooldown ? amount - lastHurt : amount;
        lastHurt = amount;
        if (!cooldown) f_19802_ = 20;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, dealt);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0.0F) return false;
        LivingDamageEvent damage = new LivingDamageEvent(this, source, hurt.getAmount());
        if (MinecraftForge.EVENT_BUS.post(damage)) return false;
        if (damage.getAmount() > 0.0F) m_21153_(health - damage.getAmount());
        if (health <= 0.0F) m_6667_(source);
        return true;
    }

    public void m_6667_(DamageSource source) {
        if (dead) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        dead = true;
        // Only equipment drops here; Minecraft's death also drops loot and experience.
        dropEquipment();
    }

    protected void dropEquipment() {}

    public void m_21011_(InteractionHand hand, boolean updateSelf) { swinging = true; }

    public void jumpFromGround() {
        // Always 0.42 upward; Minecraft adds jump boost, the block's jump factor and a sprinting
        // push.
        m_20334_(m_20184_().f_82479_, 0.42D, m_20184_().f_82481_);
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }

    public boolean causeFallDamage(float distance) {
        LivingFallEvent fall = new LivingFallEvent(this, distance);
        if (MinecraftForge.EVENT_BUS.post(fall)) return false;
        // Takes no multiplier and ignores jump boost; Minecraft scales the distance beyond three
        // blocks by a multiplier.
        int damage = (int) Math.ceil(fall.getDistance() - 3.0F);
        return damage > 0 && m_6469_(m_269291_().fall(), damage);
    }

    /** The end of using an item (eating): the item acts, then Finish is posted. */
    public ItemStack completeUsingItem(ItemStack stack) {
        ItemStack used = stack.m_41777_();
        ItemStack result = stack.m_41720_().finishUsingItem(stack, m_9236_(), this);
        LivingEntityUseItemEvent.Finish finish = new LivingEntityUseItemEvent.Finish(this, used, 0, result);
        MinecraftForge.EVENT_BUS.post(finish);
        return finish.getResultStack();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19802_ > 0) f_19802_--;
        effects.values().removeIf(MobEffectInstance::tickDown);
        if (health <= 0.0F && !(this instanceof net.minecraft.world.entity.player.Player) && ++deathTime >= 20) discard();
    }
}
