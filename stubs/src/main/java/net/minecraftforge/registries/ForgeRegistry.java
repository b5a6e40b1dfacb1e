// Stand-in for Forge 47 (1.20.1), written from the mod's calls.
package net.minecraftforge.registries;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V>, Registry<V> {
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    /**
     * A repeated id silently overwrites the earlier entry here, with no duplicate check as Forge's
     * registry makes.
     */
    public V register(ResourceLocation id, V value) {
        byId.put(id, value);
        keys.put(value, id);
        return value;
    }

    @Override public ResourceLocation getKey(V value) { return value == null ? null : keys.get(value); }
    @Override public V getValue(ResourceLocation id) { return byId.get(id); }
    @Override public Optional<V> m_6612_(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }
}
