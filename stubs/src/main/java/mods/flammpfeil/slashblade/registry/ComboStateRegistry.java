// Stand-in for SlashBlade (1.20.1), written from the mod's calls.
package mods.flammpfeil.slashblade.registry;

import mods.flammpfeil.slashblade.registry.combo.ComboState;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ComboStateRegistry {
    public static final DeferredRegister<ComboState> COMBO_STATE =
            DeferredRegister.create(new ResourceLocation("slashblade", "combo_state"), "slashblade");
    public static final RegistryObject<ComboState> NONE =
            COMBO_STATE.register("none", () -> ComboState.Builder.newInstance().startAndEnd(0, 1).build());
}
