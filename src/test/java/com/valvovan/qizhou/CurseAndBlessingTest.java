/*
 * Drives the curses and blessings through a Game. Each test binds a blade with g.holder, or binds
 * one itself, and advances server ticks so the 5-tick scan refreshes XinyueCurse's cache. It then
 * performs game actions such as hits, pickups, eating, experience, kills and deaths, and checks
 * the numbers that follow. A curse is lifted either by the action under test or by g.lift, which
 * clears tags and then ticks five times so the cache sees the change. Each test builds its own
 * Game, server and players with random UUIDs.
 */
package com.valvovan.qizhou;

import static com.valvovan.qizhou.Game.block;
import static com.valvovan.qizhou.Game.said;
import static com.valvovan.qizhou.Game.stack;
import static com.valvovan.qizhou.Game.state;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** The curses and blessings, each run by server ticks and the events the game posts. */
class CurseAndBlessingTest {
    /**
     * JUnit 5 makes a new instance per test method by default, so each test gets a fresh server.
     */
    private final Game g = new Game();

    private ResourceLocation mc(String path) { return new ResourceLocation("minecraft", path); }

    @Test
    void firstScanBindsTheBladeToItsHolderOnly() {
        ServerPlayer a = g.player(), b = g.player();
        ItemStack blade = Game.blade();
        // The efficiency enchantment is added before binding; the missing Enchantments key below
        // shows the first scan strips it.
        blade.m_41663_(ForgeRegistries.ENCHANTMENTS.getValue(mc("efficiency")), 3);
        a.m_150109_().m_6836_(0, blade);
        // One scan binds the blade to a: init set, owner a, Unbreakable true and all seven curse
        // tags true.
        g.tick(5);
        ItemStack bound = a.m_21205_();
        CompoundTag tag = bound.m_41783_();
        assertTrue(XinyueCurse.isInit(bound) && XinyueCurse.ownerMatch(bound, a) && tag.m_128471_("Unbreakable"));
        for (int i = 0; i < 7; i++) assertTrue(XinyueCurse.hasCurse(bound, i));
        assertFalse(tag.m_128441_("Enchantments"));
        a.m_150109_().m_6836_(0, ItemStack.f_41583_);
        // Handing the bound blade to b keeps a as owner, and since b does not own it, b's cache
        // reports no active curse.
        b.m_150109_().m_6836_(0, bound);
        g.tick(5);
        assertTrue(XinyueCurse.ownerMatch(b.m_21205_(), a));
        for (int i = 0; i < 7; i++) assertFalse(XinyueCurse.curseActive(b, i, false));
    }

    @Test
    void slashArtKeyFollowsTheBlessings() {
        ServerPlayer p = g.holder(1);
        assertEquals("slashblade:zhan_yue", state(p.m_150109_().m_8020_(1)).getSlashArtsKey().toString());
        // With curses present the key is zhan_yue; after all seven are lifted and a scan runs it
        // becomes gui_su.
        g.lift(p, 0, 1, 2, 3, 4, 5, 6);
        assertEquals("slashblade:gui_su", state(p.m_150109_().m_8020_(1)).getSlashArtsKey().toString());
    }

    @Test
    void curse0TurnsHalfTheHitsOnTheAttackerAndBlessing0KeepsTheBlade() {
        ServerPlayer p = g.holder(0);
        Zombie z = g.spawn(new Zombie(g.level), 1, 0, 0);
        // Forty 0.25 hits with f_19802_ reset before each; every hit lands on z or turns back on
        // p, so landed plus turned is 40.
        for (int i = 0; i < 40; i++) {
            z.f_19802_ = 0;
            z.m_6469_(p.m_269291_().m_269075_(p), 0.25F);
            g.tick(1);
        }
        // Each count is health lost from 20 divided by 0.25; for example z at 15.0 means 20 hits
        // landed.
        float landed = (20.0F - z.m_21223_()) / 0.25F, turned = (20.0F - p.m_21223_()) / 0.25F;
        assertEquals(40.0F, landed + turned, 0.01F);
        // The split is random, so only a wide band around half is checked: between 8 and 32 of 40.
        assertTrue(turned > 8 && turned < 32, "turned " + turned);
        // A kill count of 1000 lifts curse 0 at the next scan, with one message and exactly one
        // sound.
        state(p.m_21205_()).setKillCount(1000);
        g.tick(5);
        assertTrue(said(p, "部分诅咒消失了") && XinyueCurse.curseActive(p, 0, true));
        assertEquals(1, g.level.sounds.size());
        Zombie z2 = g.spawn(new Zombie(g.level), 1, 0, 0);
        z2.m_6469_(p.m_269291_().m_269075_(p), 3.0F);
        // With blessing 0, the 3.0 hit removes 6.0, taking z2 from 20 to 14.
        assertEquals(14.0F, z2.m_21223_(), 0.001F);
        p.m_150109_().m_6836_(5, stack("diamond", 3));
        p.f_19802_ = 0;
        // A 100.0 hit from m_269264_ with three diamonds in slot 5: the blade stays in hand while
        // slot 5 empties and an ItemEntity of count 3 appears.
        p.m_6469_(p.m_269291_().m_269264_(), 100.0F);
        assertTrue(XinyueCurse.isXinyueBlade(p.m_21205_()));
        assertTrue(p.m_150109_().m_8020_(5).m_41619_());
        assertTrue(g.level.entities().stream().anyMatch(e -> e instanceof ItemEntity ie && ie.m_32055_().m_41613_() == 3));
    }

    @Test
    void curse1RefusesPickUpAndDiamondsLiftItOnOneBlade() {
        ServerPlayer p = g.holder(1);
        p.m_150109_().m_6836_(2, Game.blade());
        g.tick(5);
        ItemEntity diamond = g.spawn(new ItemEntity(g.level, 0, 0, 0, stack("diamond", 1)), 0, 0, 0);
        // The cursed holder cannot pick up the diamond, so its ItemEntity is not removed.
        diamond.playerTouch(p);
        assertFalse(diamond.isRemoved());
        ItemStack own = p.m_150109_().m_8020_(2);
        p.m_150109_().m_6836_(2, ItemStack.f_41583_);
        ItemEntity blade = g.spawn(new ItemEntity(g.level, 0, 0, 0, own), 0, 0, 0);
        // The player's own blade is still picked up, and at that point EnchantmentHelper.m_44930_
        // reads 0.
        blade.playerTouch(p);
        assertTrue(blade.isRemoved());
        assertEquals(0, EnchantmentHelper.m_44930_(p));
        // Two diamonds lift curse 1 at the next scan on exactly one of the two bound blades,
        // counted over all 41 inventory slots; m_44930_ then reads 10.
        p.m_150109_().m_6836_(8, stack("diamond", 2));
        g.tick(5);
        int lifted = 0;
        for (int i = 0; i < 41; i++) if (XinyueCurse.hasKey(p.m_150109_().m_8020_(i), 1) && !XinyueCurse.hasCurse(p.m_150109_().m_8020_(i), 1)) lifted++;
        assertEquals(1, lifted);
        assertEquals(10, EnchantmentHelper.m_44930_(p));
    }

    @Test
    void curse2StarvesAndTheGoldenAppleLiftsItIntoFullFood() {
        ServerPlayer p = g.holder(1);
        p.getFoodData().setFoodLevel(10);
        ItemStack bread = stack("bread", 1);
        // While cursed, eating bread leaves the food level at 10 and the bread count at 1.
        p.completeUsingItem(bread);
        assertEquals(10, p.getFoodData().getFoodLevel());
        assertEquals(1, bread.m_41613_());
        // An exhaustion of 0.1 is recorded as 0.4, four times the amount.
        p.m_36399_(0.1F);
        assertEquals(0.4F, p.getFoodData().getExhaustionLevel(), 0.0001F);
        // The enchanted golden apple both feeds, 10 to 14, and lifts curse 2 at once, before any
        // scan.
        p.completeUsingItem(stack("enchanted_golden_apple", 1));
        assertEquals(14, p.getFoodData().getFoodLevel());
        assertFalse(XinyueCurse.hasCurse(p.m_150109_().m_8020_(1), 2));
        g.tick(5);
        p.m_21153_(10.0F);
        // After the scan, 25 ticks bring food to 20 and m_21223_ from 10 to at least 11.
        g.tick(25);
        assertEquals(20, p.getFoodData().getFoodLevel());
        assertTrue(p.m_21223_() >= 11.0F);
    }

    @Test
    void curse3CutsXpUntilTheWandererStandsAt1314And520() {
        ServerPlayer p = g.holder(1);
        p.giveExperiencePoints(10);
        p.giveExperiencePoints(1);
        // Cursed, 10 and then 1 experience point give a total of 8 rather than 11.
        assertEquals(8, p.getTotalExperience());
        // Standing at x 1315.9, z 519.1 lifts curse 3 at the next scan and puts efficiency 10 on
        // the blade.
        p.m_6034_(1315.9, 64, 519.1);
        g.tick(5);
        ItemStack blade = p.m_150109_().m_8020_(1);
        assertFalse(XinyueCurse.hasCurse(blade, 3));
        assertEquals(10, blade.getEnchantmentLevel(ForgeRegistries.ENCHANTMENTS.getValue(mc("efficiency"))));
        p.giveExperiencePoints(5);
        // Once lifted, 5 points raise the total from 8 to 23, a gain of 15.
        assertEquals(23, p.getTotalExperience());
    }

    @Test
    void curse4ShrinksMaxHealthUntilDragonAndWitherFallOnHard() {
        ServerPlayer p = g.holder(1);
        p.m_6469_(p.m_269291_().m_269264_(), 100.0F);
        // The first death drops m_21233_ to 18.
        assertEquals(18.0F, p.m_21233_(), 0.001F);
        p = g.server.m_6846_().respawn(p);
        // After respawn, the dropped blade (the first ItemEntity in the level) goes back into slot
        // 1, and the 18 cap survives the scan.
        p.m_150109_().m_6836_(1, g.level.entities().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).m_32055_()).findFirst().get());
        g.tick(5);
        assertEquals(18.0F, p.m_21233_(), 0.001F);
        g.server.setDifficulty(Difficulty.HARD);
        // Killing a dragon and a wither on HARD lifts curse 4 at once; the following scan restores
        // m_21233_ to 20.
        g.spawn(new EnderDragon(g.level), 0, 0, 0).m_6469_(p.m_269291_().m_269075_(p), 1000.0F);
        g.spawn(new WitherBoss(g.level), 0, 0, 0).m_6469_(p.m_269291_().m_269075_(p), 1000.0F);
        assertFalse(XinyueCurse.hasCurse(p.m_150109_().m_8020_(1), 4));
        g.tick(5);
        assertEquals(20.0F, p.m_21233_(), 0.001F);
        Zombie z = g.spawn(new Zombie(g.level), 1, 0, 0);
        // With blessing 4, a 100.0 zombie hit leaves p at 20 and the zombie at 10.
        p.m_6469_(p.m_269291_().mobAttack(z), 100.0F);
        assertEquals(20.0F, p.m_21223_(), 0.001F);
        assertEquals(10.0F, z.m_21223_(), 0.001F);
        z.f_19802_ = 0;
        z.m_6469_(p.m_269291_().m_269075_(p), 1.0F);
        g.tick(1);
        // One tick after p's hit, the zombie's f_19802_ reads 0.
        assertEquals(0, z.f_19802_);
        g.tick(3605); // the cooldown, then the next 5-tick scan whatever the phase
        assertTrue(said(p, "慰藉冷却技能再次生效"));
    }

    @Test
    void curse5GroundsThePlayerUntilAWardenFallsOnHard() {
        ServerPlayer p = g.holder(1);
        // Cursed, a jump leaves vertical motion f_82480_ at 0.0, and a 2.0 fall leaves m_21223_ at
        // 3.0.
        p.jumpFromGround();
        assertEquals(0.0, p.m_20184_().f_82480_);
        p.causeFallDamage(2.0F);
        assertEquals(3.0F, p.m_21223_(), 0.001F);
        g.server.setDifficulty(Difficulty.HARD);
        // A warden killed on HARD lifts curse 5 with a message; after the scan the abilities flag
        // f_35936_ is true.
        g.spawn(new Warden(g.level), 0, 0, 0).m_6469_(p.m_269291_().m_269075_(p), 1000.0F);
        assertTrue(said(p, "失重的枷锁碎裂"));
        g.tick(5);
        assertTrue(p.m_150110_().f_35936_);
        p.m_21153_(20.0F);
        p.f_19802_ = 0;
        Zombie z = g.spawn(new Zombie(g.level), 1, 0, 0);
        // With blessing 5, a 6.0 zombie hit takes nothing from p and kills the zombie, while the
        // later 4.0 hit takes p from 20 to 18.
        p.m_6469_(p.m_269291_().mobAttack(z), 6.0F);
        assertEquals(20.0F, p.m_21223_(), 0.001F);
        assertFalse(z.m_6084_());
        p.f_19802_ = 0;
        p.m_6469_(p.m_269291_().mobAttack(z), 4.0F);
        assertEquals(18.0F, p.m_21223_(), 0.001F);
    }

    @Test
    void curse6DrownsSlowsAndBlindsUntil128HeartsOfTheSea() {
        ServerPlayer p = g.holder(1);
        // Cursed dig speed is 0.5, even with null arguments.
        assertEquals(0.5F, p.getDigSpeed(null, null), 0.0001F);
        p.setSwimming(true);
        p.m_20334_(1.0, 0.0, 1.0);
        // One tick of swimming turns x motion 1.0 into 0.2 and air supply into 299.
        g.tick(1);
        assertEquals(0.2, p.m_20184_().f_82479_, 1e-9);
        assertEquals(299, p.getAirSupply());
        boolean blinded = false;
        // Blindness is ORed in over 319 ticks, because it only needs to appear at some tick;
        // m_21223_ ends at 18.
        for (int i = 0; i < 319; i++, g.tick(1)) blinded |= p.hasEffect(MobEffects.f_19610_);
        assertTrue(blinded);
        assertEquals(18.0F, p.m_21223_(), 0.001F);
        // Two stacks of 64, 128 hearts of the sea in all, lift curse 6 at the next scan.
        p.m_150109_().m_6836_(3, stack("heart_of_the_sea", 64));
        p.m_150109_().m_6836_(4, stack("heart_of_the_sea", 64));
        g.tick(5);
        assertTrue(said(p, "你收集了128个海洋之心"));
        Warden w = g.spawn(new Warden(g.level), 1, 0, 0);
        Zombie z = g.spawn(new Zombie(g.level), 1, 0, 0);
        w.m_6469_(p.m_269291_().m_269075_(p), 0.01F);
        z.m_6469_(p.m_269291_().m_269075_(p), 0.01F);
        // With blessing 6, the same 0.01 hit takes the warden from 500 to 495 and the zombie from
        // 20 to 15, a loss of 5.0 each.
        assertEquals(495.0F, w.m_21223_(), 0.01F);
        assertEquals(15.0F, z.m_21223_(), 0.01F);
    }

    @Test
    void respawnCarriesThePlayerKeysAndTheCap() {
        ServerPlayer p = g.player();
        CompoundTag pd = p.getPersistentData();
        // Every player key the mod keeps is written here; the respawned player must hold a
        // compound equal to this one.
        pd.m_128347_("sfXYOrigMax", 20.0D);
        pd.m_128405_("sfXYDieCnt", 2);
        pd.m_128356_("sfXYImmune", 7L);
        pd.m_128347_("sfXYMult", 30.0D);
        pd.m_128405_("sfXYDiaSeen", 4);
        for (String k : new String[] {"sfXYDragon", "sfXYWither", "sfXYBlessed4", "sfXYCdMsg", "sfXYBlessed5", "sfXYBlessed6"}) pd.m_128379_(k, true);
        ServerPlayer fresh = g.server.m_6846_().respawn(p);
        assertEquals(pd, fresh.getPersistentData());
        // With sfXYOrigMax 20 and sfXYDieCnt 2, both m_21233_ and m_21223_ come back at 16.2,
        // which is 20 × 0.9 × 0.9 and matches the one-death drop from 20 to 18 seen above.
        assertEquals(16.2F, fresh.m_21233_(), 0.001F);
        assertEquals(16.2F, fresh.m_21223_(), 0.001F);
    }

    @Test
    void hoverNameShowsTheBladesState() {
        ServerPlayer p = g.holder(1);
        ItemStack blade = p.m_150109_().m_8020_(1);
        // Bound and cursed, the name ends in 救赎; fully lifted it ends in 新生; a fresh unbound blade
        // shows only 葬花刃; other items keep their translation key.
        assertEquals("葬花刃「无她」救赎", blade.m_41786_().getString());
        g.lift(p, 0, 1, 2, 3, 4, 5, 6);
        assertEquals("葬花刃「无他」新生", p.m_150109_().m_8020_(1).m_41786_().getString());
        assertEquals("葬花刃", Game.blade().m_41786_().getString());
        assertEquals("item.minecraft.diamond", stack("diamond", 1).m_41786_().getString());
    }

    @Test
    void anEmptyTagIsDroppedSoStacksMerge() {
        ServerPlayer p = g.player();
        ItemStack tagged = stack("diamond", 1);
        // The empty tag is dropped, so this diamond merges with the untagged one into a count of 2
        // in slot 0, and neither the stack nor its copy keeps a tag.
        tagged.m_41751_(new CompoundTag());
        p.m_150109_().m_36054_(stack("diamond", 1));
        p.m_150109_().m_36054_(tagged);
        assertEquals(2, p.m_150109_().m_8020_(0).m_41613_());
        ItemStack other = stack("diamond", 1);
        other.m_41751_(new CompoundTag());
        assertNull(other.m_41777_().m_41783_());
        assertNull(other.m_41783_());
    }

    @Test
    void tooltipShowsTheSevenGroupsToTheOwnerOnly() {
        ServerPlayer p = g.holder(1);
        g.lift(p, 0);
        ItemStack blade = p.m_150109_().m_8020_(1);
        List<Component> lines = blade.getTooltipLines(p);
        // The owner sees 4 base lines plus 20 group lines, with the first group line at index 2
        // and a 主手时 line second to last; another player sees only the 4.
        assertEquals(4 + 20, lines.size());
        assertEquals("- 忠诚", lines.get(2).getString());
        assertTrue(lines.get(lines.size() - 2).getString().contains("主手时"));
        assertEquals(4, blade.getTooltipLines(g.player()).size());
        // Posting the event directly: with a 杀敌数 line at index 1 the group lines start at index 2,
        // and with a single line they start right after it at index 1.
        List<Component> noHand = new ArrayList<>(List.of(Component.m_237113_("x"), Component.m_237113_("杀敌数：0"), Component.m_237113_("y")));
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(blade, p, noHand));
        assertEquals("- 忠诚", noHand.get(2).getString());
        List<Component> bare = new ArrayList<>(List.of(Component.m_237113_("x")));
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(blade, p, bare));
        assertEquals("- 忠诚", bare.get(1).getString());
        // Sealing cuts the owner's tooltip to 5 lines, the last one starting with 已封刀.
        state(blade).setSealed(true);
        lines = blade.getTooltipLines(p);
        assertEquals(5, lines.size());
        assertTrue(lines.get(4).getString().startsWith("已封刀"));
    }

    @Test
    void deathRitePlantsADaisyAndSendsTenWaves() {
        ServerPlayer p = g.holder(0);
        g.lift(p, 0);
        // With grass at y 62, the kill plants an oxeye daisy at (7, 63, 0).
        g.level.m_7731_(new BlockPos(7, 62, 0), block("grass_block").m_49966_(), 3);
        g.spawn(new Zombie(g.level), 5.5, 63, 0.5).m_6469_(p.m_269291_().m_269075_(p), 100.0F);
        assertEquals(block("oxeye_daisy"), g.level.m_8055_(new BlockPos(7, 63, 0)).getBlock());
        g.tick(30);
        // Over 30 ticks, ten waves of 3 × 61 dust particles give 1830 in all.
        assertEquals(10 * 3 * 61, g.level.particles.stream().filter(x -> x.type() instanceof DustParticleOptions).count());
        p.m_150109_().m_6836_(0, stack("stone", 1));
        // With the bound blade replaced by stone and a fresh unbound blade in slot 1, the second
        // kill adds no dust, so the count stays 1830.
        p.m_150109_().m_6836_(1, Game.blade());
        g.spawn(new Zombie(g.level), 20.5, 63, 0.5).m_6469_(p.m_269291_().m_269075_(p), 100.0F);
        g.tick(30);
        assertEquals(10 * 3 * 61, g.level.particles.stream().filter(x -> x.type() instanceof DustParticleOptions).count());
    }

    @Test
    void aDroppedBladeSendsCherryLeavesEveryFourTicks() {
        g.player();
        g.spawn(new ItemEntity(g.level, 0, 0, 0, Game.blade()), 0, 0, 0);
        g.spawn(new ItemEntity(g.level, 0, 0, 0, stack("diamond", 1)), 0, 0, 0);
        // Eight ticks give two particles of type f_276452_, one per four ticks, from the blade's
        // ItemEntity and none from the diamond's.
        g.tick(8);
        assertEquals(2, g.level.particles.stream().filter(x -> x.type() == ParticleTypes.f_276452_).count());
    }
}
