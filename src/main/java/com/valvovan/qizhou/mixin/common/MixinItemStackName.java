/*
 * Rewrites the hover name of any stack that XinyueCurse reports as initialised. Once the vanilla
 * name is computed, it is replaced by the blessed or the cursed coloured component, chosen by
 * XinyueCurse.isAllBlessed. Both variants share the same layout of base name, brackets and a
 * two-part suffix, and differ only in the words and their colours.
 */
package com.valvovan.qizhou.mixin.common;

import com.valvovan.qizhou.XinyueCurse;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 悬停名称：已初始化的刀全部祝福时显示「无他」，否则显示「无她」。
 */
@Mixin(value = ItemStack.class, remap = false)
public abstract class MixinItemStackName {

    @Inject(method = "m_41786_()Lnet/minecraft/network/chat/Component;",
            at = @At("RETURN"), cancellable = true)
    private void sf$curseHoverName(CallbackInfoReturnable<Component> cir) {
        try {
            ItemStack self = (ItemStack) (Object) this;
            // A null vanilla name is left as is. Otherwise the custom name replaces it completely,
            // including any custom name set on the stack.
            if (!XinyueCurse.isInit(self) || cir.getReturnValue() == null) return;
            cir.setReturnValue(XinyueCurse.isAllBlessed(self) ? blessed() : cursed());
        } catch (Throwable ignored) {}
    }

    /** 祝福 → 「无他」(深红) + 「新生」(黄)。 */
    private static MutableComponent blessed() {
        // m_7220_ appends each piece as a sibling of c, so the pieces render in order after the
        // green base name.
        MutableComponent c = Component.m_237113_("葬花刃").m_130940_(ChatFormatting.GREEN);
        c.m_7220_(Component.m_237113_("「").m_130940_(ChatFormatting.WHITE));
        c.m_7220_(Component.m_237113_("无他").m_130940_(ChatFormatting.DARK_RED));
        c.m_7220_(Component.m_237113_("」").m_130940_(ChatFormatting.WHITE));
        c.m_7220_(Component.m_237113_("新生").m_130940_(ChatFormatting.YELLOW));
        return c;
    }

    /** 诅咒 → 「无她」(红) + 「救赎」(灰)。 */
    private static MutableComponent cursed() {
        MutableComponent c = Component.m_237113_("葬花刃").m_130940_(ChatFormatting.GREEN);
        c.m_7220_(Component.m_237113_("「").m_130940_(ChatFormatting.WHITE));
        c.m_7220_(Component.m_237113_("无她").m_130940_(ChatFormatting.RED));
        c.m_7220_(Component.m_237113_("」").m_130940_(ChatFormatting.WHITE));
        c.m_7220_(Component.m_237113_("救赎").m_130940_(ChatFormatting.GRAY));
        return c;
    }
}
