/*
 * Checks, under PhoneRunner, that the app's launch intent opens AndroidLauncher and that creating
 * that activity sets up the game: the libGDX view is placed in the content view, the GameManager
 * listener gets the launcher as both its action and ads resolver, and the window keeps the screen
 * on in full screen.
 */
package com.lanvelor.farmtwo;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import phone.PhoneRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(PhoneRunner.class)
public class AndroidLauncherTest {

    @Test
    public void theManifestsLauncherCreatesTheGameFullScreenWithItselfAsBothResolvers() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lanvelor.farmtwo");
        assertEquals(AndroidLauncher.class.getName(), launch.getComponent().getClassName());

        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class, launch).create().get();

        ViewGroup content = launcher.findViewById(android.R.id.content);
        // The content root's first child is expected to be a layout whose own first child is the
        // libGDX view.
        ViewGroup layout = (ViewGroup) content.getChildAt(0);
        assertSame(((AndroidGraphics) launcher.getGraphics()).getView(), layout.getChildAt(0));
        GameManager game = (GameManager) launcher.getApplicationListener();
        assertSame(launcher, game.actionResolver);
        assertSame(launcher, game.adsResolver);
        int flags = launcher.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }
}
