/*
 * Holds per-program GL state for drawing a textured quad. It looks up the four named shader
 * variables, starts with an empty texture-unit array and a transform derived from the identity
 * matrix, and allocates an initial vertex buffer. `renderer`, `vertexBuffer`, `transform` and
 * `ready` remain mutable for later setup.
 */
package app.gl.texture;

import android.graphics.RectF;

import shader.GlShaderVariable;

import gpu.GlTextureUnit;

import com.bumptech.glide.e_2;
import com.google.android.gms.internal.measurement.z3_2;

import matrix.IdentityMatrix;

import renderer.TextureRenderer;

import java.nio.FloatBuffer;

public final class GlTextureState {
    public final GlTextureUnit[] textureUnits;
    public TextureRenderer renderer;
    /**
     * -1 means no entry is selected yet.
     */
    public int selectedIndex;
    public float[] transform;
    public final GlShaderVariable texMatrixHandle;
    public FloatBuffer vertexBuffer;
    public final GlShaderVariable texCoordHandle;
    public final GlShaderVariable positionHandle;
    public final GlShaderVariable mvpMatrixHandle;
    public final RectF bounds;
    public boolean ready;

    public GlTextureState(int program) {
        this.textureUnits = new GlTextureUnit[0];
        this.transform = z3_2.i(IdentityMatrix.IDENTITY);
        // The kind argument is 2 for both u-prefixed names and 1 for both a-prefixed names.
        this.texMatrixHandle = new GlShaderVariable(program, 2, "uTexMatrix");
        this.vertexBuffer = e_2.c(8);
        this.texCoordHandle = new GlShaderVariable(program, 1, "aTextureCoord");
        this.positionHandle = new GlShaderVariable(program, 1, "aPosition");
        this.mvpMatrixHandle = new GlShaderVariable(program, 2, "uMVPMatrix");
        this.bounds = new RectF();
        this.selectedIndex = -1;
    }
}
