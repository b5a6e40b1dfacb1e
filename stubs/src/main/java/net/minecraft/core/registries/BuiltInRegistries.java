// Stand-in for Minecraft 1.20.1 (SRG names as in the Forge runtime), written from the mod's calls.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.ForgeRegistry;

public final class BuiltInRegistries {
    public static final Registry<SoundEvent> f_256894_ = sounds();

    private BuiltInRegistries() {}

    private static Registry<SoundEvent> sounds() {
        ForgeRegistry<SoundEvent> r = new ForgeRegistry<>();
        ResourceLocation anvil = new ResourceLocation("minecraft", "block.anvil.use");
        r.register(anvil, new SoundEvent(anvil));
        return r;
    }
}
