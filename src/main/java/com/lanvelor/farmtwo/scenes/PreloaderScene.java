/*
 * Shows the logo screen while the game's assets load, then opens the menu. The constructor loads
 * the language-specific logo images and the menu music synchronously, then starts the music
 * looping. Each frame, present draws the logos and then calls update. After ten frames, update
 * queues the full asset load and advances it frame by frame. It runs loadCompleted once the queue
 * empties and, two seconds later, switches to Menu a single time.
 */
package com.lanvelor.farmtwo.scenes;

import com.lanvelor.farmtwo.GameManager;
import com.lanvelor.farmtwo.Language;
import com.lanvelor.farmtwo.Resources;
import com.lanvelor.farmtwo.Scene;
import com.lanvelor.farmtwo.SoundManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class PreloaderScene extends Scene implements InputProcessor {
	private GameManager gr;
	private Resources res;

	private SpriteBatch batch;
	
	private Texture texBgBack;
	
	private Texture texBgBack2;
	
	/**
	 * Frame counter, capped at 10, that delays the asset load.
	 */
	private float updateCount;
	/**
	 * startLoad is set once loading is queued, setNewScene once Menu has been created, and
	 * isLoaded once loadCompleted has run.
	 */
	private boolean startLoad;
	private boolean setNewScene;
	private boolean isLoaded;
	private float timeToStart = 0;
	
	public PreloaderScene(GameManager gr) {
		this.gr = gr;
		
		res = gr.getResources();
		
		batch = new SpriteBatch();
		batch.setProjectionMatrix(this.gr.getCamera().combined);
		
		res.getManager().load("gfx/logo.png", Texture.class, res.getTextureParameter());
		if (Language.language == Language.Locale.RU) {
			res.getManager().load("gfx/ru/logo.png", Texture.class, res.getTextureParameter());
		} else {
			res.getManager().load("gfx/en/logo.png", Texture.class, res.getTextureParameter());
		}
		res.getManager().load("sounds/music_menu.ogg", Music.class);
		// finishLoading blocks until these three assets are ready, so the get calls below can
		// fetch them.
		res.getManager().finishLoading();
		texBgBack = res.getManager().get("gfx/logo.png", Texture.class);
		if (Language.language == Language.Locale.RU) {
			texBgBack2 = res.getManager().get("gfx/ru/logo.png", Texture.class);
		} else {
			texBgBack2 = res.getManager().get("gfx/en/logo.png", Texture.class);
		}
		
		// The menu music starts looping before the main asset load begins.
		SoundManager.initMusic(SoundManager.NUMBER_MUSIC_FILE);
		SoundManager.addMusic(res.getManager().get("sounds/music_menu.ogg", Music.class), SoundManager.MUSIC_MENU);
		SoundManager.MusicFile.play(SoundManager.MUSIC_MENU);
		SoundManager.MusicFile.setLooping(SoundManager.MUSIC_MENU, true);
		
		updateCount = 0;
		startLoad = false;
		setNewScene = false;
		isLoaded = false;
	}

	@Override
	public void update(float deltaTime) {
		// Wait a few frames so the logo is shown before loading starts
		if (updateCount < 10) ++updateCount;
		if (!startLoad && updateCount == 10) {
			startLoad = true;
			res.load();
		}
		if (startLoad) {
			// AssetManager.update() loads a bit per call and returns true once its queue is empty.
			// isLoaded makes loadCompleted run only once.
			if (res.getManager().update()) {
				if (!isLoaded) {
					res.loadCompleted();
					isLoaded = true;
				}
			}
		}
		if (isLoaded) {
			timeToStart += deltaTime;
			// setNewScene keeps Menu from being created again on later frames before this scene is
			// replaced.
			if (timeToStart >= 2 && !setNewScene) {
				setNewScene = true;
				gr.setScene(new Menu(gr));
			}
		}
	}

	@Override
	public void present(float deltaTime) {
		// Clears the screen to white, then draws both logo images at the origin.
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		
		batch.begin();
		
		batch.draw(texBgBack, 0, 0);
		batch.draw(texBgBack2, 0, 0);
		
		batch.end();
		
		// update runs after the frame is drawn, so the frame that triggers the switch to Menu is
		// already complete.
		update(deltaTime);
	}

	@Override
	public void dispose() {
		// Unloads the same language-specific logo that the constructor loaded, then disposes the
		// batch.
		res.getManager().unload("gfx/logo.png");
		if (Language.language == Language.Locale.RU) {
			res.getManager().unload("gfx/ru/logo.png");
		} else {
			res.getManager().unload("gfx/en/logo.png");
		}
		batch.dispose();
	}

	@Override
	public Scene setScene(int index) {
		Scene newScene = null;
		
		// Only index 1 is recognised, and it opens the menu. Any other value returns null.
		switch (index) {
		case 1: newScene = new Menu(gr); break;
		}
		
		if (newScene != null) {
			gr.setScene(newScene);
		}
		
		return newScene;
	}
	
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}
	
	@Override
	public boolean keyUp(int keycode) {
		return false;
	}
	
	@Override
	public boolean keyTyped(char character) {
		return false;
	}
	
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}
	
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}
	
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}
	
	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}
	
	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
