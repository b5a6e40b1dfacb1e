/*
 * Checks how a slash effect changes when its shooter holds the qizhou:xinyue blade. A client-side
 * level first ticks the effect three times, and the count of ParticleTypes.f_276452_ entries in
 * level.particles must read 20, then 40, then 46. The effect is then rendered twice through
 * SlashEffectRenderer, once with the blade at index 0 and once after that slot is emptied. The two
 * recorded BladeRenderState draws are compared: the first must use the sakura model and texture,
 * and the second must use the renderer's own slash look.
 */
package com.valvovan.qizhou.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import mods.flammpfeil.slashblade.client.renderer.entity.SlashEffectRenderer;
import mods.flammpfeil.slashblade.client.renderer.util.BladeRenderState;
import mods.flammpfeil.slashblade.entity.EntitySlashEffect;
import mods.flammpfeil.slashblade.registry.slashblade.SlashBladeDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.joml.Vector4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SakuraSlashFxTest {
    @BeforeAll static void boot() { standin.Host.boot(); }

    @Test void xinyueSlashIsSakuraWhiteAndDropsLeaves() {
        Level level = new Level(true);
        AbstractClientPlayer p = new AbstractClientPlayer(level);
        p.m_150109_().m_6836_(0, SlashBladeDefinition.load(new ResourceLocation("qizhou", "xinyue")).getBlade());
        EntitySlashEffect fx = new EntitySlashEffect(level);
        fx.setOwner(p);
        // 0x123456 must survive in the low 24 bits of the plain draw, which lets the final checks
        // tell it apart from the sakura draw's white.
        fx.setColor(0x123456);
        // The plain draw keeps this offset of 10 as it is. The sakura draw adds 135 * 0.35 =
        // 47.25, giving 57.25.
        fx.setRotationOffset(10);
        level.m_7967_(fx);
        for (long leaves : new long[] {20, 40, 46}) {
            level.tick();
            assertEquals(leaves, level.particles.stream().filter(q -> q.type() == ParticleTypes.f_276452_).count());
        }

        BladeRenderState.DRAWS.clear();
        // Slot 0 is emptied after the first pass, so the second pass renders the same effect for a
        // shooter with no blade.
        for (int i = 0; i < 2; i++) { // with the blade, then without
            new SlashEffectRenderer<>().m_7392_(fx, 0, 0.5F, new PoseStack(), new MultiBufferSource.BufferSource(), 0);
            p.m_150109_().m_6836_(0, ItemStack.f_41583_);
        }
        // Index 1 is the draw made without the blade. It is read first so that the sakura
        // expectation can reuse its alpha byte.
        BladeRenderState.Draw v = BladeRenderState.DRAWS.get(1);
        // The sakura draw must keep the plain draw's alpha with an all-white rgb (v.color() |
        // 0xFFFFFF). It must also use a rotation of 57.25 and the identity uv operator (1, 1, 0,
        // 0), with no alpha override and a non-default model whose texture exists.
        assertEquals(new BladeRenderState.Draw(new ResourceLocation("qizhou", "model/util/sakura_slash.obj"), false,
                new ResourceLocation("qizhou", "model/util/sakura_slash.png"), true, v.color() | 0xFFFFFF,
                10 + 135 * 0.35F, new Vector4f(1, 1, 0, 0), false), BladeRenderState.DRAWS.get(0));
        // Without the blade, the renderer's own settings apply: the default model, a per-vertex
        // alpha override and a uv operator moved off identity.
        assertTrue(v.defaultModel() && v.alphaOverride() && !v.uv().equals(new Vector4f(1, 1, 0, 0)));
        assertEquals(new ResourceLocation("slashblade", "model/util/slash.png"), v.texture());
        assertEquals(0x123456, v.color() & 0xFFFFFF);
        assertEquals(10, v.rotation());
    }
}
