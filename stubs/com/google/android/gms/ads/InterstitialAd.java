// Stand-in for the ad library's full-screen ad, which no registry serves: it never loads an ad, so
// it is never loading, never loaded, and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public boolean isLoading() {
        return false;
    }

    public boolean isLoaded() {
        return false;
    }

    public void loadAd(AdRequest request) {
    }

    public void show() {
    }
}
