/*
 * Represents one food entry in a vertical picker column at x 724. setYPosition scrolls it relative
 * to its starting y. present sizes and fades it by its distance from y 150: inside 100..200 it is
 * full size and opaque. When chosen, a half-transparent texEat[0] marker is drawn at (724,150).
 * presentRandomEat draws texEat[0] growing with a timer.
 */
package com.lanvelor.farmtwo.objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Eat {

	private float x, alpha;
	private float startY;
	private float y;
	private int id;
	private int idEat;
	private boolean chose;

	private TextureAtlas.AtlasRegion texEat[];

	public Eat(TextureAtlas.AtlasRegion texEat[], float y, int i) {
		x = 724;
		this.texEat = texEat;
		this.y = y;
		startY = y;
		id = i;
		idEat = 0;

	}

	public void present(SpriteBatch batch) {
		float scaleXY = 1;

		// The band 100..200, or a chosen item, keeps scale 1.
		if (y > 100 && y < 200 || chose) {

			if (chose) {
				// The batch colour's alpha is changed and then reset to 1 so later draws are
				// unaffected.
				Color color = batch.getColor();
				color.a = 0.5f;
				batch.setColor(color);

				batch.draw(texEat[0], 724 + texEat[0].offsetX, 150 + texEat[0].offsetY);
				color.a = 1;
				batch.setColor(color);
			}
		} else {

			if (y > 0 && y < 300) {

				if (y > 150) {

					// Scale peaks at 1.0 at y 100 or 200 and falls to 0.5 at the edges. For
					// example, y 250 and y 50 both give 0.75. Outside 0..300 the scale is 0.65.
					scaleXY = 0.5f + (300 - y) * 0.005f;
				} else {
					scaleXY = 0.5f + y * 0.005f;
				}
			} else
				scaleXY = 0.65f;
		}

		// A chosen item keeps its last alpha.
		if (!chose) {

			alpha = scaleXY;
		}
		// Clamped after alpha is taken, so an edge item can fade to about 0.5 while still drawn at
		// 0.7 size.
		if (scaleXY < 0.7f)
			scaleXY = 0.7f;

		Color color = batch.getColor();
		color.a = alpha;
		batch.setColor(color);
		batch.draw(texEat[idEat], x + texEat[idEat].offsetX, y + texEat[idEat].offsetY, texEat[idEat].getRegionWidth() * 0.5f, texEat[idEat].getRegionHeight() * 0.5f, texEat[idEat].getRegionWidth(), texEat[idEat].getRegionHeight(), scaleXY,
				scaleXY, 0);
		color.a = 1;
		batch.setColor(color);
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Sets the absolute y as startY plus the scroll offset.
	 */
	public void setYPosition(int deltay) {

		this.y = deltay + startY;

	}

	public void setIdEat(int id) {
		idEat = id;
	}

	public void setChose(boolean b) {
		chose = b;
	}

	public float getY() {
		return y;
	}

	public float getX() {
		return x;
	}

	public int getId() {
		return id;
	}

	/**
	 * Scale is 0.1 plus the timer, so the item grows from a dot.
	 */
	public void presentRandomEat(SpriteBatch batch, float timerRandomEat, int x, int y) {

		batch.draw(texEat[0], x + texEat[0].offsetX, y + texEat[0].offsetY, texEat[0].getRegionWidth() * 0.5f, texEat[0].getRegionHeight() * 0.5f, texEat[0].getRegionWidth(), texEat[0].getRegionHeight(), 0.1f + timerRandomEat, 0.1f + timerRandomEat, 0);
	}

}
