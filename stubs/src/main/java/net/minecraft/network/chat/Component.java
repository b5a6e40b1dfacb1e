// Stand-in for Minecraft 1.20.1 (SRG names as in the Forge runtime), written from the mod's calls.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, false); }

    /** A translated text, resolved through the language files on the class path. */
    static MutableComponent m_237115_(String key) { return new MutableComponent(key, true); }

    String getString();
}
