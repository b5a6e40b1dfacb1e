// Stand-in for Minecraft 1.20.1 (SRG names as in the Forge runtime), written from the mod's calls.
// A model and its layers; rendering an entity renders each layer in turn.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    private final M model;
    private final List<RenderLayer<T, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(M model) { this.model = model; }

    @Override public M getModel() { return model; }
    public List<RenderLayer<T, M>> getLayers() { return layers; }
    public final boolean m_115326_(RenderLayer<T, M> layer) { return layers.add(layer); }

    public void render(T entity, float partialTick, PoseStack pose, MultiBufferSource buffer, int packedLight) {
        float age = entity.f_19797_ + partialTick;
        for (RenderLayer<T, M> layer : layers) {
            layer.m_6494_(pose, buffer, packedLight, entity, 0.0F, 0.0F, partialTick, age, 0.0F, 0.0F);
        }
    }
}
