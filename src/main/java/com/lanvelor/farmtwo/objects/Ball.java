/*
 * Animates a balloon that rises, sways sideways and spins, and pops when tapped. Each present call
 * advances the motion, redraws the sprite and moves the hit rectangle to the new position. ball
 * then tests a tap against that rectangle and sets a pop flag. The next present calls use the flag
 * to grow the sprite, respawn it lower with fresh random motion and play a sound. A particle burst
 * started at the tap point is drawn every frame.
 */
package com.lanvelor.farmtwo.objects;

import com.lanvelor.farmtwo.GameManager;
import com.lanvelor.farmtwo.Resources;
import com.lanvelor.farmtwo.SoundManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class Ball {

	private Resources res;
	private float deltaXBall;
	private float yBall;
	private int drBall;
	private float angleBall;
	private int deltaX;
	private int speedY;
	private int xStart;
	private float yStart;
	private float scale = 1f;
	private boolean boom;
	private int id;
	private Rectangle rect;
	private ParticleEffect pEffect;
	
	public Ball(GameManager gm, int id){
		this.res = gm.getResources();
		this.id = id;
		// Values come from small discrete sets: sway 50..130 in steps of 20, rate 20..40 in steps
		// of 10, rise speed 200..240 in steps of 10.
		deltaX = (int)(Math.random() * 5) * 20+50;
		drBall = (int)(Math.random() * 3) * 10+20;
		speedY = (int)(Math.random() * 5) * 10+200;
		xStart = (int)(Math.random() * 1000);
		yStart = (int) (Math.random() * 600);
		// The hit box uses the unscaled region size, so it does not grow while popping.
		rect = new Rectangle(xStart + deltaXBall, -yStart + yBall, res.texBall[id].getRegionWidth(), res.texBall[id].getRegionHeight());
		pEffect = new ParticleEffect();
		pEffect.load(Gdx.files.internal("particle/salut.p"), Gdx.files.internal("particle"));
	}
	
	public void present(SpriteBatch batch, float dt){		
		// The drawn y is yBall - yStart, so the balloon is drawn from -yStart until it reaches
		// 600. yStart is never re-rolled, so a respawn keeps the same vertical range.
		if (yBall < yStart + 600){
			angleBall += drBall * dt;
			// Sideways speed is twice the spin rate. At either bound the direction reverses and
			// the offset is clamped. For example, with deltaX 70 the offset swings between -70 and
			// 70.
			deltaXBall += drBall * dt * 2;
			if (deltaXBall > deltaX || deltaXBall < -deltaX){
				drBall*=-1;
				if (deltaXBall > 0) deltaXBall = deltaX; else deltaXBall = -deltaX;
			}
			yBall += speedY * dt;
			batch.draw(res.texBall[id], xStart + deltaXBall,   -yStart + yBall, res.texBall[id].getRegionWidth() * 0.5f, res.texBall[id].getRegionHeight() * 0.5f, res.texBall[id].getRegionWidth(), res.texBall[id].getRegionHeight(), scale, scale, angleBall);
		}
		else {
			// Drops the balloon 700 units with new random motion. No sprite is drawn on that
			// frame. For example, with yStart 300, yBall goes from 900 to 200 and the balloon
			// reappears at drawn y -100.
			yBall-=700;
			deltaX = (int)(Math.random() * 5) * 20+50;
			drBall = (int)(Math.random() * 3) * 10+20;
			speedY = (int)(Math.random() * 5) * 10+200;
			xStart = (int)(Math.random() * 1000);
			scale = 1;
			boom = false;
		}
		
		// Scale grows 2 per second, so it passes 1.2 about 0.1 s after a tap. The balloon then
		// respawns 600 lower and the pop sound plays.
		if (boom){
			scale+=2 * dt;
			if (scale > 1.2f){
				yBall-=600;
				deltaX = (int)(Math.random() * 5) * 20+50;
				drBall = (int)(Math.random() * 3) * 10+20;
				speedY = (int)(Math.random() * 5) * 10+200;
				xStart = (int)(Math.random() * 1000);
				scale = 1;
				boom = false;
				SoundManager.SoundFile.play(SoundManager.SOUND_BALLON);
			}
		}
		rect.setPosition(xStart + deltaXBall, -yStart + yBall);
		// Drawn every frame so the effect keeps advancing. Nothing shows until ball starts it.
		pEffect.draw(batch, dt);
	}
	
	/**
	 * Tests against the rectangle set by the previous present. On a hit it starts the pop and
	 * places the burst half a texture size from the tap.
	 */
	public boolean ball(float x, float y){
		
		if (rect.contains(x, y)){
			boom = true;
			pEffect.setPosition(x + res.texBall[id].getRegionWidth() * 0.5f, y + res.texBall[id].getRegionHeight() * 0.5f);
			pEffect.start();
			return true;
		}
		
		return false;
	}
}
