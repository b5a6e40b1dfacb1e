// Stand-in for Forge 47 (1.20.1), written from the mod's calls.
package net.minecraftforge.common;

public class ForgeConfigSpec {
    public static class DoubleValue {
        private double value;

        public DoubleValue(double value) { this.value = value; }

        public Double get() { return value; }
        public void set(double v) { value = v; }
    }
}
