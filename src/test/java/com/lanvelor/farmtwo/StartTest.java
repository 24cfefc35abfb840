/*
 * Starts the game and checks three things: the preloader's logo, by a pixel colour, in English and
 * in Russian; the looping first music track; and the delay from loading done to the Menu.
 */
package com.lanvelor.farmtwo;

import com.lanvelor.farmtwo.scenes.Menu;
import com.lanvelor.farmtwo.scenes.PreloaderScene;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** Job 1: the logo in the phone's language, loading, then the Menu. */
public class StartTest extends PhoneTest {
    private static final int MENU_GROUND = 0x6ebe50, LOGO_EN = 0x1e5ac8, LOGO_RU = 0xc82828;

    @Test
    public void theEnglishLogoShowsWhileLoadingThenTheMenuOpensAboutTwoSecondsLater() throws Exception {
        phone.start();
        phone.waitSeconds(0.2f);
        assertTrue(scene() instanceof PreloaderScene);
        assertColour(LOGO_EN, pixel(400, 515));
        assertTrue(SoundManager.MusicFile.isPlaying(0));
        assertTrue(SoundManager.MusicFile.isLooping(0));

        boolean[] loaded = {false};
        float[] after = {0};
        // Once the preloader reports isLoaded, each check of the condition (once per frame) adds
        // 1/60 s, timing how long the Menu takes to follow.
        waitWhileLoading(60, () -> {
            if (scene() instanceof PreloaderScene && (boolean) field(scene(), "isLoaded")) {
                loaded[0] = true;
            }
            if (loaded[0]) {
                after[0] += 1f / 60;
            }
            return scene() instanceof Menu;
        });
        assertTrue("menu after " + after[0] + " s", after[0] > 1.9f && after[0] < 2.2f);
        // One more frame, so that the Menu has been drawn before its pixel is read.
        phone.frame();
        assertColour(MENU_GROUND, pixel(600, 590));
    }

    @Test
    public void aRussianPhoneShowsTheRussianLogo() throws Exception {
        phone.locale("ru_RU");
        phone.start();
        phone.waitSeconds(0.2f);
        assertColour(LOGO_RU, pixel(400, 515));
    }
}
