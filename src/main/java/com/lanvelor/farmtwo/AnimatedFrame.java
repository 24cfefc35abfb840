/*
 * Steps an array of atlas regions through time and picks the region to draw on each frame.
 * setAnimation sets the rate, mode, loop count, start index and end listener. After that, each
 * getKeyFrame call adds the libGDX frame delta to a shared timer and returns the current region.
 * LOOP wraps forward, and PINGPONG and PINGPONG2 reverse at each end. When the loop count reaches
 * zero, the index is pinned to an end frame and the listener fires once. The width, height and
 * offset getters read the region at the current index.
 */
package com.lanvelor.farmtwo;

import com.lanvelor.farmtwo.interfaces.IAnimationEndListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AnimatedFrame {
    public enum AnimationMode {LOOP, PINGPONG, FRAME, PINGPONG2}

    private TextureAtlas.AtlasRegion[] texture;
    private int totalFrames;
    private float frameDuration;
    private float timeCount;
    /**
     * loop is the number of passes left, with -1 meaning forever. step is +1 or -1 and gives the
     * ping-pong direction. phase is 1 on a forward sweep and 0 on a backward one, which sets the
     * bound the index is checked against.
     */
    private int loop, step, phase;
    private int frameIndex, startIndex;
    private AnimationMode mode;

    /**
     * Keeps the end listener from firing more than once until setAnimation clears it again.
     */
    private boolean isSent = false;
    private IAnimationEndListener endListener;

    public AnimatedFrame(TextureAtlas.AtlasRegion[] texture) {
        this.texture = texture;
        this.totalFrames = texture.length;
        this.timeCount = 0f;
        frameIndex = 0;

        // Until setAnimation runs, getKeyFrame returns region 0 and never advances.
        mode = AnimationMode.FRAME;

    }

    /**
     * fps is frames per second, for example 10 gives 0.1 s per frame. A loop of -1 repeats
     * forever, and 0 ends at once. The end listener fires once per setAnimation.
     */
    public void setAnimation(float fps, AnimationMode mode, int loop, int idx, IAnimationEndListener l) {
        // With fps 0, float division gives infinity, so the timer never passes it and frames never
        // advance.
        this.frameDuration = 1 / fps;
        this.loop = loop;
        step = 1;
        phase = 1;
        this.mode = mode;
        endListener = l;

        timeCount = 0f;
        frameIndex = idx;

        this.startIndex = idx;
        isSent = false;
    }

    /**
     * Setting loop to 0 ends the current animation: on the next LOOP, PINGPONG or PINGPONG2 call,
     * the index is pinned to that mode's end frame, and the listener fires if it has not fired
     * yet.
     */
    public void resetAnimation() {
        loop = 0;
        timeCount = 0f;
        frameIndex = 0;
    }

    public TextureRegion getKeyFrame() {
        switch (mode) {

            case PINGPONG:
                return getFramePingPong();

            case PINGPONG2:
                return getFramePingPong2();

            case FRAME:
                return getFrame(0);

            case LOOP:
            default:
                return getFrameLoop();

        }
    }

    public TextureRegion getFrame(int f) {
        return texture[f];
    }
    public int getIndexFrame(){
       return frameIndex;
    }

    public int getFrameWidth(){
        return texture[frameIndex].getRegionWidth();
    }

    public int getFrameHeight(){
        return texture[frameIndex].getRegionHeight();
    }


    private TextureRegion getFrameLoop() {
        if (loop > 0 || loop == -1) {
            timeCount += Gdx.graphics.getDeltaTime();
            // Any time above frameDuration is dropped when the timer resets, so one call advances
            // at most one region however slow the frame was.
            if (timeCount > frameDuration) {
                timeCount = 0f;
                // Example with three regions and loop 2: the index runs 0, 1, 2, wraps to 0 with
                // loop 1, runs 0, 1, 2 again, then wraps with loop 0, and the block below pins the
                // index to 2.
                if (frameIndex < totalFrames - 1) {
                    frameIndex++;
                } else {
                    if (loop != -1) {
                        loop--;
                    }
                    frameIndex = 0;
                }
            }
        }
        if (loop == 0) {
            frameIndex = totalFrames - 1;
            if (endListener != null && !isSent) {
                endListener.OnEndAnimation();
                isSent = true;
            }

        }
        return texture[frameIndex];
    }

    private TextureRegion getFramePingPong() {

        if (loop > 0 || loop == -1) {
            timeCount += Gdx.graphics.getDeltaTime();
            if (timeCount > frameDuration) {
                timeCount = 0f;
                // Each one-way sweep counts as one pass. With four regions, the forward test 3*1 <
                // 3*1 fails at index 3, so step becomes -1, the index becomes 2 and phase becomes
                // 0. Backward, -index < 0 holds down to index 0, and then the direction flips
                // again.
                if ((frameIndex * step) < ((totalFrames - 1) * phase)) {
                    frameIndex += step;
                } else {
                    if (loop != -1) {
                       loop--;
                    }
                    step *= -1;
                    frameIndex += step;
                    phase = (phase + 1) % 2;

                }
            }
        }
        if (loop == 0) {
            frameIndex = 0;
            if (endListener != null && !isSent) {
                endListener.OnEndAnimation();
                isSent = true;
            }

        }

        return texture[frameIndex];
    }

    private TextureRegion getFramePingPong2() {

        if (loop > 0 || loop == -1) {
            timeCount += Gdx.graphics.getDeltaTime();
            if (timeCount > frameDuration) {
                timeCount = 0f;
                // Works like PINGPONG, but startIndex is added in the sweep test, and the
                // animation comes to rest at startIndex.
                if (((frameIndex * step) + startIndex) < ((totalFrames - 1) * phase)) {
                    frameIndex += step;
                } else {
                    if (loop != -1) {
                        loop--;
                    }
                    step *= -1;
                    frameIndex += step;
                    phase = (phase + 1) % 2;

                }
            }
        }
        if (loop == 0) {
            frameIndex = startIndex;
            if (endListener != null && !isSent) {
                endListener.OnEndAnimation();
                isSent = true;
            }

        }

        return texture[frameIndex];
    }

    public float getOffsetX(){
        return texture[frameIndex].offsetX;
    }

    public float getOffsetY(){
        return texture[frameIndex].offsetY;
    }

}
