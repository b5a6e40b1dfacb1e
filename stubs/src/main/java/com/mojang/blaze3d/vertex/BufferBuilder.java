// Stand-in for Minecraft 1.20.1 (SRG names as in the Forge runtime), written from the mod's calls.
// Collects the vertices between begin and end: the position as the matrix places it, and the uv.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder implements VertexConsumer {
    public record Vertex(float x, float y, float z, float u, float v) {}
    public record RenderedBuffer(VertexFormat.Mode mode, VertexFormat format, List<Vertex> vertices) {}

    private VertexFormat.Mode mode;
    private VertexFormat format;
    private final List<Vertex> vertices = new ArrayList<>();
    private final Vector3f pos = new Vector3f();
    private float u, v;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (this.mode != null) throw new IllegalStateException("already building");
        this.mode = mode;
        this.format = format;
        vertices.clear();
    }

    @Override public VertexConsumer m_252986_(Matrix4f m, float x, float y, float z) { m.transformPosition(x, y, z, pos); return this; }
    @Override public VertexConsumer m_7421_(float u, float v) { this.u = u; this.v = v; return this; }
    @Override public void m_5752_() { vertices.add(new Vertex(pos.x, pos.y, pos.z, u, v)); }

    public RenderedBuffer m_231175_() {
        if (mode == null) throw new IllegalStateException("not building");
        RenderedBuffer done = new RenderedBuffer(mode, format, List.copyOf(vertices));
        mode = null;
        return done;
    }
}
