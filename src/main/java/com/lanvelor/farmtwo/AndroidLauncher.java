/*
 * Hosts the libGDX game in an Android activity and answers the game's calls into the platform.
 * onCreate sets up a fullscreen, immersive window with the accelerometer and compass off, builds a
 * GameManager with this activity as both its action resolver and its ads resolver, and puts the
 * game view in a RelativeLayout. It also starts the Mobile Ads SDK and creates one interstitial ad
 * object, which showInterstitialAd and the ad-closed listener load and show on the UI thread.
 */
package com.lanvelor.farmtwo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.lanvelor.farmtwo.interfaces.IActionResolver;
import com.lanvelor.farmtwo.interfaces.IAdsResolver;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AndroidLauncher extends AndroidApplication implements IActionResolver, IAdsResolver {
    private Activity mActivity;

    private InterstitialAd interstitialAd;
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;

        // Keeps the display on while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useImmersiveMode = true;
        cfg.useAccelerometer = false;
        cfg.useCompass = false;


        RelativeLayout layout = new RelativeLayout(this);

        // Sets fullscreen and clears the flag that would force the status bar to stay visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // Passing this twice lets the game reach openUrl, getLanguage and showInterstitialAd
        // through its two interfaces.
        View gameView = initializeForView(new GameManager(this,this), cfg);
        layout.addView(gameView);

        setContentView(layout);


        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // No ad is requested here, so the first showInterstitialAd call only starts a load, and a
        // later call shows it.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AD_UNIT_ID);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
                // A closed interstitial can't be shown again, so a new request is made unless one
                // is already loading or loaded.
                if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                }
            }
        });

    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // A long press of the search key is consumed here and never reaches default handling;
        // other keys go to the superclass.
        if(keyCode == KeyEvent.KEYCODE_SEARCH){
            return true;
        }
        else{
            return(super.onKeyLongPress(keyCode, event));
        }
    }



    @Override
    public void openUrl(final String url) {
        // The game may call this off the UI thread, so starting the activity is posted to the UI
        // thread.
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        url));
                // If no app can handle the URL, startActivity throws; the exception is swallowed
                // so the game keeps running.
                try {
                    mActivity.startActivity(i);
                } catch (Exception e) {
                }
            }

        });
    }

    @Override
    public String getLanguage() {
        // Returns the locale's toString form, such as en_US, which GameManager.create passes to
        // Language.
        return getResources().getConfiguration().locale.toString();
    }

    @Override
    public void showInterstitialAd() {
        // InterstitialAd is only touched on the UI thread, so the whole check runs in a posted
        // Runnable.
        runOnUiThread(new Runnable() {
            public void run() {
                if (interstitialAd != null) {
                    // A ready ad is shown; otherwise a load starts unless one is already running,
                    // so repeated calls during loading don't stack requests.
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            interstitialAd.loadAd(adRequest);
                        }
                    }
                }
            }
        });
    }
}
