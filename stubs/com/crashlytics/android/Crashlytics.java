/*
 * Stand-in for the crash-reporting service's Crashlytics kit, which no registry here serves:
 * the kit that NameMakerApp hands to Fabric.with.
 */
package com.crashlytics.android;

public class Crashlytics {
}
