// Stand-in for SlashBlade (1.20.1), written from the mod's calls.
// The blade's state is kept in its stack's tag, under "bladeState", so it goes with every copy.
package mods.flammpfeil.slashblade.capability.slashblade;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public class SlashBladeState implements ISlashBladeState {
    private final CompoundTag tag;

    public SlashBladeState(CompoundTag tag) { this.tag = tag; }

    @Override public int getKillCount() { return tag.m_128451_("killCount"); }
    @Override public void setKillCount(int count) { tag.m_128405_("killCount", count); }
    @Override public ResourceLocation getSlashArtsKey() { return id("SpecialAttackType"); }
    @Override public void setSlashArtsKey(ResourceLocation key) { putId("SpecialAttackType", key); }
    @Override public boolean isSealed() { return tag.m_128471_("isSealed"); }
    @Override public void setSealed(boolean sealed) { tag.m_128379_("isSealed", sealed); }
    @Override public String getTranslationKey() { return tag.m_128461_("translationKey"); }
    @Override public void setTranslationKey(String key) { tag.m_128359_("translationKey", key); }
    @Override public ResourceLocation getComboSeq() { return id("comboState"); }
    @Override public void setComboSeq(ResourceLocation combo) { putId("comboState", combo); }
    @Override public long getLastActionTime() { return tag.m_128454_("lastActionTime"); }
    @Override public void setLastActionTime(long time) { tag.m_128356_("lastActionTime", time); }

    private ResourceLocation id(String key) {
        String s = tag.m_128461_(key);
        return s.isEmpty() ? null : new ResourceLocation(s);
    }

    private void putId(String key, ResourceLocation id) {
        if (id == null) tag.m_128473_(key); else tag.m_128359_(key, id.toString());
    }
}
