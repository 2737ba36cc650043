/*
 * Stand-in for the ad service's SDK, which no registry here serves: only what HomeActivity calls.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
