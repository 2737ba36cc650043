/*
 * Stand-in for the ad service's SDK, which no registry here serves: only what HomeActivity calls.
 * With no network, a loaded request makes the ad loaded; it has nothing to show, so showing it
 * counts as shown and closed at once.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Unlike the real SDK, this loads without requiring an ad unit ID.
        loaded = true;
    }

    /**
     * True while an ad is loaded and not yet shown.
     */
    public boolean a() {
        return loaded;
    }

    /**
     * Shows the loaded ad, which closes at once.
     */
    public void b() {
        loaded = false;
        if (listener != null) {
            listener.a();
        }
    }
}
