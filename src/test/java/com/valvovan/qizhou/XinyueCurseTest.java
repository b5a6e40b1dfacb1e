/*
 * Pins down, through JUnit assertions, the checks that XinyueCurse's curse logic rests on. The
 * first test walks one blade's tag from partly set, to blessed, and back again. The second gives
 * one Game player a stack taken from another. That player must then get no blade, no owner match,
 * no active curse and no cached blade.
 */
package com.valvovan.qizhou;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** The rules the curses rest on: which blade, which owner, what counts as blessed. */
class XinyueCurseTest {

    @Test
    void onlyTheNamedBladeCountsAndBlessedNeedsAllSevenTagsCleared() {
        assertTrue(XinyueCurse.isXinyueBlade(Game.blade()));
        assertFalse(XinyueCurse.isXinyueBlade(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("slashblade", "slashblade")))));
        assertFalse(XinyueCurse.isXinyueBlade(Game.stack("diamond", 1)));
        ItemStack blade = Game.blade();
        CompoundTag tag = blade.m_41783_();
        for (int i = 0; i < 7; i++) tag.m_128379_("sfXinyueC" + i, false);
        // With sfXinyueC0 to sfXinyueC6 all given false but no sfXinyueInit entry yet, the blade
        // must still read as not blessed.
        assertFalse(XinyueCurse.isAllBlessed(blade));
        tag.m_128379_("sfXinyueInit", true);
        assertTrue(XinyueCurse.isAllBlessed(blade));
        // Removing a single entry, sfXinyueC6, must undo the blessing, so a missing flag does not
        // count as cleared.
        tag.m_128473_("sfXinyueC6");
        assertFalse(XinyueCurse.isAllBlessed(blade));
    }

    @Test
    void anotherOwnersBladeAndAPlayerWithoutAScanGiveNothing() {
        Game g = new Game();
        ServerPlayer owner = g.holder(0), other = g.player();
        // The stack the holder returns from m_21205_ is placed at index 0 for the other player, so
        // that player carries a blade that belongs to someone else.
        other.m_150109_().m_6836_(0, owner.m_21205_());
        assertNull(XinyueCurse.findBlade(other, s -> true));
        assertFalse(XinyueCurse.ownerMatch(Game.blade(), other));
        // Both values of the last argument are tried, so neither form of curseActive may report a
        // curse here.
        assertFalse(XinyueCurse.curseActive(other, 0, false) || XinyueCurse.curseActive(other, 0, true));
        assertFalse(XinyueCurse.cacheHasBlade(other));
    }
}
