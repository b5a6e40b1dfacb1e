package com.valvovan.qizhou;

import java.util.UUID;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.slashblade.SlashBladeDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

/** The game's part in a test: a server with its overworld, players, blades and mobs. */
final class Game {
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = server.overworld();

    Game() { standin.Host.boot(); }

    ServerPlayer player() {
        return server.m_6846_().placeNewPlayer(new ServerPlayer(server, level, UUID.randomUUID()));
    }

    /** A player with the blade in the given slot (0 = main hand), bound by the first scan. */
    ServerPlayer holder(int slot) {
        ServerPlayer p = player();
        p.m_150109_().m_6836_(slot, blade());
        tick(5);
        return p;
    }

    /** Lifts the given curses on the player's blade and lets the next scan see it. */
    void lift(ServerPlayer p, int... curses) {
        ItemStack b = XinyueCurse.findBlade(p, s -> true);
        for (int i : curses) XinyueCurse.setCurse(b, i, false);
        tick(5);
    }

    void tick(int n) { for (int i = 0; i < n; i++) server.tick(); }

    <T extends Entity> T spawn(T e, double x, double y, double z) {
        e.m_6034_(x, y, z);
        level.m_7967_(e);
        return e;
    }

    static ItemStack blade() { return SlashBladeDefinition.load(new ResourceLocation("qizhou", "xinyue")).getBlade(); }

    static ItemStack stack(String id, int count) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", id)), count);
    }

    static Block block(String id) { return ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", id)); }

    static ISlashBladeState state(ItemStack blade) { return blade.getCapability(ItemSlashBlade.BLADESTATE).orElse(null); }

    static boolean said(LivingEntity e, String text) {
        return e.getMessages().stream().anyMatch(c -> c.getString().contains(text));
    }
}
