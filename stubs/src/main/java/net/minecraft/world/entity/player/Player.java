// Stand-in for Minecraft 1.20.1 (SRG names as in the Forge runtime), written from the mod's calls.
// Inventory, abilities, food, experience. Each tick it ticks its food and its inventory's items;
// dying drops the inventory (dropAll).
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerXpEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private int totalExperience;

    protected Player(Level level) { super(level, 1.8F, 20.0D, 1.0D); }

    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public FoodData getFoodData() { return foodData; }
    public int getTotalExperience() { return totalExperience; }
    public void m_6885_() {}
    public abstract boolean m_7500_();

    @Override public ItemStack m_21205_() { return inventory.getSelected(); }
    @Override public ItemStack m_21206_() { return inventory.m_8020_(40); }

    public ItemEntity m_7197_(ItemStack stack, boolean dropAround, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        // Places the item 1.5 above the feet with no motion; Minecraft drops it from near eye
        // height and throws it.
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 1.5D, m_20189_(), stack);
        m_9236_().m_7967_(item);
        return item;
    }

    public ItemStack m_5584_(Level level, ItemStack food) {
        foodData.eat(food.m_41720_().getNutrition(), food.m_41720_().getSaturationModifier());
        food.m_41764_(food.m_41613_() - 1);
        return food;
    }

    public void m_36399_(float exhaustion) {
        if (!m_9236_().f_46443_) foodData.addExhaustion(exhaustion);
    }

    public void giveExperiencePoints(int amount) {
        PlayerXpEvent.XpChange event = new PlayerXpEvent.XpChange(this, amount);
        if (!MinecraftForge.EVENT_BUS.post(event)) totalExperience += event.getAmount();
    }

    /** How fast this player breaks the block: 1, as changed by BreakSpeed. */
    public float getDigSpeed(BlockState state, BlockPos pos) {
        // The speed starts at 1 whatever is held; Minecraft starts from the tool's speed and
        // applies efficiency, haste, water and air penalties.
        PlayerEvent.BreakSpeed event = new PlayerEvent.BreakSpeed(this, state, 1.0F, pos);
        return MinecraftForge.EVENT_BUS.post(event) ? -1.0F : event.getNewSpeed();
    }

    @Override protected void dropEquipment() { inventory.m_36071_(); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        foodData.m_38710_(this);
        inventory.tick();
    }
}
