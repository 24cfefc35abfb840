/*
 * Runs the libGDX application. create builds the resources, saved data, language, a 1024 by 600
 * camera, the resource manager and the sprite batch, then starts on a PreloaderScene. Each render
 * clears the screen, sets the viewport and clamps the frame time. It then either restores
 * resources after a resume or draws the background pass and lets the current scene present itself.
 * setScene swaps scenes and disposes the one being replaced. getScreenX and getScreenY map screen
 * pixels into the fixed game coordinates, using the viewport values kept by ScreenManager.
 */
package com.lanvelor.farmtwo;

import com.lanvelor.farmtwo.interfaces.IActionResolver;
import com.lanvelor.farmtwo.interfaces.IAdsResolver;
import com.lanvelor.farmtwo.scenes.PreloaderScene;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class GameManager extends ApplicationAdapter {
    public static final int WIN_WIDTH_CONST = 1024;
    public static final int WIN_HEIGHT_CONST = 600;

    private SpriteBatch batch;


    public IActionResolver actionResolver;
    public IAdsResolver adsResolver;

    protected OrthographicCamera mCamera;
    protected Resources mResources;
    protected Data mData;
    protected Language mLanguage;


    private final transient ManagerResources mManagerResources;

    private ManagerResources.RestoringFinished pRestoringFinished;

    public GameManager(IActionResolver actionResolver, IAdsResolver adsResolver) {

        this.actionResolver = actionResolver;
        this.adsResolver = adsResolver;
        this.mManagerResources = new ManagerResources(this);
        // Clears the static resume flag once restoring finishes, so render goes back to drawing
        // the scene.
        this.pRestoringFinished = new ManagerResources.RestoringFinished() {
            @Override
            public void restoreCompleted() {
                ManagerResources.resume = false;
            }
        };

    }

    private Scene scene;

    @Override
    public void create() {

        mResources = new Resources();

        mData = new Data();

        mLanguage = new Language(actionResolver.getLanguage());

        mCamera = new OrthographicCamera(WIN_WIDTH_CONST, WIN_HEIGHT_CONST);
        // Centers the camera so world x runs from 0 to 1024 and y from 0 to 600.
        mCamera.position.set(WIN_WIDTH_CONST / 2f, WIN_HEIGHT_CONST / 2f, 0.0f);
        mCamera.update();

        mManagerResources.createManager(mResources);


        batch = new SpriteBatch();

        batch.setProjectionMatrix(mCamera.combined);

        // Catches the back key so it goes to the game instead of the system.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        scene = new PreloaderScene(this);

    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
        // The GL context was recreated: render restores the textures before the scene goes on.
        ManagerResources.resume = true;
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        ScreenManager.setViewport();


        deltaTime = Gdx.graphics.getDeltaTime();
        // A frame longer than 0.1 s, such as the first one after a pause, is replaced by 0.017 s
        // so the scene doesn't jump ahead.
        if (deltaTime > 0.1f) {
            deltaTime = 0.017f;
        }

        // While the flag is set, no scene is drawn, and startRestoring is called on every frame
        // until its callback clears the flag.
        if (ManagerResources.resume) {
            mManagerResources.startRestoring(pRestoringFinished);
        } else {
            drawMaxBg();
            scene.present(deltaTime);
        }
    }

    private float deltaTime;

    private void drawMaxBg() {
        batch.begin();
        {
            ScreenManager.beginMaxBg(mCamera, batch);


            ScreenManager.endMaxBg(mCamera, batch);

        }
        batch.end();
    }

    @Override
    public void resize(int width, int height) {

        ScreenManager.resize(width, height);

    }


    public static int getScreenX(int x) {
        // Integer arithmetic truncates. Example: with svX 0 and svW 2048, pixel 1024 maps to
        // 1024*1024/2048 = 512.
        return ((x - ScreenManager.svX) * WIN_WIDTH_CONST / ScreenManager.svW);
    }

    public static int getScreenY(int y) {
        // Subtracting from the height flips the axis, since screen y grows downward and the
        // camera's y grows upward.
        return WIN_HEIGHT_CONST - ((y - ScreenManager.svY) * WIN_HEIGHT_CONST / ScreenManager.svH);
    }




    @Override
    public void dispose() {
        super.dispose();
        scene.dispose();
        batch.dispose();
        mManagerResources.dispose();
    }

    public void setScene(Scene s) {
        // The old scene is disposed before the swap, so callers must not use it again; create must
        // have run first, because scene is null before then.
        scene.dispose();
        scene = s;
    }

    public Scene getScene() {
        return scene;
    }

    public OrthographicCamera getCamera() {
        return mCamera;
    }

    public Resources getResources() {
        return mResources;
    }

    public Data getData() {
        return mData;
    }

}
