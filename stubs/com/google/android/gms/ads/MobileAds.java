// Stand-in for the ad library's entry point, which no registry serves: there is nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}
