// Stand-in for Minecraft 1.20.1 (SRG names as in the Forge runtime), written from the mod's calls.
// A block is one of four kinds: "air", "solid", "soil" (dirt, grass) or "plant" (lives on soil).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String kind;
    private final BlockState defaultState = new BlockState(this);

    public Block(String kind) { this.kind = kind; }

    public String kind() { return kind; }
    public BlockState m_49966_() { return defaultState; }
}
