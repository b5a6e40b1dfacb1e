// Stand-in for SlashBlade (1.20.1), written from the mod's calls.
// Draws a slash: its colour fades out over its lifetime, the texture scrolls along it, and a vertex
// loses alpha the farther it is from the middle of the slash.
package mods.flammpfeil.slashblade.client.renderer.entity;

import java.util.function.BiFunction;

import com.mojang.blaze3d.vertex.PoseStack;
import mods.flammpfeil.slashblade.client.renderer.model.BladeModelManager;
import mods.flammpfeil.slashblade.client.renderer.model.obj.Face;
import mods.flammpfeil.slashblade.client.renderer.model.obj.WavefrontObject;
import mods.flammpfeil.slashblade.client.renderer.util.BladeRenderState;
import mods.flammpfeil.slashblade.entity.EntitySlashEffect;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector4f;

public class SlashEffectRenderer<T extends EntitySlashEffect> extends EntityRenderer<T> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("slashblade", "model/util/slash.png");
    private static final BiFunction<Vector4f, Integer, Integer> FADE =
            (pos, alpha) -> Math.round(alpha * Math.max(0.0F, 1.0F - Math.abs(pos.z())));

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack pose, MultiBufferSource buffer, int packedLight) {
        WavefrontObject model = BladeModelManager.getInstance().getModel(BladeModelManager.DEFAULT_MODEL);
        int lifetime = Math.max(entity.getLifetime(), 1);
        float progress = Math.min(lifetime, entity.f_19797_ + partialTicks) / lifetime;
        int alpha = Math.round(0xFF * (1.0F - progress));
        BladeRenderState.setCol(alpha << 24 | entity.getColor() & 0xFFFFFF);
        float rotation = entity.getRotationOffset();
        Face.setUvOperator(1.0F, 1.0F, 0.5F + 0.5F * progress, 0.0F);
        Face.setAlphaOverride(FADE);
        BladeRenderState.draw(model, m_5478_(entity), rotation);
        Face.resetUvOperator();
        Face.resetAlphaOverride();
    }

    @Override
    public ResourceLocation m_5478_(T entity) { return TEXTURE; }
}
