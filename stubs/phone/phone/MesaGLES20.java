/*
 * Stand-in for the phone's GPU: a Robolectric shadow of android.opengl.GLES20 (it replaces
 * Robolectric's own, registered in robolectric.properties) that hands each call libGDX makes to
 * Mesa's software OpenGL ES 2 through LWJGL, on the context that Mesa.makeCurrent made current.
 * Buffers are read from their position, as Android's GLES20 does.
 */
package phone;

import android.opengl.GLES20;

import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import static org.lwjgl.opengles.GLES20.*;

/**
 * Forwards each implemented GLES20 call to LWJGL's binding of the same name. Java arrays are
 * passed element by element or through a copy on LWJGL's memory stack, and buffers are passed by
 * the native address of their position.
 */
@Implements(GLES20.class)
public class MesaGLES20 {

    /** Address of the buffer's current position. */
    private static long address(Buffer buffer) {
        // A null buffer becomes address 0, so the native call gets a null pointer; Android's
        // GLES20 instead throws IllegalArgumentException for a null buffer in calls such as
        // glDeleteBuffers.
        if (buffer == null) {
            return 0L;
        }
        // The shift turns the position into bytes: a FloatBuffer at position 3 gives the base
        // address plus 12. The base comes from the buffer's native address, which only a direct
        // buffer has, while Android's GLES20 also accepts array-backed buffers.
        int shift = buffer instanceof ByteBuffer ? 0 : buffer instanceof ShortBuffer || buffer instanceof CharBuffer ? 1 : 2;
        return MemoryUtil.memAddress0(buffer) + ((long) buffer.position() << shift);
    }

    @Implementation
    protected static void glActiveTexture(int texture) {
        org.lwjgl.opengles.GLES20.glActiveTexture(texture);
    }

    @Implementation
    protected static void glAttachShader(int program, int shader) {
        org.lwjgl.opengles.GLES20.glAttachShader(program, shader);
    }

    @Implementation
    protected static void glBindAttribLocation(int program, int index, String name) {
        org.lwjgl.opengles.GLES20.glBindAttribLocation(program, index, name);
    }

    @Implementation
    protected static void glBindBuffer(int target, int buffer) {
        org.lwjgl.opengles.GLES20.glBindBuffer(target, buffer);
    }

    @Implementation
    protected static void glBindFramebuffer(int target, int framebuffer) {
        org.lwjgl.opengles.GLES20.glBindFramebuffer(target, framebuffer);
    }

    @Implementation
    protected static void glBindTexture(int target, int texture) {
        org.lwjgl.opengles.GLES20.glBindTexture(target, texture);
    }

    @Implementation
    protected static void glBlendEquation(int mode) {
        org.lwjgl.opengles.GLES20.glBlendEquation(mode);
    }

    @Implementation
    protected static void glBlendFunc(int sfactor, int dfactor) {
        org.lwjgl.opengles.GLES20.glBlendFunc(sfactor, dfactor);
    }

    @Implementation
    protected static void glBlendFuncSeparate(int srcRGB, int dstRGB, int srcAlpha, int dstAlpha) {
        org.lwjgl.opengles.GLES20.glBlendFuncSeparate(srcRGB, dstRGB, srcAlpha, dstAlpha);
    }

    @Implementation
    protected static void glBufferData(int target, int size, Buffer data, int usage) {
        // Size is passed as given; Android's GLES20 throws IllegalArgumentException when data has
        // fewer than size bytes remaining, and no such check is made here.
        nglBufferData(target, size, address(data), usage);
    }

    @Implementation
    protected static void glBufferSubData(int target, int offset, int size, Buffer data) {
        nglBufferSubData(target, offset, size, address(data));
    }

    @Implementation
    protected static void glClear(int mask) {
        org.lwjgl.opengles.GLES20.glClear(mask);
    }

    @Implementation
    protected static void glClearColor(float red, float green, float blue, float alpha) {
        org.lwjgl.opengles.GLES20.glClearColor(red, green, blue, alpha);
    }

    @Implementation
    protected static void glColorMask(boolean red, boolean green, boolean blue, boolean alpha) {
        org.lwjgl.opengles.GLES20.glColorMask(red, green, blue, alpha);
    }

    @Implementation
    protected static void glCompileShader(int shader) {
        org.lwjgl.opengles.GLES20.glCompileShader(shader);
    }

    @Implementation
    protected static int glCreateProgram() {
        return org.lwjgl.opengles.GLES20.glCreateProgram();
    }

    @Implementation
    protected static int glCreateShader(int type) {
        return org.lwjgl.opengles.GLES20.glCreateShader(type);
    }

    @Implementation
    protected static void glCullFace(int mode) {
        org.lwjgl.opengles.GLES20.glCullFace(mode);
    }

    @Implementation
    protected static void glDeleteBuffers(int n, int[] buffers, int offset) {
        // Only Java's own bounds check applies, so a bad offset or count throws
        // ArrayIndexOutOfBoundsException, where Android's GLES20 throws IllegalArgumentException
        // before doing any work.
        for (int i = 0; i < n; i++) {
            org.lwjgl.opengles.GLES20.glDeleteBuffers(buffers[offset + i]);
        }
    }

    @Implementation
    protected static void glDeleteBuffers(int n, IntBuffer buffers) {
        nglDeleteBuffers(n, address(buffers));
    }

    @Implementation
    protected static void glDeleteProgram(int program) {
        org.lwjgl.opengles.GLES20.glDeleteProgram(program);
    }

    @Implementation
    protected static void glDeleteShader(int shader) {
        org.lwjgl.opengles.GLES20.glDeleteShader(shader);
    }

    @Implementation
    protected static void glDeleteTextures(int n, int[] textures, int offset) {
        for (int i = 0; i < n; i++) {
            org.lwjgl.opengles.GLES20.glDeleteTextures(textures[offset + i]);
        }
    }

    @Implementation
    protected static void glDeleteTextures(int n, IntBuffer textures) {
        nglDeleteTextures(n, address(textures));
    }

    @Implementation
    protected static void glDepthFunc(int func) {
        org.lwjgl.opengles.GLES20.glDepthFunc(func);
    }

    @Implementation
    protected static void glDepthMask(boolean flag) {
        org.lwjgl.opengles.GLES20.glDepthMask(flag);
    }

    @Implementation
    protected static void glDetachShader(int program, int shader) {
        org.lwjgl.opengles.GLES20.glDetachShader(program, shader);
    }

    @Implementation
    protected static void glDisable(int cap) {
        org.lwjgl.opengles.GLES20.glDisable(cap);
    }

    @Implementation
    protected static void glDisableVertexAttribArray(int index) {
        org.lwjgl.opengles.GLES20.glDisableVertexAttribArray(index);
    }

    @Implementation
    protected static void glDrawArrays(int mode, int first, int count) {
        org.lwjgl.opengles.GLES20.glDrawArrays(mode, first, count);
    }

    @Implementation
    protected static void glDrawElements(int mode, int count, int type, Buffer indices) {
        nglDrawElements(mode, count, type, address(indices));
    }

    @Implementation
    protected static void glDrawElements(int mode, int count, int type, int offset) {
        nglDrawElements(mode, count, type, offset);
    }

    @Implementation
    protected static void glEnable(int cap) {
        org.lwjgl.opengles.GLES20.glEnable(cap);
    }

    @Implementation
    protected static void glEnableVertexAttribArray(int index) {
        org.lwjgl.opengles.GLES20.glEnableVertexAttribArray(index);
    }

    @Implementation
    protected static void glFinish() {
        org.lwjgl.opengles.GLES20.glFinish();
    }

    @Implementation
    protected static void glFlush() {
        org.lwjgl.opengles.GLES20.glFlush();
    }

    @Implementation
    protected static void glGenBuffers(int n, int[] buffers, int offset) {
        for (int i = 0; i < n; i++) {
            buffers[offset + i] = org.lwjgl.opengles.GLES20.glGenBuffers();
        }
    }

    @Implementation
    protected static void glGenBuffers(int n, IntBuffer buffers) {
        nglGenBuffers(n, address(buffers));
    }

    @Implementation
    protected static void glGenerateMipmap(int target) {
        org.lwjgl.opengles.GLES20.glGenerateMipmap(target);
    }

    @Implementation
    protected static void glGenTextures(int n, int[] textures, int offset) {
        for (int i = 0; i < n; i++) {
            textures[offset + i] = org.lwjgl.opengles.GLES20.glGenTextures();
        }
    }

    @Implementation
    protected static void glGenTextures(int n, IntBuffer textures) {
        nglGenTextures(n, address(textures));
    }

    @Implementation
    protected static void glGetActiveAttrib(int program, int index, int bufsize, int[] length, int lengthOffset,
            int[] size, int sizeOffset, int[] type, int typeOffset, byte[] name, int nameOffset) {
        getActive(true, program, index, bufsize, length, lengthOffset, size, sizeOffset, type, typeOffset, name, nameOffset);
    }

    @Implementation
    protected static void glGetActiveUniform(int program, int index, int bufsize, int[] length, int lengthOffset,
            int[] size, int sizeOffset, int[] type, int typeOffset, byte[] name, int nameOffset) {
        getActive(false, program, index, bufsize, length, lengthOffset, size, sizeOffset, type, typeOffset, name, nameOffset);
    }

    private static void getActive(boolean attrib, int program, int index, int bufsize, int[] length, int lengthOffset,
            int[] size, int sizeOffset, int[] type, int typeOffset, byte[] name, int nameOffset) {
        try (MemoryStack stack = MemoryStack.stackPush()) {
            IntBuffer len = stack.mallocInt(1);
            IntBuffer sz = stack.mallocInt(1);
            IntBuffer tp = stack.mallocInt(1);
            ByteBuffer nm = stack.malloc(bufsize);
            if (attrib) {
                org.lwjgl.opengles.GLES20.glGetActiveAttrib(program, index, len, sz, tp, nm);
            } else {
                org.lwjgl.opengles.GLES20.glGetActiveUniform(program, index, len, sz, tp, nm);
            }
            if (length != null) {
                length[lengthOffset] = len.get(0);
            }
            size[sizeOffset] = sz.get(0);
            type[typeOffset] = tp.get(0);
            int n = Math.min(len.get(0) + 1, bufsize);
            for (int i = 0; i < n; i++) {
                name[nameOffset + i] = nm.get(i);
            }
        }
    }

    @Implementation
    protected static int glGetAttribLocation(int program, String name) {
        return org.lwjgl.opengles.GLES20.glGetAttribLocation(program, name);
    }

    @Implementation
    protected static int glGetError() {
        return org.lwjgl.opengles.GLES20.glGetError();
    }

    @Implementation
    protected static void glGetIntegerv(int pname, IntBuffer params) {
        nglGetIntegerv(pname, address(params));
    }

    @Implementation
    protected static void glGetIntegerv(int pname, int[] params, int offset) {
        try (MemoryStack stack = MemoryStack.stackPush()) {
            IntBuffer value = stack.callocInt(16);
            nglGetIntegerv(pname, MemoryUtil.memAddress(value));
            params[offset] = value.get(0);
        }
    }

    @Implementation
    protected static String glGetProgramInfoLog(int program) {
        return org.lwjgl.opengles.GLES20.glGetProgramInfoLog(program);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        nglGetProgramiv(program, pname, address(params));
    }

    @Implementation
    protected static String glGetShaderInfoLog(int shader) {
        return org.lwjgl.opengles.GLES20.glGetShaderInfoLog(shader);
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        nglGetShaderiv(shader, pname, address(params));
    }

    @Implementation
    protected static String glGetString(int name) {
        return org.lwjgl.opengles.GLES20.glGetString(name);
    }

    @Implementation
    protected static int glGetUniformLocation(int program, String name) {
        return org.lwjgl.opengles.GLES20.glGetUniformLocation(program, name);
    }

    @Implementation
    protected static void glLinkProgram(int program) {
        org.lwjgl.opengles.GLES20.glLinkProgram(program);
    }

    @Implementation
    protected static void glPixelStorei(int pname, int param) {
        org.lwjgl.opengles.GLES20.glPixelStorei(pname, param);
    }

    @Implementation
    protected static void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels) {
        nglReadPixels(x, y, width, height, format, type, address(pixels));
    }

    @Implementation
    protected static void glScissor(int x, int y, int width, int height) {
        org.lwjgl.opengles.GLES20.glScissor(x, y, width, height);
    }

    @Implementation
    protected static void glShaderSource(int shader, String string) {
        org.lwjgl.opengles.GLES20.glShaderSource(shader, string);
    }

    @Implementation
    protected static void glTexImage2D(int target, int level, int internalformat, int width, int height, int border,
            int format, int type, Buffer pixels) {
        nglTexImage2D(target, level, internalformat, width, height, border, format, type, address(pixels));
    }

    @Implementation
    protected static void glTexParameterf(int target, int pname, float param) {
        org.lwjgl.opengles.GLES20.glTexParameterf(target, pname, param);
    }

    @Implementation
    protected static void glTexParameteri(int target, int pname, int param) {
        org.lwjgl.opengles.GLES20.glTexParameteri(target, pname, param);
    }

    @Implementation
    protected static void glTexSubImage2D(int target, int level, int xoffset, int yoffset, int width, int height,
            int format, int type, Buffer pixels) {
        nglTexSubImage2D(target, level, xoffset, yoffset, width, height, format, type, address(pixels));
    }

    @Implementation
    protected static void glUniform1f(int location, float x) {
        org.lwjgl.opengles.GLES20.glUniform1f(location, x);
    }

    @Implementation
    protected static void glUniform1i(int location, int x) {
        org.lwjgl.opengles.GLES20.glUniform1i(location, x);
    }

    @Implementation
    protected static void glUniform2f(int location, float x, float y) {
        org.lwjgl.opengles.GLES20.glUniform2f(location, x, y);
    }

    @Implementation
    protected static void glUniform4f(int location, float x, float y, float z, float w) {
        org.lwjgl.opengles.GLES20.glUniform4f(location, x, y, z, w);
    }

    @Implementation
    protected static void glUniformMatrix4fv(int location, int count, boolean transpose, float[] value, int offset) {
        try (MemoryStack stack = MemoryStack.stackPush()) {
            nglUniformMatrix4fv(location, count, transpose,
                    MemoryUtil.memAddress(stack.floats(java.util.Arrays.copyOfRange(value, offset, offset + 16 * count))));
        }
    }

    @Implementation
    protected static void glUseProgram(int program) {
        org.lwjgl.opengles.GLES20.glUseProgram(program);
    }

    @Implementation
    protected static void glVertexAttrib4f(int indx, float x, float y, float z, float w) {
        org.lwjgl.opengles.GLES20.glVertexAttrib4f(indx, x, y, z, w);
    }

    @Implementation
    protected static void glVertexAttribPointer(int indx, int size, int type, boolean normalized, int stride, Buffer ptr) {
        nglVertexAttribPointer(indx, size, type, normalized, stride, address(ptr));
    }

    @Implementation
    protected static void glVertexAttribPointer(int indx, int size, int type, boolean normalized, int stride, int offset) {
        nglVertexAttribPointer(indx, size, type, normalized, stride, offset);
    }

    @Implementation
    protected static void glViewport(int x, int y, int width, int height) {
        org.lwjgl.opengles.GLES20.glViewport(x, y, width, height);
    }
}
