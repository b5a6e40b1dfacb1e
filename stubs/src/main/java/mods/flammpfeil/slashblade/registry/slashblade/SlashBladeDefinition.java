// Stand-in for SlashBlade (1.20.1), written from the mod's calls.
// A named blade, read from data/<namespace>/slashblade/named_blades/<id>.json on the class path.
package mods.flammpfeil.slashblade.registry.slashblade;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reads each named blade straight from a class-path JSON file on every load, not from SlashBlade's
 * datapack registry.
 */
public class SlashBladeDefinition {
    private final ResourceLocation name;
    private final JsonObject properties;

    private SlashBladeDefinition(ResourceLocation name, JsonObject properties) {
        this.name = name;
        this.properties = properties;
    }

    public static SlashBladeDefinition load(ResourceLocation id) {
        String path = "data/" + id.m_135827_() + "/slashblade/named_blades/" + id.m_135815_() + ".json";
        try (InputStream in = SlashBladeDefinition.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalArgumentException("no named blade " + id);
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return new SlashBladeDefinition(new ResourceLocation(json.get("name").getAsString()), json.getAsJsonObject("properties"));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new blade stack: translation key item.<ns>.<id> and the definition's slash art. */
    public ItemStack getBlade() {
        ItemStack blade = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("slashblade", "slashblade")));
        ISlashBladeState state = blade.getCapability(ItemSlashBlade.BLADESTATE).orElse(null);
        state.setTranslationKey("item." + name.m_135827_() + "." + name.m_135815_());
        // Only the slash art is applied here; SlashBlade applies the other properties too.
        if (properties != null && properties.has("slash_art")) {
            state.setSlashArtsKey(new ResourceLocation(properties.get("slash_art").getAsString()));
        }
        return blade;
    }
}
