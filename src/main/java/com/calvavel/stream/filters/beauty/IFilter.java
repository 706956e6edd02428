/*
 * Contract for a filter that draws with an MVP matrix and vertex and texture-coordinate buffers,
 * reports its texture target, and releases its program.
 */
package com.calvavel.stream.filters.beauty;

import java.nio.FloatBuffer;

public interface IFilter {
    public void onDraw(float[] mVPMatrix, FloatBuffer vertices, int vertexOffset, int coordsPerVertex,
                       int vertexStride, int texMatrixLoc, FloatBuffer texCoords, int texCoordOffset,
                       int texCoordStride);

    public void setTextureSize(int width, int height);

    public int getTextureTarget();

    void releaseProgram();
}
