/*
 * Replaces the player's drop-everything routine on the server. Each non-empty stack in every
 * compartment is dropped and its slot emptied unless XinyueCurse reports it as initialised, owned
 * by this player and free of curse 0. Stacks that pass all three checks stay in the inventory.
 */
package com.valvovan.qizhou.mixin.common;

import com.valvovan.qizhou.XinyueCurse;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Inventory.dropAll() HEAD 接管（服务端）：只保留已初始化、主人匹配且不带 0 号诅咒的刀，
 * 其余物品全部掉落。
 */
@Mixin(value = Inventory.class, remap = false)
public abstract class MixinInventoryKeepBlade {

    @Shadow @Final private List<NonNullList<ItemStack>> f_35979_; // compartments
    @Shadow @Final public Player f_35978_;                        // player

    @Inject(method = "m_36071_()V", at = @At("HEAD"), cancellable = true)
    private void sf$keepLoyalBlade(CallbackInfo ci) {
        try {
            Player owner = this.f_35978_;
            // The client side returns before cancelling, so vanilla dropAll runs there unchanged.
            if (owner == null || owner.m_9236_().f_46443_) return;
            // Cancelled before the loop, so if anything throws partway through, the vanilla drop
            // never runs and the stacks not yet visited stay where they are.
            ci.cancel();
            for (List<ItemStack> comp : this.f_35979_) {
                for (int i = 0; i < comp.size(); i++) {
                    ItemStack st = comp.get(i);
                    if (st == null || st.m_41619_()) continue;
                    boolean keep = XinyueCurse.isInit(st)
                            && XinyueCurse.ownerMatch(st, owner)
                            && !XinyueCurse.hasCurse(st, 0);
                    if (!keep) {
                        owner.m_7197_(st, true, false);
                        comp.set(i, ItemStack.f_41583_);
                    }
                }
            }
        } catch (Throwable ignored) {}
    }
}
