// Stand-in for Forge 47 (1.20.1), written from the mod's calls.
package net.minecraftforge.client.event;

import java.util.Map;
import java.util.Set;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public abstract class EntityRenderersEvent extends Event {

    /** The player renderers by skin type, for mods to add layers to. */
    public static class AddLayers extends EntityRenderersEvent {
        private final Map<String, ? extends LivingEntityRenderer<? extends Player, ?>> skins;

        public AddLayers(Map<String, ? extends LivingEntityRenderer<? extends Player, ?>> skins) { this.skins = skins; }

        public Set<String> getSkins() { return skins.keySet(); }
        public LivingEntityRenderer<? extends Player, ?> getSkin(String skin) { return skins.get(skin); }
    }
}
