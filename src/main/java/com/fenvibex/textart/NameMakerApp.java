/*
 * Application subclass that registers Crashlytics through Fabric at startup, publishes itself
 * through a static reference, and keeps one integer counter in private shared preferences for
 * callers to read and overwrite.
 */
package com.fenvibex.textart;

import android.app.Application;
import android.content.SharedPreferences;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class NameMakerApp extends Application {
    public static NameMakerApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());

        // Assigned in onCreate, so getInstance returns null before the application has been
        // created.
        instance = this;
    }

    public static NameMakerApp getInstance() {
        return instance;
    }

    public int getStoredIndex() {
        SharedPreferences sprefs = getSharedPreferences("preferencename", MODE_PRIVATE);
        // Gives 0 when the key has never been written.
        return sprefs.getInt("prefiklan", 0);
    }

    public void setStoredIndex(int index) {
        SharedPreferences sprefs = getSharedPreferences("preferencename", MODE_PRIVATE);
        SharedPreferences.Editor editor = sprefs.edit();
        editor.putInt("prefiklan", index);
        editor.commit();
    }
}
