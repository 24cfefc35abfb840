package com.lanvelor.farmtwo;

import com.google.android.gms.ads.InterstitialAd;
import com.lanvelor.farmtwo.scenes.Menu;

import org.junit.Before;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import phone.Phone;
import phone.PhoneRunner;

import static org.junit.Assert.assertTrue;

/**
 * The game started from AndroidLauncher on the phone stand-in. The game's static state is set back
 * as a new process on a phone would have it.
 */
@RunWith(PhoneRunner.class)
public abstract class PhoneTest {
    protected final Phone phone = new Phone();

    @Before
    public void freshProcess() {
        Menu.x = 0;
        Data.ads = false;
        ManagerResources.resume = false;
        InterstitialAd.EVENTS.clear();
    }

    protected GameManager game() {
        return (GameManager) phone.listener();
    }

    protected Scene scene() {
        return game().getScene();
    }

    /** Plays frames until the condition holds, at most the given seconds of phone time. */
    protected void waitUntil(float seconds, BooleanSupplier condition) {
        for (int i = Math.round(seconds * Phone.FPS); i > 0 && !condition.getAsBoolean(); i--) {
            phone.frame();
        }
        assertTrue("not reached in " + seconds + " s", condition.getAsBoolean());
    }

    /** Plays frames at the phone's real pace while the game loads on its own threads. */
    protected void waitWhileLoading(float seconds, BooleanSupplier condition) {
        phone.realTime(true);
        try {
            waitUntil(seconds, condition);
        } finally {
            phone.realTime(false);
        }
    }

    /** Starts the game and waits for the Menu, as a user does. */
    protected Menu startToMenu() throws Exception {
        phone.start();
        waitWhileLoading(60, () -> scene() instanceof Menu);
        return (Menu) scene();
    }

    /** The screen's colour at (x, y), y down, as 0xRRGGBB. */
    protected int pixel(int x, int y) {
        return phone.screen().getRGB(x, y) & 0xffffff;
    }

    protected static void assertColour(int expected, int actual) {
        int dr = Math.abs((expected >> 16 & 0xff) - (actual >> 16 & 0xff));
        int dg = Math.abs((expected >> 8 & 0xff) - (actual >> 8 & 0xff));
        int db = Math.abs((expected & 0xff) - (actual & 0xff));
        assertTrue(String.format("expected %06x, was %06x", expected, actual), dr + dg + db < 24);
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) {
        try {
            Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass();
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner instanceof Class ? null : owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the game played the sound with this SoundManager index since clearSounds. */
    protected static boolean played(int sound) {
        boolean[] flags = field(SoundManager.class, "isPlaySound");
        return flags[sound];
    }

    protected static void clearSounds() {
        boolean[] flags = field(SoundManager.class, "isPlaySound");
        java.util.Arrays.fill(flags, false);
    }
}
