/*
 * Stand-in for the phone's screen: Mesa's software OpenGL ES 2 (llvmpipe) on a surfaceless EGL
 * display with a 1024x600 pbuffer, through LWJGL. It lives outside Robolectric's sandbox
 * (PhoneRunner), so there is one screen per process; a new context is what a phone gives an app
 * that comes back.
 */
package phone;

import org.lwjgl.PointerBuffer;
import org.lwjgl.egl.EGL;
import org.lwjgl.opengles.GLES;
import org.lwjgl.opengles.GLESCapabilities;
import org.lwjgl.system.JNI;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;

import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;

import static org.lwjgl.egl.EGL10.*;
import static org.lwjgl.egl.EGL12.eglBindAPI;
import static org.lwjgl.egl.EGL14.EGL_OPENGL_ES_API;
import static org.lwjgl.egl.EGL14.EGL_OPENGL_ES2_BIT;
import static org.lwjgl.egl.EGL14.EGL_RENDERABLE_TYPE;
import static org.lwjgl.egl.EGL14.EGL_CONTEXT_CLIENT_VERSION;

public final class Mesa {
    public static final int WIDTH = 1024, HEIGHT = 600;
    private static final int EGL_PLATFORM_SURFACELESS_MESA = 0x31DD;

    private static long display, config, surface, context;
    private static GLESCapabilities capabilities;

    private Mesa() {
    }

    /** Makes a new context (and screen) current on this thread; the old one is destroyed. */
    public static synchronized void newContext() {
        if (display == 0) {
            display = JNI.callPPP(EGL_PLATFORM_SURFACELESS_MESA, 0L, 0L, EGL.getCapabilities().eglGetPlatformDisplayEXT);
            if (display == 0 || !eglInitialize(display, new int[1], new int[1])) {
                throw new IllegalStateException("no Mesa EGL display");
            }
            eglBindAPI(EGL_OPENGL_ES_API);
            config = chooseConfig();
        }
        if (context != 0) {
            release();
            eglDestroySurface(display, surface);
            eglDestroyContext(display, context);
        }
        surface = eglCreatePbufferSurface(display, config, new int[]{EGL_WIDTH, WIDTH, EGL_HEIGHT, HEIGHT, EGL_NONE});
        context = eglCreateContext(display, config, EGL_NO_CONTEXT, new int[]{EGL_CONTEXT_CLIENT_VERSION, 2, EGL_NONE});
        if (surface == 0 || context == 0) {
            throw new IllegalStateException("no Mesa context");
        }
        makeCurrent();
    }

    private static long chooseConfig() {
        try (MemoryStack stack = MemoryStack.stackPush()) {
            PointerBuffer configs = stack.mallocPointer(1);
            int[] count = new int[1];
            eglChooseConfig(display, new int[]{EGL_SURFACE_TYPE, EGL_PBUFFER_BIT, EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                    EGL_RED_SIZE, 8, EGL_GREEN_SIZE, 8, EGL_BLUE_SIZE, 8, EGL_ALPHA_SIZE, 8, EGL_DEPTH_SIZE, 16, EGL_NONE},
                    configs, count);
            if (count[0] < 1) {
                throw new IllegalStateException("no Mesa EGL config");
            }
            return configs.get(0);
        }
    }

    /** Makes the current screen's context current on the calling thread. */
    public static synchronized void makeCurrent() {
        eglMakeCurrent(display, surface, surface, context);
        if (capabilities == null) {
            capabilities = GLES.createCapabilities();
        } else {
            GLES.setCapabilities(capabilities);
        }
    }

    /** Lets another thread make the context current. */
    public static synchronized void release() {
        eglMakeCurrent(display, EGL_NO_SURFACE, EGL_NO_SURFACE, EGL_NO_CONTEXT);
    }

    /** The screen as the phone shows it (top row first). */
    public static BufferedImage screen() {
        ByteBuffer pixels = MemoryUtil.memAlloc(WIDTH * HEIGHT * 4);
        try {
            org.lwjgl.opengles.GLES20.glReadPixels(0, 0, WIDTH, HEIGHT, org.lwjgl.opengles.GLES20.GL_RGBA,
                    org.lwjgl.opengles.GLES20.GL_UNSIGNED_BYTE, pixels);
            BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < HEIGHT; y++) {
                for (int x = 0; x < WIDTH; x++) {
                    int i = ((HEIGHT - 1 - y) * WIDTH + x) * 4;
                    image.setRGB(x, y, (pixels.get(i) & 0xff) << 16 | (pixels.get(i + 1) & 0xff) << 8 | (pixels.get(i + 2) & 0xff));
                }
            }
            return image;
        } finally {
            MemoryUtil.memFree(pixels);
        }
    }
}
