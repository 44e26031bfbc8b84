// Stand-in for the ad library's listener, which no registry serves: its callbacks do nothing.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }
}
