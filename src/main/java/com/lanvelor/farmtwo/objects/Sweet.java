/*
 * Draws a star slot at (startX, 10). Once sweet() is called, the slot becomes a filled star with a
 * squash-and-stretch bounce, a growing, fading halo and a particle burst. sweet() only sets the
 * flag and starts the effect; present() must run each frame to advance the animation. All
 * animation progress lives in the fields and is never reset.
 */
package com.lanvelor.farmtwo.objects;

import com.lanvelor.farmtwo.GameManager;
import com.lanvelor.farmtwo.Resources;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Sweet {
    private int startX;
    /**
     * These are the filled star's width and height scales, plus the halo scale, which also drives
     * alpha.
     */
    private float scaleProduktWidth = 1.f, scaleProduktHeight = 1.f, scaleAlpha = 1.f, alpha = 1.f;
    private Resources res;
    /**
     * The three bounce stage flags are set in order; star switches the drawing from the empty
     * texture to the filled one.
     */
    private boolean scaleProdukt1, scaleProdukt2, scaleProdukt3, star;
    private ParticleEffect pEffect;

    public Sweet(GameManager mGmanager, int startX) {
        this.res = mGmanager.getResources();
        this.startX = startX;

        pEffect = new ParticleEffect();
        pEffect.load(Gdx.files.internal("particle/salut.p"), Gdx.files.internal("particle"));
        pEffect.setPosition(startX + res.texStar[0].getRegionWidth() * 0.5f, 10f + res.texStar[0].getRegionHeight() * 0.5f);

    }

    public void present(SpriteBatch batch, float delta) {
        if (!star) batch.draw(res.texStar[0], startX, 10);
        else {
            // The bounce runs in three stages chosen by the flags. First it widens to 1.3 and
            // flattens to 0.8, then narrows to 0.8 and stretches to 1.3, then settles at 1. Each
            // axis's rate matches its distance, so every stage takes about 0.1 s; for example,
            // width covers 0.3 at 3 per second.
            if (!(scaleProdukt1 && scaleProdukt2 && scaleProdukt3)) {
                if (!scaleProdukt1) {
                    if (scaleProduktWidth < 1.3f) {
                        scaleProduktWidth += 3f * delta;
                        if (scaleProduktWidth > 1.3f) scaleProduktWidth = 1.3f;
                    }
                    if (scaleProduktHeight > 0.8f) {
                        scaleProduktHeight -= 2f * delta;
                        if (scaleProduktHeight < 0.8f) scaleProduktHeight = 0.8f;
                    }
                    // Clamping to the exact limit above is what lets these float equality checks
                    // succeed.
                    if (scaleProduktWidth == 1.3f && scaleProduktHeight == 0.8f) scaleProdukt1 = true;
                } else if (!scaleProdukt2) {
                    if (scaleProduktWidth > 0.8f) {
                        scaleProduktWidth -= 5f * delta;
                        if (scaleProduktWidth < 0.8f) scaleProduktWidth = 0.8f;
                    }
                    if (scaleProduktHeight < 1.3f) {
                        scaleProduktHeight += 5f * delta;
                        if (scaleProduktHeight > 1.3f) scaleProduktHeight = 1.3f;
                    }
                    if (scaleProduktHeight == 1.3f && scaleProduktWidth == 0.8f) scaleProdukt2 = true;
                } else {
                    if (scaleProduktWidth < 1.f) {
                        scaleProduktWidth += 2f * delta;
                        if (scaleProduktWidth > 1.f) scaleProduktWidth = 1.f;
                    }
                    if (scaleProduktHeight > 1.f) {
                        scaleProduktHeight -= 3f * delta;
                        if (scaleProduktHeight < 1.f) scaleProduktHeight = 1.f;
                    }
                    if (scaleProduktWidth == 1f && scaleProduktHeight == 1f) scaleProdukt3 = true;
                }
            }

            // The halo grows from scale 1 to 3 at 1 per second while alpha = 1 - 0.5*(scale - 1)
            // falls from 1 to 0; at scale 2, alpha is 0.5. Once the scale is exactly 3, the halo
            // is no longer drawn.
            if (scaleAlpha != 3.f) {
                if (scaleAlpha < 3f) {
                    scaleAlpha += 1f * delta;

                    if (scaleAlpha > 3f) scaleAlpha = 3f;
                    alpha = 1f - 0.5f * (scaleAlpha - 1.f);
                    if (alpha < 0.01f) alpha = 0f;
                }
                Color color = batch.getColor();
                color.a = alpha;
                batch.setColor(color);

                batch.draw(res.texStar[2], startX, 10, res.texStar[2].getRegionWidth() * 0.5f, res.texStar[2].getRegionHeight() * 0.5f,
                        res.texStar[2].getRegionWidth(), res.texStar[2].getRegionHeight(), scaleAlpha, scaleAlpha, 0);
                // Alpha is set back to 1 so the star and later batch draws are opaque.
                color.a = 1.f;
                batch.setColor(color);
            }
            batch.draw(res.texStar[1], startX, 10, res.texStar[1].getRegionWidth() * 0.5f, res.texStar[1].getRegionHeight() * 0.5f,
                    res.texStar[1].getRegionWidth(), res.texStar[1].getRegionHeight(), scaleProduktWidth, scaleProduktHeight, 0);

            pEffect.draw(batch,delta);
        }
    }

    /**
     * A second call restarts only the particle effect, since the bounce and halo state stays
     * finished.
     */
    public void sweet() {
        pEffect.start();
        star = true;
    }


}
