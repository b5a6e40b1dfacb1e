// Stand-in for SlashBlade (1.20.1), written from the mod's calls.
package mods.flammpfeil.slashblade.slasharts;

import java.util.function.Function;

import mods.flammpfeil.slashblade.registry.ComboStateRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class SlashArts {
    public enum ArtsType { Fail, Success, Jackpot, Super }

    private final Function<LivingEntity, ResourceLocation> comboState;

    public SlashArts(Function<LivingEntity, ResourceLocation> comboState) { this.comboState = comboState; }

    /** The combo to run: none on a failed release, else this art's combo. */
    public ResourceLocation doArts(ArtsType type, LivingEntity user) {
        return type == ArtsType.Fail ? ComboStateRegistry.NONE.getId() : comboState.apply(user);
    }
}
