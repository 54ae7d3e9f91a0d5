/*
 * Stand-in for org.oscim.renderer.GLMatrix of org.mapsforge:vtm:0.23.0, whose matrix math lives in libvtm-jni.so,
 * a library built for Android's C library that a Linux JVM cannot load (see LIBRARIES.md "VTM natives and GL").
 * Same public members, the same math done in Java on a float[16] in column-major (OpenGL) order; this class in
 * target/classes takes the place of the library's one. It lets VTM's Map / ViewController / Viewport run here.
 */
package org.oscim.renderer;

import org.oscim.backend.GLAdapter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GLMatrix {

    private final float[] m = new float[16];
    private final FloatBuffer buffer = ByteBuffer.allocateDirect(64).order(ByteOrder.nativeOrder()).asFloatBuffer();

    public GLMatrix() {
        setIdentity();
    }

    public void set(float[] mat) {
        if (mat == null || mat.length != 16)
            throw new IllegalArgumentException("Bad Array!");
        System.arraycopy(mat, 0, m, 0, 16);
    }

    public void get(float[] mat) {
        if (mat == null || mat.length != 16)
            throw new IllegalArgumentException("Bad Array!");
        System.arraycopy(m, 0, mat, 0, 16);
    }

    public void copy(GLMatrix mat) {
        System.arraycopy(mat.m, 0, m, 0, 16);
    }

    /** Projects the point vec[0..2] in place (with the division by w). */
    public void prj(float[] vec) {
        if (vec == null || vec.length < 3)
            throw new IllegalArgumentException("Bad Array!");
        project3(vec, 0, vec, 0);
    }

    public void prj3D(float[] vec, int offset, int length) {
        for (int i = 0; i < length; i++)
            project3(vec, offset + i * 3, vec, offset + i * 3);
    }

    public void prj2D(float[] vec, int offset, int length) {
        for (int i = 0; i < length; i++)
            project2(vec, offset + i * 2, vec, offset + i * 2);
    }

    public void prj2D(float[] src, int src_offset, float[] dst, int dst_offset, int length) {
        for (int i = 0; i < length; i++)
            project2(src, src_offset + i * 2, dst, dst_offset + i * 2);
    }

    private void project3(float[] s, int so, float[] d, int dof) {
        float x = s[so], y = s[so + 1], z = s[so + 2];
        float w = m[3] * x + m[7] * y + m[11] * z + m[15];
        float rx = m[0] * x + m[4] * y + m[8] * z + m[12];
        float ry = m[1] * x + m[5] * y + m[9] * z + m[13];
        float rz = m[2] * x + m[6] * y + m[10] * z + m[14];
        if (w == 0) w = 1;
        d[dof] = rx / w;
        d[dof + 1] = ry / w;
        d[dof + 2] = rz / w;
    }

    private void project2(float[] s, int so, float[] d, int dof) {
        float x = s[so], y = s[so + 1];
        float w = m[3] * x + m[7] * y + m[15];
        float rx = m[0] * x + m[4] * y + m[12];
        float ry = m[1] * x + m[5] * y + m[13];
        if (w == 0) w = 1;
        d[dof] = rx / w;
        d[dof + 1] = ry / w;
    }

    /** this = this * rhs */
    public void multiplyRhs(GLMatrix rhs) {
        mul(m, m.clone(), rhs.m);
    }

    /** this = lhs * this */
    public void multiplyLhs(GLMatrix lhs) {
        mul(m, lhs.m, m.clone());
    }

    /** this = lhs * rhs */
    public void multiplyMM(GLMatrix lhs, GLMatrix rhs) {
        mul(m, lhs.m.clone(), rhs.m.clone());
    }

    private static void mul(float[] r, float[] a, float[] b) {
        for (int c = 0; c < 4; c++)
            for (int row = 0; row < 4; row++) {
                float s = 0;
                for (int k = 0; k < 4; k++)
                    s += a[k * 4 + row] * b[c * 4 + k];
                r[c * 4 + row] = s;
            }
    }

    /** this = transpose(mat) */
    public void transposeM(GLMatrix mat) {
        float[] t = mat.m.clone();
        for (int c = 0; c < 4; c++)
            for (int row = 0; row < 4; row++)
                m[c * 4 + row] = t[row * 4 + c];
    }

    /** Rotation of a degrees around the axis (x, y, z). */
    public void setRotation(float a, float x, float y, float z) {
        setIdentity();
        double r = Math.toRadians(a);
        float s = (float) Math.sin(r), c = (float) Math.cos(r);
        float len = (float) Math.sqrt(x * x + y * y + z * z);
        if (len == 0) return;
        x /= len; y /= len; z /= len;
        float nc = 1 - c;
        m[0] = x * x * nc + c;
        m[4] = x * y * nc - z * s;
        m[8] = z * x * nc + y * s;
        m[1] = x * y * nc + z * s;
        m[5] = y * y * nc + c;
        m[9] = y * z * nc - x * s;
        m[2] = z * x * nc - y * s;
        m[6] = y * z * nc + x * s;
        m[10] = z * z * nc + c;
    }

    public void setTranslation(float x, float y, float z) {
        setIdentity();
        m[12] = x;
        m[13] = y;
        m[14] = z;
    }

    public void setScale(float x, float y, float z) {
        setIdentity();
        m[0] = x;
        m[5] = y;
        m[10] = z;
    }

    /** Scale x and y by scale, then translate by (tx, ty). */
    public void setTransScale(float tx, float ty, float scale) {
        setIdentity();
        m[0] = scale;
        m[5] = scale;
        m[12] = tx;
        m[13] = ty;
    }

    public void setAsUniform(int location) {
        buffer.clear();
        buffer.put(m);
        buffer.flip();
        GLAdapter.gl.uniformMatrix4fv(location, 1, false, buffer);
    }

    public void setValue(int pos, float value) {
        m[pos] = value;
    }

    /** Pushes the depth a little, as VTM's native does for polygon offset. */
    public void addDepthOffset(int delta) {
        m[10] *= 1.0f + delta / (float) (1 << 10);
    }

    public void setIdentity() {
        for (int i = 0; i < 16; i++)
            m[i] = (i % 5 == 0) ? 1 : 0;
    }

    public static void frustumM(float[] m, int offset, float left, float right, float bottom, float top,
                                float near, float far) {
        android.opengl.Matrix.frustumM(m, offset, left, right, bottom, top, near, far);
    }

    public static boolean invertM(float[] mInv, int mInvOffset, float[] m, int mOffset) {
        return android.opengl.Matrix.invertM(mInv, mInvOffset, m, mOffset);
    }

    public static void lookAt(float[] rm, int rmOffset, float eyeX, float eyeY, float eyeZ, float centerX,
                              float centerY, float centerZ, float upX, float upY, float upZ) {
        android.opengl.Matrix.setLookAtM(rm, rmOffset, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);
    }

    public static void orthoM(float[] m, int mOffset, float left, float right, float bottom, float top,
                              float near, float far) {
        android.opengl.Matrix.orthoM(m, mOffset, left, right, bottom, top, near, far);
    }
}
