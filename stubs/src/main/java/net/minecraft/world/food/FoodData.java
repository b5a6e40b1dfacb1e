// Stand-in for Minecraft 1.20.1 (SRG names as in the Forge runtime), written from the mod's calls.
// Food level, saturation, exhaustion and the regeneration timer: full food heals 1 every 80 ticks
// while hurt; exhaustion over 4 eats saturation, then food.
package net.minecraft.world.food;

import net.minecraft.world.entity.player.Player;

public class FoodData {
    private int f_38696_ = 20;
    private float f_38697_ = 5.0F;
    private float f_38698_;
    private int f_38699_;

    public int getFoodLevel() { return f_38696_; }
    public float getSaturationLevel() { return f_38697_; }
    public float getExhaustionLevel() { return f_38698_; }
    public void setFoodLevel(int food) { f_38696_ = food; }

    public void eat(int nutrition, float saturationModifier) {
        f_38696_ = Math.min(nutrition + f_38696_, 20);
        f_38697_ = Math.min(f_38697_ + nutrition * saturationModifier * 2.0F, f_38696_);
    }

    public void addExhaustion(float exhaustion) { f_38698_ = Math.min(f_38698_ + exhaustion, 40.0F); }

    public void m_38710_(Player player) {
        if (f_38698_ > 4.0F) {
            f_38698_ -= 4.0F;
            if (f_38697_ > 0.0F) f_38697_ = Math.max(f_38697_ - 1.0F, 0.0F);
            else f_38696_ = Math.max(f_38696_ - 1, 0);
        }
        boolean hurt = player.m_21223_() > 0.0F && player.m_21223_() < player.m_21233_();
        if (f_38696_ >= 18 && hurt) {
            if (++f_38699_ >= 80) {
                player.m_21153_(player.m_21223_() + 1.0F);
                addExhaustion(6.0F);
                f_38699_ = 0;
            }
        } else if (f_38696_ <= 0) {
            if (++f_38699_ >= 80) {
                player.m_6469_(player.m_269291_().m_269264_(), 1.0F);
                f_38699_ = 0;
            }
        } else {
            f_38699_ = 0;
        }
    }
}
