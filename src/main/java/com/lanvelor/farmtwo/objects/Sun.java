/*
 * Animates a spinning, pulsing sun sprite with blinking eyes and a particle burst set off by a
 * touch. The constructor fixes the hit rectangle and the particle origin from the first sun
 * texture. sun() reacts to a touch by speeding up the spin and switching to the alternate face.
 * present() or presentMenu() then runs each frame, advancing the shared timing fields and drawing;
 * presentMenu() draws everything shifted horizontally.
 */
package com.lanvelor.farmtwo.objects;

import com.lanvelor.farmtwo.AnimatedFrame;
import com.lanvelor.farmtwo.GameManager;
import com.lanvelor.farmtwo.Resources;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class Sun {
    private float scaleSun = 1.f;
    /**
     * coefSun is the spin speed in degrees per second, resting at 10 and capped at 250. drSunEyes
     * only ever holds 1 or -1; it is both the eye phase flag and the horizontal flip applied to
     * the eye frame.
     */
    private float angleSun, drScaleSun = 0.2f, coefSun = 10.f, timeSun, drSunEyes = 1.f;
    private int x, y, randomEyes;
    private Resources res;
    private AnimatedFrame mAnimSun;
    /**
     * Set by a hit in sun() and cleared once the boosted spin has decayed back to rest; while it
     * is set, textures 3 and 4 replace the eyes.
     */
    private boolean sun;
    private Rectangle rect;
    private ParticleEffect pEffect;

    public Sun(GameManager mGmanager, int x, int y) {
        this.res = mGmanager.getResources();
        this.x = x;
        this.y = y;

        // The hit area uses the first texture's size at the constructor position; presentMenu's
        // offset does not move it.
        rect = new Rectangle(x, y, res.texSun[0].getRegionWidth(), res.texSun[0].getRegionHeight());

        mAnimSun = new AnimatedFrame(res.texSunEyes);

        pEffect = new ParticleEffect();
        pEffect.load(Gdx.files.internal("particle/salutSun.p"), Gdx.files.internal("particle"));
        pEffect.setPosition(x + res.texSun[0].getRegionWidth() * 0.5f, y + res.texSun[0].getRegionHeight() * 0.5f);

    }

    public void present(SpriteBatch batch, float delta) {
        // Caps the speed after touches have multiplied it: two quick hits give 10*8*8 = 640, which
        // is held here to 250.
        if (coefSun > 250.f) coefSun = 250.f;

        angleSun = (angleSun + coefSun * delta) % 360f;
        // A boosted spin decays by 90 per second, so one hit's 80 returns to 10 after about 0.78
        // s. Reaching rest ends the touched face and restarts the eye timer.
        if (coefSun > 10.f) {
            coefSun -= 90.f * delta;
            if (coefSun < 10.f) {
                coefSun = 10.f;
                sun = false;
                timeSun = 0.f;
                mAnimSun.setAnimation(14.f, AnimatedFrame.AnimationMode.PINGPONG, 0, 0, null);
            }
        }

        // The scale breathes between 0.9 and 1.2 at 0.2 per second, about 1.5 s each way, and
        // flips the sign of its rate at either limit.
        scaleSun += drScaleSun * delta;
        if (scaleSun > 1.2f) {
            drScaleSun *= -1.f;
            scaleSun = 1.2f;
        } else if (scaleSun < 0.9f) {
            drScaleSun *= -1.f;
            scaleSun = 0.9f;
        }

        timeSun += delta;
        // With drSunEyes at 1, the flip comes after 2 s and leaves the timer running. With -1, the
        // next flip comes at 5 s and resets the timer. The eyes therefore face one way for 2 s and
        // the other way for 3 s; randomEyes is 2 or 4.
        if ((timeSun > 5.f && drSunEyes == -1.f) || (timeSun > 2.f && drSunEyes == 1.f)) {
            drSunEyes *= -1.f;
            randomEyes = ((int) (2 * Math.random()) + 1) * 2;
            mAnimSun.setAnimation(14.f, AnimatedFrame.AnimationMode.PINGPONG, randomEyes, 0, null);
            if (timeSun > 4.f) timeSun = 0.f;

        }
        // The body is drawn twice about its center with the same rotation, first at the pulsing
        // scale and then at natural size on top.
        batch.draw(res.texSun[0], x + res.texSun[0].offsetX , y + res.texSun[0].offsetY, res.texSun[0].getRegionWidth() * 0.5f, res.texSun[0].getRegionHeight() * 0.5f,
                res.texSun[0].getRegionWidth(), res.texSun[0].getRegionHeight(), scaleSun, scaleSun, angleSun);

        batch.draw(res.texSun[0], x + res.texSun[0].offsetX , y + res.texSun[0].offsetY, res.texSun[0].getRegionWidth() * 0.5f, res.texSun[0].getRegionHeight() * 0.5f,
                res.texSun[0].getRegionWidth(), res.texSun[0].getRegionHeight(), 1.f, 1.f, angleSun);

        batch.draw(res.texSun[1], x + res.texSun[1].offsetX , y + res.texSun[1].offsetY);



        if (!sun) {
            // Passing drSunEyes as scaleX mirrors the eye frame around its center.
            batch.draw(mAnimSun.getKeyFrame(), x + mAnimSun.getOffsetX() , y + mAnimSun.getOffsetY(), mAnimSun.getFrameWidth() * 0.5f,
                    mAnimSun.getFrameHeight() * 0.5f, mAnimSun.getFrameWidth(), mAnimSun.getFrameHeight(), drSunEyes, 1.f, 0f);

            batch.draw(res.texSun[2], x + res.texSun[2].offsetX , y + res.texSun[2].offsetY);
        } else {
            batch.draw(res.texSun[3], x + res.texSun[3].offsetX , y + res.texSun[3].offsetY);
            batch.draw(res.texSun[4], x + res.texSun[4].offsetX , y + res.texSun[4].offsetY);
        }
        pEffect.draw(batch, delta);

    }

    /**
     * Runs the same per-frame logic as present() with every x shifted by mDrawX. Unlike present(),
     * the end of a boosted spin here also inverts drSunEyes.
     */
    public void presentMenu(SpriteBatch batch, float delta, float mDrawX) {
        if (coefSun > 250.f) coefSun = 250.f;

        angleSun = (angleSun + coefSun * delta) % 360f;
        if (coefSun > 10.f) {
            coefSun -= 90.f * delta;
            if (coefSun < 10.f) {
                coefSun = 10.f;
                sun = false;
                timeSun = 0.f;
                drSunEyes *= -1.f;
                mAnimSun.setAnimation(14.f, AnimatedFrame.AnimationMode.PINGPONG, 0, 0, null);
            }
        }

        scaleSun += drScaleSun * delta;
        if (scaleSun > 1.2f) {
            drScaleSun *= -1.f;
            scaleSun = 1.2f;
        } else if (scaleSun < 0.9f) {
            drScaleSun *= -1.f;
            scaleSun = 0.9f;
        }

        timeSun += delta;
        if ((timeSun > 5.f && drSunEyes == -1.f) || (timeSun > 2.f && drSunEyes == 1.f)) {
            drSunEyes *= -1.f;
            randomEyes = ((int) (2 * Math.random()) + 1) * 2;
            mAnimSun.setAnimation(14.f, AnimatedFrame.AnimationMode.PINGPONG, randomEyes, 0, null);
            if (timeSun > 4.f) timeSun = 0.f;

        }
        batch.draw(res.texSun[0], x + mDrawX + res.texSun[0].offsetX , y + res.texSun[0].offsetY, res.texSun[0].getRegionWidth() * 0.5f, res.texSun[0].getRegionHeight() * 0.5f,
                res.texSun[0].getRegionWidth(), res.texSun[0].getRegionHeight(), scaleSun, scaleSun, angleSun);

        batch.draw(res.texSun[0], x + mDrawX + res.texSun[0].offsetX , y + res.texSun[0].offsetY, res.texSun[0].getRegionWidth() * 0.5f, res.texSun[0].getRegionHeight() * 0.5f,
                res.texSun[0].getRegionWidth(), res.texSun[0].getRegionHeight(), 1.f, 1.f, angleSun);

        batch.draw(res.texSun[1], x + mDrawX + res.texSun[1].offsetX , y + res.texSun[1].offsetY);



        if (!sun) {
            batch.draw(mAnimSun.getKeyFrame(), x + mDrawX + mAnimSun.getOffsetX() , y + mAnimSun.getOffsetY(), mAnimSun.getFrameWidth() * 0.5f,
                    mAnimSun.getFrameHeight() * 0.5f, mAnimSun.getFrameWidth(), mAnimSun.getFrameHeight(), drSunEyes, 1.f, 0f);

            batch.draw(res.texSun[2], x + mDrawX + res.texSun[2].offsetX , y + res.texSun[2].offsetY);
        } else {
            batch.draw(res.texSun[3], x + mDrawX + res.texSun[3].offsetX , y + res.texSun[3].offsetY);
            batch.draw(res.texSun[4], x + mDrawX + res.texSun[4].offsetX , y + res.texSun[4].offsetY);
        }
        // The particle origin follows the shifted position each frame.
        pEffect.setPosition(x + mDrawX + res.texSun[0].getRegionWidth() * 0.5f, y + res.texSun[0].getRegionHeight() * 0.5f);

        pEffect.draw(batch, delta);
    }

    /**
     * Touch coordinates must be in the same space as rect. Each hit multiplies the current speed
     * by 8 and restarts the particles, even mid-spin.
     */
    public void sun(float touchX, float touchY) {
        if (rect.contains(touchX, touchY)) {
            coefSun *= 8.f;
            sun = true;
            pEffect.start();
        }
    }


}
