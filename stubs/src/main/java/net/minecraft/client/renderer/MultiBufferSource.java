// Stand-in for Minecraft 1.20.1 (SRG names as in the Forge runtime), written from the mod's calls.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    /** Counts the batches it was asked to end. */
    class BufferSource implements MultiBufferSource {
        private int batchesEnded;

        public void m_173043_() { batchesEnded++; }
        public int getBatchesEnded() { return batchesEnded; }
    }
}
