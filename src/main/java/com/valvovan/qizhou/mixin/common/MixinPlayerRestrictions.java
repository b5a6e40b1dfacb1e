/*
 * Applies two player penalties while XinyueCurse.curseActive(player, 2, false) holds. Eating is
 * blocked for every food except the enchanted golden apple, and on the server each exhaustion
 * amount is multiplied by 4 before the player adds it.
 */
package com.valvovan.qizhou.mixin.common;

import com.valvovan.qizhou.XinyueCurse;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 玩家侧限制（2 号诅咒生效时）：
 *  - 饥饿消耗 ×4；
 *  - 除附魔金苹果外无法进食。
 */
@Mixin(value = Player.class, remap = false)
public abstract class MixinPlayerRestrictions {

    /** 诅咒：禁止进食，附魔金苹果除外。 */
    @Inject(method = "m_5584_(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/item/ItemStack;)Lnet/minecraft/world/item/ItemStack;", at = @At("HEAD"), cancellable = true)
    private void sf$blockFoodHeal(Level level, ItemStack food, CallbackInfoReturnable<ItemStack> cir) {
        try {
            Player self = (Player) (Object) this;
            if (food == null || food.m_41619_()) return;
            if (isEnchantedGoldenApple(food)) return;
            // Returning the same stack at HEAD cancels the eat call, so nothing is consumed and no
            // food or effects are applied.
            if (XinyueCurse.curseActive(self, 2, false)) cir.setReturnValue(food); // 食物栈原样返回
        } catch (Throwable ignored) {}
    }

    /** 诅咒：服务端饥饿消耗 ×4。 */
    @ModifyVariable(method = "m_36399_(F)V", at = @At("HEAD"), ordinal = 0, argsOnly = true)
    private float sf$hungerConsumeX4(float exhaustion) {
        try {
            Player self = (Player) (Object) this;
            // Zero or negative exhaustion and client-side calls pass through unchanged.
            if (exhaustion <= 0.0F || self.m_9236_().f_46443_) return exhaustion;
            // Example: an exhaustion of 0.1 becomes 0.4.
            if (XinyueCurse.curseActive(self, 2, false)) return exhaustion * 4.0F;
        } catch (Throwable ignored) {}
        return exhaustion;
    }

    private static boolean isEnchantedGoldenApple(ItemStack stack) {
        // Matches on the registry id minecraft:enchanted_golden_apple. An item with no registry
        // key gives null and counts as not matching.
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return key != null && key.m_135827_().equals("minecraft") && key.m_135815_().equals("enchanted_golden_apple");
    }
}
