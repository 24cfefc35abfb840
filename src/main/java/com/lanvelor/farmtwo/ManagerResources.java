package com.lanvelor.farmtwo;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
* <h1>Manager for processing resources</h1>
*/
class ManagerResources { 
	private transient AssetManager manager; /** Manager for resources (textures) */
	private SpriteBatch batch;
	
	private final transient GameManager gr;

/**
* Constructor
* @param gr reference to the main class 
*/	
	ManagerResources(GameManager gr) {
		this.gr = gr;
	}

/**	
* Initialize the manager (using resources).
* @param resources reference to the class resources.
*/ 
	void createManager(Resources resources) {
		// Managed textures are reloaded through this manager after the GL context is lost.
		Texture.setAssetManager(resources.getManager());
		manager = resources.getManager();
		batch = new SpriteBatch();
		batch.setProjectionMatrix(gr.getCamera().combined);		
	}

/**	
* Start restoring textures.
* @param restoringFinished notify restoring is complete 
*/ 
	void startRestoring(RestoringFinished restoringFinished) {
		// update() returns true only once every queued asset is loaded, so call this each frame
		// until the callback runs.
		if (manager.update()) {
			// final restoration procedures
			restoringFinished.restoreCompleted();
		} else {
			/** While restoring, do some thing */
			batch.begin();
			batch.end();
		}
	}
	
/**
* Release the batch when the game closes.
*/
	void dispose() {
		batch.dispose();
	}

	public static boolean resume = false;

/**	
* <h1>An interface that notifies the end of restoration texture</h1>
*/ 
	public interface RestoringFinished {
		public void restoreCompleted();
	}
}
