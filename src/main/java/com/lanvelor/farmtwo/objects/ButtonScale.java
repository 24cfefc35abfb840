/*
 * Implements a touch button as a libGDX InputAdapter that receives raw touch events. Coordinates
 * are converted by GameManager.getScreenX/getScreenY and checked with contains against the region
 * plus padding. One pointer at a time owns the button through lastFingerId. While pressed, present
 * draws the region shrunk by coefScale around its centre. Press and slide transitions play
 * sound_1, release plays sound_2, and each transition is forwarded to the IButton listener.
 */
package com.lanvelor.farmtwo.objects;

import com.lanvelor.farmtwo.GameManager;
import com.lanvelor.farmtwo.SoundManager;
import com.lanvelor.farmtwo.interfaces.IButton;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class ButtonScale extends InputAdapter{

	private IButton listener;
	private TextureAtlas.AtlasRegion button;
	/**
	 * Sound ids for SoundManager; -1 means no sound.
	 */
	private  int sound_1;
	private  int sound_2;
	private float posX;
	private float posY;
	
	private float width;
	private float height;
	
	/**
	 * isState is true while a pointer holds the button. lastFingerId is that pointer, or -1 when
	 * the button is free.
	 */
	private boolean isState = false;
	private boolean isStateShow = false;
	private int lastFingerId = -1;	
	private float deltaXScale;
	private float deltaYScale;
	/**
	 * Pressed scale. For a 100x50 region it draws 93x46.5, shifted by 3.5 and 1.75 so it stays
	 * centred.
	 */
	private float coefScale = 0.93f;

	/**
	 * Padding that widens the hit box beyond the region on each side.
	 */
	private float deltaX_L;
	private float deltaX_R;	
	private float deltaY_T;
	private float deltaY_B;
	
	public ButtonScale(TextureAtlas.AtlasRegion asset, int sound_1, int sound_2, float x, float y, float deltaX_L, float deltaX_R, float deltaY_T, float deltaY_B, IButton listener){
		this.listener = listener;
		this.button = asset;
		this.sound_1 = sound_1;
		this.sound_2 = sound_2;
		this.posX = x;
		this.posY = y;
		this.deltaX_L = deltaX_L;
		this.deltaX_R = deltaX_R;
		this.deltaY_T = deltaY_T;
		this.deltaY_B = deltaY_B;
		
		
		// With no region the hit box is only the padding, and both draw methods skip drawing.
		if (asset != null){
			width = button.getRegionWidth();
			height = button.getRegionHeight();
		}
		else {
			width = 0;
			height = 0;
		}
	}
	
	public void present(SpriteBatch batch){
		if (isState || isStateShow){
			if (button != null) batch.draw(button, posX + button.offsetX + deltaXScale, posY + deltaYScale, button.getRegionWidth() * coefScale, button.getRegionHeight() * coefScale);
		}else if( button != null){			
			batch.draw(button, posX, posY);			
		}
	}
	
	/**
	 * A negative x scale mirrors the region about its centre. The pressed state uses -coefScale,
	 * so it both mirrors and shrinks.
	 */
	public void presentFlipHorizontal(SpriteBatch batch){
		if (isState || isStateShow){
			if (button != null) batch.draw(button, posX + button.offsetX, posY + button.offsetY, button.getRegionWidth() * 0.5f, button.getRegionHeight() * 0.5f, button.getRegionWidth(), button.getRegionHeight(), -coefScale, coefScale, 0);
		}else if( button != null){			
			batch.draw(button, posX + button.offsetX, posY + button.offsetY, button.getRegionWidth() * 0.5f, button.getRegionHeight() * 0.5f, button.getRegionWidth(), button.getRegionHeight(), -1, 1, 0);			
		}
	}
	
	@Override
	public boolean touchDown (int screenX, int screenY, int pointer, int button) {
		if (contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY))) {
			if (lastFingerId == -1) {
				isState = true;
				lastFingerId = pointer;
				deltaXScale = width * (1 - coefScale) * 0.5f;
				deltaYScale =  height * (1 - coefScale) * 0.5f;
				if (sound_1 != -1) SoundManager.SoundFile.play(sound_1);
				listener.onTouchDown();
				return true;
			}
		} 
		return false;
	}
	
	@Override
	public boolean touchDragged (int screenX, int screenY, int pointer) {
		screenX = GameManager.getScreenX(screenX);
		screenY = GameManager.getScreenY(screenY);
		if (contains(screenX, screenY) && lastFingerId == pointer){
			
				listener.onTouchMoved();
				deltaXScale = width * (1 - coefScale) * 0.5f;
				deltaYScale =  height * (1 - coefScale) * 0.5f;
				
		} 
		else if (contains(screenX, screenY) && lastFingerId == -1 && pointer != -1) {
				isState = true;
				lastFingerId = pointer;
				if (sound_1 != -1) SoundManager.SoundFile.play(sound_1);
				listener.onTouchMoved();
				deltaXScale = width * (1 - coefScale) * 0.5f;
				deltaYScale =  height * (1 - coefScale) * 0.5f;		
		}
		else if (!contains(screenX, screenY) && lastFingerId == pointer ) {					
				isState = false;
				lastFingerId = -1;				
				if (sound_1 != -1) SoundManager.SoundFile.play(sound_1);				
				listener.offState();
				deltaXScale = 0;
				deltaYScale =  0;
		}
		
		return false;
	
	}
	
	@Override
	public boolean touchUp (int screenX, int screenY, int pointer, int button) {
		// onTouchUp fires only when the owning pointer lifts inside the hit box.
		if (contains(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY))) {
			if ( lastFingerId == pointer) {
				isState = false;
				lastFingerId = -1;				
				if (sound_2 != -1) SoundManager.SoundFile.play(sound_2);				
				listener.onTouchUp();
				deltaXScale = 0;
				deltaYScale =  0;
				return true;
			}
		} 
		return false;
	}
	
	/**
	 * Bounds are inclusive. For example, posX 100, width 80 and 10 padding per side accept x from
	 * 90 to 190. deltaY_T extends above the top, deltaY_B below the bottom.
	 */
	public boolean contains(int screenX, int screenY) {
		return screenX >= posX - deltaX_L &&  screenX <= posX + deltaX_R + width 
			&& screenY >= posY - deltaY_B && screenY <= posY + deltaY_T + height;
	}
	
	/**
	 * Moves both the drawing and the hit box.
	 */
	public void setPosition(float x, float y) {
		this.posX = x;
		this.posY = y;
	}
	
	public float getX(){
		return this.posX; 
	}
	
	public float getY(){
		return this.posY;
	}
}
