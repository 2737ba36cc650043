/*
 * Stand-in for the crash-reporting service's Fabric SDK, which no registry here serves. It holds
 * only what NameMakerApp calls; there is no service to report crashes to, so nothing is sent.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
        // No crash-reporting service is reached from here.
    }
}
