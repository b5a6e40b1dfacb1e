/*
 * Normalises item stacks whose tag is an empty CompoundTag by setting the tag to null, so they
 * compare and behave like stacks that never had a tag. The cleanup runs at the head of both
 * item-comparison methods, for both operands. It also runs at the head of copy, getCount and
 * setCount on the stack itself, so the original method always sees the cleaned stack.
 */
package com.valvovan.qizhou.mixin.common;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 空标签清理：在比较、复制和读写数量前，把非空物品栈上的空 CompoundTag 清为 null，
 * 使其与无标签的物品栈一致。
 */
@Mixin(value = ItemStack.class, remap = false)
public abstract class MixinItemStackSplitFix {

    private MixinItemStackSplitFix() {}

    private static void sf$cleanEmptyTag(ItemStack stack) {
        // Empty stacks are skipped, so their tag is never touched.
        if (stack == null || stack.m_41619_()) return;
        CompoundTag tag = stack.m_41783_();
        // m_128456_ is the tag's emptiness test, so a tag holding any key is left alone. Example:
        // a stack tagged {} loses its tag, while one tagged {Damage:0} keeps it.
        if (tag != null && tag.m_128456_()) {
            stack.m_41751_(null);
        }
    }

    @Inject(method = "m_150942_(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemStack;)Z", at = @At("HEAD"))
    private static void sf$isSameItemSameTags(ItemStack stack, ItemStack other, CallbackInfoReturnable<Boolean> cir) {
        sf$cleanEmptyTag(stack);
        sf$cleanEmptyTag(other);
    }

    @Inject(method = "m_41656_(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemStack;)Z", at = @At("HEAD"))
    private static void sf$isSameItem(ItemStack stack, ItemStack other, CallbackInfoReturnable<Boolean> cir) {
        sf$cleanEmptyTag(stack);
        sf$cleanEmptyTag(other);
    }

    @Inject(method = "m_41777_()Lnet/minecraft/world/item/ItemStack;", at = @At("HEAD"))
    private void sf$copy(CallbackInfoReturnable<ItemStack> cir) {
        sf$cleanEmptyTag((ItemStack) (Object) this);
    }

    @Inject(method = "m_41613_()I", at = @At("HEAD"))
    private void sf$getCount(CallbackInfoReturnable<Integer> cir) {
        sf$cleanEmptyTag((ItemStack) (Object) this);
    }

    @Inject(method = "m_41764_(I)V", at = @At("HEAD"))
    private void sf$setCount(int count, CallbackInfo ci) {
        sf$cleanEmptyTag((ItemStack) (Object) this);
    }
}
