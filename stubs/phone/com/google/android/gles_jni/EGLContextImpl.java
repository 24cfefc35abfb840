/*
 * Stand-in for the phone's EGL context (a replacement of Android's class on the test class path):
 * Robolectric can't shadow javax.* callers, and Android's class loads native GL code. It only
 * carries its handle; the real drawing context is Mesa's, which phone.Phone makes current.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        return null;
    }
}
