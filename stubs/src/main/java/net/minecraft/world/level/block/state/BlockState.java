// Stand-in for Minecraft 1.20.1 (SRG names as in the Forge runtime), written from the mod's calls.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block getBlock() { return block; }
    public boolean m_60795_() { return block.kind().equals("air"); }

    /** A plant needs soil under it; other blocks stand anywhere. */
    public boolean m_60710_(LevelReader level, BlockPos pos) {
        if (!block.kind().equals("plant")) return true;
        return level.m_8055_(new BlockPos(pos.m_123341_(), pos.m_123342_() - 1, pos.m_123343_())).getBlock().kind().equals("soil");
    }
}
