// Stand-in for SlashBlade (1.20.1), written from the mod's calls.
package mods.flammpfeil.slashblade.init;

import net.minecraft.resources.ResourceLocation;

public interface DefaultResources {
    ResourceLocation ExMotionLocation = new ResourceLocation("slashblade", "combostate/motion.vmd");
}
