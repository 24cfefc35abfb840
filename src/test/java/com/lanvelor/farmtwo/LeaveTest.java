/*
 * Covers leaving the app and returning while a scene runs, then AndroidLauncher.openUrl with and
 * without an app able to handle the link.
 */
package com.lanvelor.farmtwo;

import android.content.Intent;
import android.net.Uri;

import com.lanvelor.farmtwo.scenes.Duck;
import com.lanvelor.farmtwo.scenes.Menu;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8 and 9: leaving the app and coming back, opening a link. */
public class LeaveTest extends PhoneTest {
    /**
     * Expected colour of the Duck scene at screen (650, 595), compared within assertColour's
     * tolerance.
     */
    private static final int DUCK_GROUND = 0x50aa78;

    @Test
    public void afterLeavingAndComingBackTheSceneIsRestoredAndPlaysOn() throws Exception {
        startToMenu();
        // A tap in the lower half at x 200 picks the first column, the Duck.
        phone.tap(200, 450);
        waitUntil(3.5f, () -> scene() instanceof Duck);
        Scene duck = scene();
        phone.leave();
        phone.comeBack();
        // Coming back sets the resume flag, and it clears once the reload is done; the reload runs
        // on the game's own threads, which is why the wait runs in real time.
        assertTrue(ManagerResources.resume);
        waitWhileLoading(30, () -> !ManagerResources.resume);
        phone.frame();
        // The same Duck instance, not a new one, must be shown after the reload.
        assertTrue(scene() == duck);
        assertColour(DUCK_GROUND, pixel(650, 595));
        phone.tap(50, 30);
        assertTrue(scene() instanceof Menu);
    }

    @Test
    public void openUrlStartsAViewIntentForTheLink() throws Exception {
        phone.start();
        ((AndroidLauncher) phone.activity()).openUrl("https://example.org/farm");
        List<Intent> started = phone.startedActivities();
        assertEquals(1, started.size());
        assertEquals(Intent.ACTION_VIEW, started.get(0).getAction());
        assertEquals(Uri.parse("https://example.org/farm"), started.get(0).getData());
    }

    @Test
    public void whenNothingCanOpenTheLinkNothingHappens() throws Exception {
        phone.start();
        // Robolectric then starts only activities that resolve. Nothing handles the link here, and
        // openUrl is expected to start nothing and leave the launcher running.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ((AndroidLauncher) phone.activity()).openUrl("https://example.org/farm");
        phone.waitSeconds(0.5f);
        assertTrue(phone.startedActivities().isEmpty());
        assertFalse(phone.activity().isFinishing());
    }
}
