// Stand-in for Forge 47 (1.20.1), written from the mod's calls.
// Entries are named <modid>:<name> and made when first asked for.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class DeferredRegister<T> {
    private final String modid;
    private final Map<ResourceLocation, RegistryObject<T>> entries = new LinkedHashMap<>();

    private DeferredRegister(String modid) { this.modid = modid; }

    public static <T> DeferredRegister<T> create(ResourceLocation registry, String modid) { return new DeferredRegister<>(modid); }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> factory) {
        RegistryObject<I> obj = new RegistryObject<>(new ResourceLocation(modid, name), factory);
        @SuppressWarnings("unchecked") RegistryObject<T> entry = (RegistryObject<T>) obj;
        entries.put(obj.getId(), entry);
        return obj;
    }

    public Collection<RegistryObject<T>> getEntries() { return Collections.unmodifiableCollection(entries.values()); }

    /** The registered entry of that id, or null. */
    public T getValue(ResourceLocation id) {
        RegistryObject<T> obj = entries.get(id);
        return obj == null ? null : obj.get();
    }
}
