// Stand-in for Forge 47 (1.20.1), written from the mod's calls.
// Holds the vanilla entries that the mod looks up, and SlashBlade's blade item.
package net.minecraftforge.registries;

import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;

public final class ForgeRegistries {
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>();
    public static final ForgeRegistry<Block> BLOCKS = new ForgeRegistry<>();
    public static final ForgeRegistry<Enchantment> ENCHANTMENTS = new ForgeRegistry<>();

    static {
        // Only these few items, blocks and enchantments exist here, so any other id is missing,
        // whereas Forge's registries hold every vanilla and modded entry once the game has loaded.
        ITEMS.register(mc("diamond"), new Item());
        ITEMS.register(mc("heart_of_the_sea"), new Item());
        ITEMS.register(mc("stone"), new Item());
        ITEMS.register(mc("bread"), new Item(5, 0.6F));
        ITEMS.register(mc("enchanted_golden_apple"), new Item(4, 1.2F));
        ITEMS.register(new ResourceLocation("slashblade", "slashblade"), new ItemSlashBlade());
        for (String[] b : new String[][] {{"air", "air"}, {"stone", "solid"}, {"dirt", "soil"}, {"grass_block", "soil"}, {"oxeye_daisy", "plant"}}) {
            BLOCKS.register(mc(b[0]), new Block(b[1]));
        }
        ENCHANTMENTS.register(mc("efficiency"), new Enchantment() {});
        ENCHANTMENTS.register(mc("looting"), new Enchantment() {});
    }

    private ForgeRegistries() {}

    private static ResourceLocation mc(String path) { return new ResourceLocation("minecraft", path); }
}
