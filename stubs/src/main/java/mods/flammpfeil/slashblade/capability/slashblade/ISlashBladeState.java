// Stand-in for SlashBlade (1.20.1), written from the mod's calls.
package mods.flammpfeil.slashblade.capability.slashblade;

import net.minecraft.resources.ResourceLocation;

/**
 * SlashBlade's real interface declares far more members than these.
 */
public interface ISlashBladeState {
    int getKillCount();
    void setKillCount(int count);
    ResourceLocation getSlashArtsKey();
    void setSlashArtsKey(ResourceLocation key);
    boolean isSealed();
    void setSealed(boolean sealed);
    String getTranslationKey();
    void setTranslationKey(String key);
    ResourceLocation getComboSeq();
    void setComboSeq(ResourceLocation combo);
    long getLastActionTime();
    void setLastActionTime(long time);
}
