/*
 * Declares one call that requests an interstitial ad be shown.
 */
package com.lanvelor.farmtwo.interfaces;

public interface IAdsResolver {
    void showInterstitialAd();
}
