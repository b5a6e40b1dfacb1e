// Stand-in for Forge's holder of the game event bus.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;

public final class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();
    private MinecraftForge() {}
}
