// Stand-in for SlashBlade (1.20.1), written from the mod's calls.
package mods.flammpfeil.slashblade;

import net.minecraftforge.common.ForgeConfigSpec;

public class SlashBladeConfig {
    public static ForgeConfigSpec.DoubleValue SLASHBLADE_DAMAGE_MULTIPLIER = new ForgeConfigSpec.DoubleValue(1.0D);
}
