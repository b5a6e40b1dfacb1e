// Stand-in for Forge 47 (1.20.1), written from the mod's calls.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private final Supplier<? extends T> factory;
    private T value;

    RegistryObject(ResourceLocation id, Supplier<? extends T> factory) {
        this.id = id;
        this.factory = factory;
    }

    public ResourceLocation getId() { return id; }

    /** The entry, made by its supplier the first time it is asked for. */
    @Override
    public synchronized T get() {
        if (value == null) value = factory.get();
        return value;
    }
}
