/*
 * During the mod-bus AddLayers event on the client, attaches one XinshengBackStarLayer to the
 * player renderer of each skin name the event lists. Skin names whose renderer lookup returns null
 * are skipped, and a throwable stops any further layers from being added.
 */
package com.valvovan.qizhou.client;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** 为每种玩家渲染器加上背后星星层；手持全祝福的心月刀时显示。 */
@Mod.EventBusSubscriber(modid = "qizhou", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class XinshengBackStar {

    private XinshengBackStar() {}

    @SubscribeEvent
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        try {
            if (event == null) return;
            // 给每种玩家皮肤模型的渲染器各加一个星星层。
            for (String skinType : event.getSkins()) {
                LivingEntityRenderer r = event.getSkin(skinType);
                if (r == null) continue;
                // The raw cast lets the untyped renderer serve as the layer's parent.
                r.m_115326_(new XinshengBackStarLayer((RenderLayerParent) r));
            }
        } catch (Throwable ignored) {}
    }
}
