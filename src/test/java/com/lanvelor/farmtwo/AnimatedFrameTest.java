/*
 * Drives AnimatedFrame's modes on the first few balloon regions loaded with the Menu, with a fixed
 * frame time so that each getKeyFrame call moves exactly one frame at 10 frames per second. The
 * returned regions are turned back into indices and compared with the expected sequence, and a
 * counter shared by the callbacks records how often an animation reports its end.
 */
package com.lanvelor.farmtwo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The animation modes every scene's eyes, mouths and tails run on, on the game's own regions. */
public class AnimatedFrameTest extends PhoneTest {
    /**
     * Bumped by the end callbacks; each test runs on a new instance, so it starts at zero.
     */
    private int ends;
    private AtlasRegion[] balloons;

    @Before
    public void eachFrameIsAStepLong() throws Exception {
        startToMenu();
        balloons = game().getResources().texBall;
        // From here each getKeyFrame sees a delta a little longer than one step at 10 frames per second.
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[]{Graphics.class},
                (proxy, method, args) -> method.getName().equals("getDeltaTime") ? 0.11f : null);
    }

    /**
     * The first n balloon regions, used as an n-frame strip.
     */
    private AtlasRegion[] frames(int n) {
        return Arrays.copyOf(balloons, n);
    }

    /**
     * Calls getKeyFrame the given number of times and records each result's index in regions, or
     * -1 for a region outside them.
     */
    private int[] play(AnimatedFrame anim, AtlasRegion[] regions, int calls) {
        int[] shown = new int[calls];
        for (int i = 0; i < calls; i++) {
            TextureRegion frame = anim.getKeyFrame();
            shown[i] = Arrays.asList(regions).indexOf(frame);
        }
        return shown;
    }

    @Test
    public void loopPlaysEachFrameThenHoldsTheLastAndTellsTheEndOnce() {
        AtlasRegion[] regions = frames(3);
        AnimatedFrame anim = new AnimatedFrame(regions);
        anim.setAnimation(10, AnimatedFrame.AnimationMode.LOOP, 1, 0, () -> ends++);
        // With start 0 the first call already shows frame 1; after frame 2, the last one, the loop
        // is over and that frame stays.
        assertArrayEquals(new int[]{1, 2, 2, 2, 2}, play(anim, regions, 5));
        assertEquals(1, ends);
    }

    @Test
    public void pingPongBouncesAndEachBounceUsesALoop() {
        AtlasRegion[] regions = frames(4);
        AnimatedFrame anim = new AnimatedFrame(regions);
        anim.setAnimation(10, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
        // A loop count of -1 keeps bouncing: up to 3, back down to 0, then up again.
        assertArrayEquals(new int[]{1, 2, 3, 2, 1, 0, 1, 2}, play(anim, regions, 8));

        anim.setAnimation(10, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, () -> ends++);
        // Two loops make one pass up and one down, after which frame 0 holds.
        assertArrayEquals(new int[]{1, 2, 3, 2, 1, 0, 0, 0}, play(anim, regions, 8));
        assertEquals(1, ends);
    }

    @Test
    public void pingPong2BouncesBetweenTheStartAndItsMirrorAndEndsOnTheStart() {
        AtlasRegion[] regions = frames(6);
        AnimatedFrame anim = new AnimatedFrame(regions);
        anim.setAnimation(10, AnimatedFrame.AnimationMode.PINGPONG2, 2, 1, () -> ends++);
        // Starting at 1 of 6 frames, the mirror of the start is 6 - 1 - 1 = 4, so the frames run
        // up to 4, back down to 1, and stay there.
        assertArrayEquals(new int[]{2, 3, 4, 3, 2, 1, 1, 1}, play(anim, regions, 8));
        assertEquals(1, ends);
    }

    @Test
    public void frameModeAndAResetHoldTheirFrame() {
        AtlasRegion[] regions = frames(3);
        AnimatedFrame anim = new AnimatedFrame(regions);
        // Without setAnimation the strip shows frame 0 on every call.
        assertArrayEquals(new int[]{0, 0, 0}, play(anim, regions, 3));

        anim.setAnimation(10, AnimatedFrame.AnimationMode.LOOP, -1, 0, () -> ends++);
        play(anim, regions, 1);
        anim.resetAnimation();
        assertArrayEquals(new int[]{2, 2}, play(anim, regions, 2));
        assertEquals(1, ends);
    }
}
