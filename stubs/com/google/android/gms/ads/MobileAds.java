/*
 * Stand-in for the ad service's SDK, which no registry here serves: only what HomeActivity calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String appId) {
        // No ad service is reached from here.
    }
}
