/*
 * Stand-in for the Google Mobile Ads service (not served here). No network: loadAd puts the ad in
 * loading, then, posted on the main looper, in loaded (onAdLoaded); show() of a loaded ad shows it
 * and closes it at once (onAdClosed). Each step is written to EVENTS, so a run can tell what the
 * ad service was asked to do.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAd {
    public static final List<String> EVENTS = new ArrayList<String>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener = new AdListener() {
    };
    private boolean loading, loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        EVENTS.add("load");
        handler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loaded = true;
                EVENTS.add("loaded");
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        EVENTS.add("shown");
        EVENTS.add("closed");
        listener.onAdClosed();
    }
}
