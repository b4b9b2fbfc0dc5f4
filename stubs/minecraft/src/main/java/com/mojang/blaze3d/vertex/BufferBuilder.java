// Stand-in for blaze3d's BufferBuilder, its own VertexConsumer: counts vertices.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public class BufferBuilder {
    int vertices;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) { vertices = 0; }
    public BufferBuilder m_252986_(Matrix4f matrix, float x, float y, float z) { return this; }
    public BufferBuilder m_7421_(float u, float v) { return this; }
    public void m_5752_() { vertices++; }
}
