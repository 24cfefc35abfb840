package com.lanvelor.farmtwo;

/** 
 * The abstract class for the all scenes in game.
 */
public abstract class Scene {
	abstract public void update(float delta);
	abstract public void present(float delta);

    /**
     * Subclasses return the Scene to switch to for the given number.
     */
    abstract public Scene setScene(int scene);

    abstract public void dispose();
}
