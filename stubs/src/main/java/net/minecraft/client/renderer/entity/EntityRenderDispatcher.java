// Stand-in for Minecraft 1.20.1 (SRG names as in the Forge runtime), written from the mod's calls.
// Builds the player renderers of both skin types, then lets mods add their layers (AddLayers on the
// mod bus).
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.EntityRenderersEvent;
import standin.Host;

public class EntityRenderDispatcher {
    private final Map<String, LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>> skins = new LinkedHashMap<>();

    public EntityRenderDispatcher() {
        skins.put("default", player("wide/steve"));
        skins.put("slim", player("slim/alex"));
        Host.MOD_BUS.post(new EntityRenderersEvent.AddLayers(skins));
    }

    public Map<String, LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>> getSkinMap() { return skins; }

    private static LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> player(String skin) {
        ResourceLocation texture = new ResourceLocation("minecraft", "textures/entity/player/" + skin + ".png");
        return new LivingEntityRenderer<>(new PlayerModel<>()) {
            @Override public ResourceLocation m_5478_(AbstractClientPlayer player) { return texture; }
        };
    }
}
