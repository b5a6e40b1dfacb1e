// Stand-in for SlashBlade (1.20.1), written from the mod's calls.
package mods.flammpfeil.slashblade.registry;

import mods.flammpfeil.slashblade.slasharts.SlashArts;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class SlashArtsRegistry {
    public static final DeferredRegister<SlashArts> SLASH_ARTS =
            DeferredRegister.create(new ResourceLocation("slashblade", "slash_arts"), "slashblade");
    public static final RegistryObject<SlashArts> NONE =
            SLASH_ARTS.register("none", () -> new SlashArts(e -> ComboStateRegistry.NONE.getId()));
}
