/*
 * The phone stand-in's driver: it starts the app's launcher activity (the one the manifest names)
 * under Robolectric, gives libGDX its GL surface (Mesa, see Mesa and MesaGLES20), plays one frame
 * per 1/60 s of phone time, turns touches into MotionEvents on the game's view and keys into
 * KeyEvents on the activity, can leave the app and come back, and reads the screen. The game's
 * code runs as it would on a phone; nothing of it is replaced here.
 */
package phone;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.Shadows.shadowOf;

public class Phone {
    public static final int FPS = 60;
    private static final long FRAME_NANOS = 1_000_000_000L / FPS;

    private ActivityController<? extends Activity> controller;
    private AndroidApplication app;
    private AndroidGraphics graphics;
    private View view;
    private GL10 gl10;
    private long downTime;
    private boolean destroyed;
    private boolean realTime;
    private long lastFrame;

    /** The phone's language, such as ru_RU; call before start. */
    public void locale(String locale) {
        String[] parts = locale.split("_");
        RuntimeEnvironment.setQualifiers("+" + parts[0] + (parts.length > 1 ? "-r" + parts[1] : ""));
    }

    /** A value already stored in the app's preferences file; call before start. */
    public void pref(String file, String key, String value) {
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences(file, 0).edit();
        if (value.equals("true") || value.equals("false")) {
            editor.putBoolean(key, Boolean.parseBoolean(value));
        } else {
            editor.putString(key, value);
        }
        editor.commit();
    }

    /** Starts the launcher activity and gives it its surface. */
    public void start() throws Exception {
        // The phone's decoder. Each time a looping tune ends, Robolectric's MediaPlayer schedules
        // its end twice over, so the tune is given an hour, longer than any run plays it.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(launcher, launch).setup();
        app = (AndroidApplication) controller.get();
        graphics = (AndroidGraphics) app.getGraphics();
        view = graphics.getView();
        gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, (proxy, method, args) -> {
            if (method.getName().equals("glGetString")) {
                return android.opengl.GLES20.glGetString((Integer) args[0]);
            }
            if (method.getName().equals("glViewport")) {
                android.opengl.GLES20.glViewport((Integer) args[0], (Integer) args[1], (Integer) args[2], (Integer) args[3]);
            }
            return null;
        });
        newSurface();
    }

    private void newSurface() {
        Mesa.newContext();
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLConfig[] configs = new EGLConfig[1];
        egl.eglChooseConfig(egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY), null, configs, 1, new int[1]);
        graphics.onSurfaceCreated(gl10, configs[0]);
        graphics.onSurfaceChanged(gl10, Mesa.WIDTH, Mesa.HEIGHT);
    }

    public Activity activity() {
        return controller.get();
    }

    public ApplicationListener listener() {
        return app.getApplicationListener();
    }

    /**
     * Whether frames also keep to the wall clock, 60 a second, as on a phone: work the app does on
     * its own threads (loading) then takes as many frames as it would there. Off, frames come as
     * fast as they are drawn.
     */
    public void realTime(boolean on) {
        realTime = on;
    }

    /** One frame: 1/60 s of phone time passes, the main thread runs what is due, the game draws. */
    public void frame() {
        if (realTime) {
            long early = lastFrame + FRAME_NANOS - System.nanoTime();
            if (early > 0) {
                try {
                    Thread.sleep(early / 1_000_000, (int) (early % 1_000_000));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            lastFrame = System.nanoTime();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(FRAME_NANOS));
        if (destroyed) {
            return;
        }
        graphics.onDrawFrame(gl10);
        shadowOf(Looper.getMainLooper()).idle();
        if (activity().isFinishing()) {
            destroy();
        }
    }

    public void waitSeconds(float seconds) {
        for (int i = Math.round(seconds * FPS); i > 0; i--) {
            frame();
        }
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frame();
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    /** A finger put down at (x1, y1), moved evenly to (x2, y2) over the given time, lifted there. */
    public void drag(float x1, float y1, float x2, float y2, float seconds) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        frame();
        int steps = Math.max(1, Math.round(seconds * FPS));
        for (int i = 1; i <= steps; i++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
            frame();
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        frame();
    }

    public void key(int keyCode) {
        activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        frame();
    }

    /** The user leaves the app (home button): pause, then stop. */
    public void leave() {
        controller.pause().stop();
    }

    /** The user comes back: restart and resume, then a new GL context and surface. */
    public void comeBack() {
        controller.restart().resume();
        newSurface();
        frame();
    }

    /** Activities the app asked to start since the last call. */
    public List<Intent> startedActivities() {
        List<Intent> started = new ArrayList<Intent>();
        for (Intent i = shadowOf(activity()).getNextStartedActivity(); i != null; i = shadowOf(activity()).getNextStartedActivity()) {
            started.add(i);
        }
        return started;
    }

    public BufferedImage screen() {
        return Mesa.screen();
    }

    public void shot(String file) throws IOException {
        File out = new File(file);
        if (out.getAbsoluteFile().getParentFile() != null) {
            out.getAbsoluteFile().getParentFile().mkdirs();
        }
        ImageIO.write(screen(), "png", out);
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * The app finished: Android pauses, stops and destroys it. libGDX's destroy waits for one more
     * frame of its GL thread, which a second thread supplies with the context.
     */
    private void destroy() {
        destroyed = true;
        Mesa.release();
        Thread last = new Thread(() -> {
            Mesa.makeCurrent();
            try {
                Field flag = AndroidGraphics.class.getDeclaredField("destroy");
                flag.setAccessible(true);
                long end = System.currentTimeMillis() + 10000;
                while (!flag.getBoolean(graphics) && System.currentTimeMillis() < end) {
                    Thread.sleep(1);
                }
                graphics.onDrawFrame(gl10);
            } catch (ReflectiveOperationException | InterruptedException e) {
                throw new IllegalStateException(e);
            } finally {
                Mesa.release();
            }
        }, "GLThread-last-frame");
        last.start();
        controller.pause().stop().destroy();
        try {
            last.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        Mesa.makeCurrent();
    }
}
