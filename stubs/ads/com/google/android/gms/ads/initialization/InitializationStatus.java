/*
 * Stand-in for the Google Mobile Ads service (not served here).
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
