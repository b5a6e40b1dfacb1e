/*
 * Each test binds blades with g.holder and lifts curses with g.lift. It then triggers combat
 * through the slash blade API (releaseSlashArts, AttackManager.doSlash or an m_21011_ swing) and
 * reads results from the level's entities, blocks and entity events. slashes() keeps the
 * EntitySlashEffect instances in the level's entity order, and the tests index into it as spawn
 * order.
 */
package com.valvovan.qizhou;

import static com.valvovan.qizhou.Game.block;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import mods.flammpfeil.slashblade.ability.StunManager;
import mods.flammpfeil.slashblade.entity.EntitySlashEffect;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.slasharts.SlashArts.ArtsType;
import mods.flammpfeil.slashblade.util.AttackManager;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The two slash arts, the slash-art true damage and the blessed swing. */
class SlashArtsTest {
    private final Game g = new Game();
    private final Block daisy = block("oxeye_daisy");

    private List<EntitySlashEffect> slashes() {
        return g.level.entities().stream().filter(e -> e instanceof EntitySlashEffect).map(e -> (EntitySlashEffect) e).toList();
    }

    @Test
    void zhanYueSlashesOnFrame2AndFiresTheSakuraBurstOnFrame3() {
        ServerPlayer p = g.holder(0);
        // Curses 0 and 3 are lifted first; the next test shows curse 3 alone seals the art.
        g.lift(p, 0, 3);
        p.m_146922_(135.0F);
        p.m_146926_(-30.0F);
        Zombie z = g.spawn(new Zombie(g.level), 1, 0, 0);
        assertEquals("slashblade:zhan_yue", ItemSlashBlade.releaseSlashArts(p, ArtsType.Success).toString());
        // After two ticks the first slash exists with roll -80.
        g.tick(2);
        assertEquals(-80.0F, slashes().get(0).getRotationRoll());
        // On the third tick the zombie is hurt and stunned but alive, and the second effect is the
        // sakura burst: roll 45, damage 800, lifetime 16, and yaw 135 and pitch -30 copied from p
        // by SakuraSlashBurst.fire.
        g.tick(1);
        assertTrue(z.m_6084_() && z.m_21223_() < 20.0F && StunManager.isStunned(z));
        EntitySlashEffect burst = slashes().get(1);
        assertEquals(45.0F, burst.getRotationRoll());
        assertEquals(800.0, burst.getDamage(), 1e-9);
        assertEquals(16, burst.getLifetime());
        assertEquals(135.0F, burst.m_146908_());
        assertEquals(-30.0F, burst.m_146909_());
        g.tick(1);
        assertFalse(z.m_6084_(), "the burst hits through the slash's hurt cooldown");
    }

    @Test
    void curse3SealsBothFramesWithOneHint() {
        ServerPlayer p = g.holder(0);
        // Still cursed, the release yields no slash within five ticks and exactly one seal message
        // covering both frames.
        ItemSlashBlade.releaseSlashArts(p, ArtsType.Success);
        g.tick(5);
        assertTrue(slashes().isEmpty());
        assertEquals(1, p.getMessages().stream().filter(c -> c.getString().equals("漂泊诅咒封印了你的SA")).count());
    }

    @Test
    void blessedSlashTakesTheDamageShareOfMaxHealthStraightOff() {
        ServerPlayer blessed = g.holder(0), cursed = g.holder(0);
        g.lift(blessed, 0, 1, 2, 3, 4, 5, 6);
        Zombie a = g.spawn(new Zombie(g.level), 100, 0, 0), b = g.spawn(new Zombie(g.level), 200, 0, 0), c = g.spawn(new Zombie(g.level), 300, 0, 0);
        // All three zombies start with f_19802_ 15 and lastHurt 10.0; the direct 10.0 slash hit on
        // b below is refused.
        a.f_19802_ = b.f_19802_ = c.f_19802_ = 15;
        a.lastHurt = b.lastHurt = c.lastHurt = 10.0F;
        blessed.m_6034_(100, 0, 0);
        cursed.m_6034_(300, 0, 0);
        EntitySlashEffect slash = AttackManager.doSlash(blessed, 0.0F, Vec3.f_82478_, false, false, 10.0D);
        AttackManager.doSlash(cursed, 0.0F, Vec3.f_82478_, false, false, 10.0D);
        // One tick later, a (hit by the blessed player) is at 10.0 of 20 and got entity event 2,
        // while c (hit by the cursed player) stays at 20.
        g.tick(1);
        assertEquals(10.0F, a.m_21223_(), 0.001F);
        assertTrue(g.level.entityEvents.contains(new Level.EntityEvent(a, (byte) 2)));
        assertFalse(b.m_6469_(new DamageSource("slashblade", slash, blessed), 10.0F));
        assertEquals(20.0F, c.m_21223_(), 0.001F);
    }

    @Test
    void blessedSwingStrikesTheNearestMobOncePer200Ms() {
        ServerPlayer p = g.holder(0), q = g.holder(0);
        g.lift(p, 0, 1, 2, 3, 4, 5, 6);
        Zombie near = g.spawn(new Zombie(g.level), 2, 0, 0), far = g.spawn(new Zombie(g.level), 4, 0, 0);
        // One swing strikes only the nearer zombie, either from 20 to 18 or straight to 0, and
        // marks it with qizhou_funeral_mark.
        p.m_21011_(InteractionHand.MAIN_HAND, false);
        float hp = near.m_21223_();
        assertTrue(hp == 18.0F || hp == 0.0F, "health " + hp);
        assertTrue(near.getPersistentData().m_128471_("qizhou_funeral_mark"));
        // An immediate second swing by p, and a swing by the still-cursed q, leave the near
        // zombie's health unchanged; the far zombie stays at 20.
        p.m_21011_(InteractionHand.MAIN_HAND, false);
        q.m_21011_(InteractionHand.MAIN_HAND, false);
        assertEquals(hp, near.m_21223_());
        assertEquals(20.0F, far.m_21223_());
    }

    @Test
    void blessedSwingKillBranchKillsByThePlayer() {
        g.level.m_7731_(new BlockPos(5, 62, 0), block("grass_block").m_49966_(), 3);
        Zombie z = g.spawn(new Zombie(g.level), 5.5, 63, 0.5);
        // Each pass makes a new blessed player, so every swing is that player's first and no 200
        // ms gap applies; passes stop once the zombie's health reaches 0, or after 200.
        for (int i = 0; i < 200 && z.m_21223_() > 0.0F; i++) {
            ServerPlayer p = g.holder(0);
            g.lift(p, 0, 1, 2, 3, 4, 5, 6);
            p.m_6034_(5.5, 63, 2.5);
            p.m_21011_(InteractionHand.MAIN_HAND, false);
        }
        assertEquals(daisy, g.level.m_8055_(new BlockPos(5, 63, 0)).getBlock(), "the death rite follows the kill");
    }

    @Test
    void guiSuReleaseKillsEveryMarkedMob() {
        ServerPlayer p = g.holder(0);
        g.lift(p, 0, 1, 2, 3, 4, 5, 6);
        g.level.m_7731_(new BlockPos(50, 62, 0), block("grass_block").m_49966_(), 3);
        Zombie marked = g.spawn(new Zombie(g.level), 50.5, 63, 0.5), plain = g.spawn(new Zombie(g.level), 60, 0, 0);
        // Only this zombie is marked by hand, so plain must survive the release.
        marked.getPersistentData().m_128379_("qizhou_funeral_mark", true);
        // A failed release kills nothing; the successful one returns zhan_yue yet kills the marked
        // zombie, and the daisy appears above the grass at (50, 62, 0).
        ItemSlashBlade.releaseSlashArts(p, ArtsType.Fail);
        assertTrue(marked.m_6084_());
        assertEquals("slashblade:zhan_yue", ItemSlashBlade.releaseSlashArts(p, ArtsType.Success).toString());
        assertFalse(marked.m_6084_());
        assertEquals(daisy, g.level.m_8055_(new BlockPos(50, 63, 0)).getBlock(), "the death rite follows the kill");
        assertTrue(plain.m_6084_());
    }
}
