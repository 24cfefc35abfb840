package com.lanvelor.farmtwo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
* <h1>Screen manager</h1>
*/
public class ScreenManager {	
	/**
	 * Because this is 0, maxScale always stays 0, so the scene area keeps the exact 1024:600
	 * ratio.
	 */
	private static final float SCREEN_SCALE = 0.0F;
	
	private static final int WIN_WIDTH_MAX = 1024;
	private static final int WIN_HEIGHT_MAX = 768;
	
	static int svW, svH, svX, svY;
	
	private static int cmW, cmH, cmX, cmY;
	private static float maxScale;
	
	// Ratios used: 1024x600 scene (1.7066667), 1024x768 max area (1.3333334), 768/600 (1.28)
	static void resize(int width, int height) {	
		 int currWidth = Gdx.graphics.getWidth();
		 int currHeight = Gdx.graphics.getHeight();
		 float currRatio = currWidth / (float) currHeight;
		 
		 // This is an exact float comparison. Only windows whose ratio rounds to exactly this
		 // value take this branch.
		 if (1.7066667F == currRatio) {
			 svW = currWidth; svH = currHeight;
			 svX = 0; svY = 0;
			 
			 cmW = currWidth;
			 cmH = (int) (currWidth / 1.3333334F);
			 cmX = 0;
			 cmY = (currHeight - cmH) / 2;
		 } else if (currWidth > currHeight * 1.7066667F) {
			 maxScale = Math.min(Math.abs(1.7066667F - currRatio), SCREEN_SCALE);		 
			 svW = (int) (currHeight * (1.7066667F + maxScale));
			 svH = currHeight;
			 svX = (currWidth - svW) / 2;
			 svY = 0;
			
			 cmW = svW;
			 cmH = (int) (currHeight * 1.28F);
			 cmX = (currWidth - svW) / 2;
			 cmY = (currHeight - cmH) / 2;
		 } else if (currWidth < currHeight * 1.7066667F) {
			 if (currHeight > currWidth / 1.3333334F) {
				 maxScale = Math.min(Math.abs(1.3333334F - currRatio), SCREEN_SCALE);
			 }
			 svW = currWidth;
			 svH = (int) (currWidth / (1.7066667F - maxScale));
			 svX = 0;
			 svY = (currHeight - svH) / 2;
			 
			 cmW = currWidth;
			 cmH = (int) (currWidth / (1.3333334F - maxScale));
			 cmX = 0;
			 cmY = (currHeight - cmH) / 2;
		 }
		 
		 Gdx.gl.glViewport(svX, svY, svW, svH);		 
	}

/**	
* Set the area to display the scene.
*/
    static void setViewport() {
    	Gdx.gl.glViewport(svX, svY, svW, svH);
    }

/**	
* Returns the screen coordinate X for any logical width
* @param x logical width
* @return screen coordinate X
*/   
	public static int getScreenX(int x) {
		// resize must have run first, since an svW of 0 throws ArithmeticException. With svX 26
		// and svW 1228, x 640 maps to 512.
		return (x - svX) * GameManager.WIN_WIDTH_CONST / svW;
	}

/**	
* Returns screen coordinate Y at any logical height
* @param y logical height
* @return screen coordinate Y
*/
	public static int getScreenY(int y) {
		// Flips Y, because window y grows downward while scene y grows upward. This assumes the
		// top bar is as tall as svY.
		return GameManager.WIN_HEIGHT_CONST - (y - svY) * GameManager.WIN_HEIGHT_CONST / svH;
	}

/**	
* Returns the screen coordinate X for any logical width (by max viewport)
* @param x logical width
* @return screen coordinate X
*/
    static public int getMaxScreenX(int x) {
        return (x - cmX) * WIN_WIDTH_MAX / cmW;
    }

/**	
* Returns screen coordinate Y at any logical height (by max viewport)
* @param y logical height
* @return screen coordinate Y
*/
    static public int getMaxScreenY(int y) {
        return WIN_HEIGHT_MAX - (y - cmY) * WIN_HEIGHT_MAX / cmH;
    }

/**	
* Set the item to display the scene in the maximum available area.
* @param camera the camera
* @param batch SpriteBatch object
*/
    static void beginMaxBg(OrthographicCamera camera, SpriteBatch batch) {
        // Pair with endMaxBg, which restores the 1024x600 camera and the scene viewport.
        camera.setToOrtho(false, WIN_WIDTH_MAX, WIN_HEIGHT_MAX);
        batch.setProjectionMatrix(camera.combined);
        Gdx.gl.glViewport(cmX, cmY, cmW, cmH);
    }

/**	
* Restore default item to display the scene.
* @param camera the camera
* @param batch SpriteBatch object
*/
    static void endMaxBg(OrthographicCamera camera, SpriteBatch batch) {
        camera.setToOrtho(false, GameManager.WIN_WIDTH_CONST, GameManager.WIN_HEIGHT_CONST);
        batch.setProjectionMatrix(camera.combined);
        Gdx.gl.glViewport(svX, svY, svW, svH);
    }
}
