// Stand-in for the ads SDK's ad listener, which no registry here serves: the callbacks that the
// app overrides, none of which the stand-in InterstitialAd ever calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int code) {
    }

    public void onAdLoaded() {
    }
}
