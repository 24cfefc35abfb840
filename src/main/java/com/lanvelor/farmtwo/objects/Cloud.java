/*
 * Draws a cloud that drifts right at speedX units per second from xStart. In present, once it
 * passes xEnd it returns to xStart and moves up 30 units. If that puts it above 590, it drops 180
 * instead. presentMenu moves it twice as fast, wraps at 5120 and adds the Menu.x scroll offset.
 */
package com.lanvelor.farmtwo.objects;

import com.lanvelor.farmtwo.GameManager;
import com.lanvelor.farmtwo.Resources;
import com.lanvelor.farmtwo.scenes.Menu;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Cloud {

	private Resources res;
	private float xStart;
	private float xEnd;
	private float scaleX;
	private float scaleY;
	private int speedX;
	private int y;
	private float x;
	public static int i;
	
	public Cloud(GameManager gm, float xStart, float xEnd, int speedX, int y, float scaleX, float scaleY, float xFill){
		this.res = gm.getResources();
		this.xStart = xStart;
		this.xEnd = xEnd;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.speedX = speedX;
		this.y = y;
		this.x = xFill;
	}
	
	public void present(SpriteBatch batch, float dt){
		// The wrap is checked before moving. For example, y 580 becomes 610, which exceeds 590, so
		// it becomes 430.
		if (x + xStart > xEnd){
			x = 0;
			y +=30;
			if (y > 590) { y-=180;}
		}
		x += speedX * dt;
		batch.draw(res.texCloud, xStart + x, y, res.texCloud.getRegionWidth() * 0.5f, res.texCloud.getRegionHeight() * 0.5f, res.texCloud.getRegionWidth(), res.texCloud.getRegionHeight(), scaleX, scaleY, 0);
	}
	
	public void presentMenu(SpriteBatch batch, float dt){
		x += speedX * dt * 2;
		// Checked after moving, unlike present. Adding Menu.x makes clouds follow the menu scroll.
		if (x + xStart > 5120){
			x = 0;
			y +=30;
			if (y > 590) { y-=180;}
		}
		batch.draw(res.texCloud, x + xStart + Menu.x, y, res.texCloud.getRegionWidth() * 0.5f, res.texCloud.getRegionHeight() * 0.5f, res.texCloud.getRegionWidth(), res.texCloud.getRegionHeight(), scaleX, scaleY, 0);
	}
	
}
