// One run of the mod in the stand-in host: the host loads it, then this plays the game's part.
package example;

import java.util.UUID;

import com.valvovan.qizhou.XinyueCurse;

import mods.flammpfeil.slashblade.registry.slashblade.SlashBladeDefinition;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class XinyueExample {
    public static void main(String[] args) {
        // Host.boot is called first, before the server exists and before the blade definition
        // qizhou:xinyue is loaded and handed to the player.
        standin.Host.boot();
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = server.m_6846_().placeNewPlayer(new ServerPlayer(server, server.overworld(), UUID.randomUUID()));
        ItemStack blade = SlashBladeDefinition.load(new ResourceLocation("qizhou", "xinyue")).getBlade();
        System.out.println("given: " + blade.m_41786_().getString());
        player.m_150109_().m_6836_(0, blade);
        // Twenty ticks cover more than one 5-tick scan, so the blade placed in slot 0 has been
        // bound to this player and its curse tags written by the time it is read back.
        for (int i = 0; i < 20; i++) server.tick();
        ItemStack held = player.m_21205_();
        System.out.println("bound to the player: " + XinyueCurse.ownerMatch(held, player));
        System.out.println("hover name: " + held.m_41786_().getString());
        // Indices 0 to 6 give the tags sfXinyueC0 to sfXinyueC6; a freshly bound blade reads true
        // for all seven.
        for (int i = 0; i < 7; i++) System.out.println("sfXinyueC" + i + " (cursed): " + XinyueCurse.hasCurse(held, i));
        for (Component line : held.getTooltipLines(player)) System.out.println("tooltip | " + line.getString());
        for (Component m : player.getMessages()) System.out.println("message: " + m.getString());
    }
}
