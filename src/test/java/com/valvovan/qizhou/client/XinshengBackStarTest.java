/*
 * Checks that each player skin renderer holds exactly one XinshengBackStarLayer, and that the
 * layer draws only for a player holding a fully blessed qizhou:xinyue blade. Each render() call
 * clears BufferUploader.DRAWS, renders the "default" skin and returns what was uploaded. When
 * blessed, the layer uploads one four-vertex quad of xinsheng_star.png with ordinary alpha
 * blending and depth writes on. At day time 18000 it adds a second quad of the same texture with
 * additive blending and depth writes off. Once one flag is turned back, it uploads nothing.
 */
package com.valvovan.qizhou.client;

import static com.mojang.blaze3d.platform.GlStateManager.DestFactor.*;
import static com.mojang.blaze3d.platform.GlStateManager.SourceFactor.SRC_ALPHA;
import static com.mojang.blaze3d.vertex.VertexFormat.Mode.QUADS;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.BufferUploader.Draw;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import mods.flammpfeil.slashblade.registry.slashblade.SlashBladeDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class XinshengBackStarTest {
    @BeforeAll static void boot() { Host.boot(); }

    @Test void allBlessedBladeShowsStarAndNightHalo() {
        // Every renderer in the skin map must have this layer and only this layer, so no other
        // layer can add uploads to the exact lists asserted below.
        Host.renderers.getSkinMap().values().forEach(r -> assertTrue(r.getLayers().size() == 1
                && r.getLayers().get(0) instanceof XinshengBackStarLayer));
        Level level = new Level(true);
        AbstractClientPlayer p = new AbstractClientPlayer(level);
        ItemStack blade = SlashBladeDefinition.load(new ResourceLocation("qizhou", "xinyue")).getBlade();
        CompoundTag tag = blade.m_41783_();
        // This is the same blessed state that XinyueCurseTest reaches: sfXinyueInit true plus all
        // seven sfXinyueC flags false.
        tag.m_128379_("sfXinyueInit", true);
        for (int i = 0; i < 7; i++) tag.m_128379_("sfXinyueC" + i, false);
        p.m_150109_().m_6836_(0, blade);
        ResourceLocation tex = new ResourceLocation("qizhou", "textures/entity/xinsheng_star.png");
        // Four QUADS vertices make one quad. SRC_ALPHA with ONE_MINUS_SRC_ALPHA and a true depth
        // mask is plain alpha blending that still writes depth.
        Draw star = new Draw(4, QUADS, tex, true, true, SRC_ALPHA, ONE_MINUS_SRC_ALPHA, true);
        assertEquals(List.of(star), render(p));
        // 18000 ticks into the day is midnight, the time this test calls night.
        level.setDayTime(18000);
        // The halo comes after the star in the list, uses additive blending (SRC_ALPHA, ONE) and
        // does not write depth.
        assertEquals(List.of(star, new Draw(4, QUADS, tex, true, true, SRC_ALPHA, ONE, false)), render(p));
        // Turning sfXinyueC3 to true breaks the blessing, so both draws disappear even though it
        // is still night.
        tag.m_128379_("sfXinyueC3", true);
        assertEquals(List.of(), render(p));
    }

    /**
     * DRAWS is a static list that keeps growing across calls, so it is cleared first. The copy
     * returned stays fixed when later renders add to the list.
     */
    private static List<Draw> render(AbstractClientPlayer p) {
        BufferUploader.DRAWS.clear();
        Host.renderers.getSkinMap().get("default").render(p, 0, new PoseStack(), new MultiBufferSource.BufferSource(), 0);
        return List.copyOf(BufferUploader.DRAWS);
    }
}
