// Stand-in for SlashBlade (1.20.1), written from the mod's calls.
package mods.flammpfeil.slashblade;

import mods.flammpfeil.slashblade.registry.ComboStateRegistry;
import mods.flammpfeil.slashblade.registry.SlashArtsRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.common.Mod;

@Mod("slashblade")
public class SlashBlade {
    public static final String MODID = "slashblade";

    /** Loading the mod sets up its registries (their class init runs here). */
    public SlashBlade() {
        ComboStateRegistry.COMBO_STATE.getEntries();
        SlashArtsRegistry.SLASH_ARTS.getEntries();
    }

    public static ResourceLocation prefix(String path) { return new ResourceLocation(MODID, path); }
}
