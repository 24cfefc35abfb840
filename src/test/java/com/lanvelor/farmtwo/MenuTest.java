/*
 * Exercises the Menu through taps, drags and keys: the panorama's scroll limits and fling, the
 * sun, picking an animal from the lower half, balloons, the back key and the interstitial ad flow.
 * Each effect is checked by reading Menu.x and the scene's private fields.
 */
package com.lanvelor.farmtwo;

import android.view.KeyEvent;

import com.badlogic.gdx.math.Rectangle;
import com.google.android.gms.ads.InterstitialAd;
import com.lanvelor.farmtwo.objects.Ball;
import com.lanvelor.farmtwo.objects.Sun;
import com.lanvelor.farmtwo.scenes.Cow;
import com.lanvelor.farmtwo.scenes.Duck;
import com.lanvelor.farmtwo.scenes.Menu;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 2 to 5 and 7: the Menu panorama, its sun, choosing an animal, leaving, ads. */
public class MenuTest extends PhoneTest {

    @Test
    public void draggingScrollsThePanoramaAndStopsAtItsEnds() throws Exception {
        startToMenu();
        phone.drag(800, 450, 300, 450, 1);
        assertEquals(-500, Menu.x, 0.5f);
        phone.drag(100, 450, 900, 450, 1);
        // The 800-pixel drag back would pass 0, so the panorama stops at 0.
        assertEquals(0, Menu.x, 0);
        for (int i = 0; i < 5; i++) {
            phone.drag(950, 450, 50, 450, 1);
        }
        // Five 900-pixel drags would reach -4500, but the panorama stops at -4096; numScene -1
        // shows that no animal was picked on the way.
        assertEquals(-4096, Menu.x, 0);
        assertEquals(-1, (int) field(scene(), "numScene"));
    }

    @Test
    public void aQuickSwipeFlingsThePanoramaOnAfterTheFingerLifts() throws Exception {
        startToMenu();
        // Moving 200 pixels in 0.1 s is fast enough that the panorama keeps going by more than 100
        // further pixels in the second after release.
        phone.drag(600, 450, 400, 450, 0.1f);
        float released = Menu.x;
        phone.waitSeconds(1);
        assertTrue(Menu.x < released - 100);
    }

    @Test
    public void aTapOnTheSunSpinsItFasterWithABurstThenItSlowsDown() throws Exception {
        startToMenu();
        Sun sun = field(scene(), "sun");
        // A tap here raises coefSun above its resting 10 and sets the sun flag; three seconds
        // later both are back.
        phone.tap(900, 90);
        assertTrue((float) field(sun, "coefSun") > 10);
        assertTrue(field(sun, "sun"));
        phone.waitSeconds(3);
        assertEquals(10, (float) field(sun, "coefSun"), 0);
        assertFalse(field(sun, "sun"));
    }

    @Test
    public void aTapInTheLowerHalfPlaysTheAnimalShowsBalloonsThenOpensItsScene() throws Exception {
        startToMenu();
        clearSounds();
        phone.tap(200, 450);
        assertTrue(played(SoundManager.SOUND_DUCK0));
        // ball is the balloons' flag; the Duck scene only opens after them, between 2.5 and 3.5 s
        // after the tap.
        assertTrue(field(scene(), "ball"));
        phone.waitSeconds(2.5f);
        assertTrue(scene() instanceof Menu);
        waitUntil(1, () -> scene() instanceof Duck);
    }

    @Test
    public void aTapAfterScrollingPicksTheColumnNowUnderIt() throws Exception {
        startToMenu();
        // Two 512-pixel drags scroll about 1024 pixels, so x 700 now lies over the Cow's column.
        phone.drag(900, 450, 388, 450, 1);
        phone.drag(900, 450, 388, 450, 1);
        clearSounds();
        phone.tap(700, 450);
        assertTrue(played(SoundManager.SOUND_COW0));
        waitUntil(3.5f, () -> scene() instanceof Cow);
    }

    @Test
    public void aSwipeOrATapInTheUpperHalfPicksNothing() throws Exception {
        Menu menu = startToMenu();
        phone.drag(500, 450, 450, 450, 0.5f);
        // The short drag and the tap at y 100, in the upper half, must leave numScene at -1 and
        // start no balloons.
        phone.tap(200, 100);
        phone.waitSeconds(3.5f);
        assertEquals(-1, (int) field(menu, "numScene"));
        assertFalse(field(menu, "ball"));
        assertTrue(scene() == menu);
    }

    @Test
    public void aTouchedBalloonPopsWithASound() throws Exception {
        Menu menu = startToMenu();
        phone.tap(200, 450);
        phone.waitSeconds(1);
        List<Ball> balls = field(menu, "ballList");
        Ball target = null;
        for (Ball ball : balls) {
            Rectangle r = field(ball, "rect");
            // Picks a balloon whose rectangle lies fully within the visible area, with margins.
            if (r.x > 10 && r.x + r.width < 1014 && r.y > 100 && r.y + r.height < 500) {
                target = ball;
                break;
            }
        }
        Rectangle r = field(target, "rect");
        clearSounds();
        // The rectangle is in game coordinates with y up on a 600-high screen, so a centre at game
        // y is tapped at screen 600 - y.
        phone.tap(r.x + r.width / 2, 600 - (r.y + r.height / 2));
        assertTrue(field(target, "boom"));
        phone.waitSeconds(0.2f);
        assertTrue(played(SoundManager.SOUND_BALLON));
    }

    @Test
    public void theBackKeyLeavesTheApp() throws Exception {
        startToMenu();
        phone.key(KeyEvent.KEYCODE_BACK);
        assertTrue(phone.activity().isFinishing());
        assertTrue(phone.isDestroyed());
    }

    @Test
    public void withAdsStoredTheMenuLoadsAnInterstitialAndShowsItTheNextTime() throws Exception {
        // Set before start, so the preference is stored when the game reads it.
        phone.pref("prefs", "ads", "true");
        startToMenu();
        assertEquals(Arrays.asList("load", "loaded"), InterstitialAd.EVENTS);
        InterstitialAd.EVENTS.clear();
        phone.tap(200, 450);
        waitUntil(3.5f, () -> scene() instanceof Duck);
        phone.key(KeyEvent.KEYCODE_BACK);
        assertTrue(scene() instanceof Menu);
        // Returning to the Menu shows the loaded ad, which closes at once, and then asks for the
        // next one.
        assertEquals(Arrays.asList("shown", "closed", "load", "loaded"), InterstitialAd.EVENTS);
    }

    @Test
    public void withoutTheAdsPreferenceNoAdIsAskedFor() throws Exception {
        startToMenu();
        phone.waitSeconds(0.5f);
        assertTrue(InterstitialAd.EVENTS.isEmpty());
    }
}
