/*
 * Stand-in for the ad service's SDK, which no registry here serves: only what HomeActivity calls.
 */
package com.google.android.gms.ads;

public class AdListener {

    /**
     * The ad was closed.
     */
    public void a() {
    }
}
