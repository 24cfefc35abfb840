/*
 * Reads the static ads flag from the "prefs" preferences when an "ads" key exists; otherwise the
 * flag keeps Java's default of false.
 */
package com.lanvelor.farmtwo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Data {

    private Preferences save;

    public static boolean ads;


    public Data() {

        resetData();

        save = Gdx.app.getPreferences("prefs");
        if (save.contains("ads")) {
            loadData();
        }

    }

    public void loadData() {
        ads = save.getBoolean("ads");
    }

    public void resetData() {
    }
}
