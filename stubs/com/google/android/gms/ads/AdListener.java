/* Stand-in for the Google Mobile Ads SDK class of this name (not served by Maven Central): ad event callbacks. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(int errorCode) {}
}
