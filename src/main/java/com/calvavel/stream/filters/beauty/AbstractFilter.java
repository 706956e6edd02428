/*
 * Declares the steps a GLSL filter subclass must supply: create and use a program, fetch and bind
 * shader inputs, bind a texture, draw at the output size, then unbind and disuse. No call order is
 * enforced here.
 */
package com.calvavel.stream.filters.beauty;

import java.nio.FloatBuffer;

public abstract class AbstractFilter {
    protected abstract int createProgram();
    protected abstract void bindTexture(int texName);
    protected abstract void drawArrays(int outputWidth, int outputHeight);
    protected abstract void disuseProgram();
    protected abstract void unbindTexture();

    protected abstract void bindGLSLValues(float textureVertices[], FloatBuffer cubeBuffer,
                                           int outputWidth, int outputHeight,
                                           FloatBuffer textureBuffer, int texName);
    protected abstract void unbindGLSLValues();
    protected abstract void getGLSLValues();

    protected abstract void useProgram();
}
