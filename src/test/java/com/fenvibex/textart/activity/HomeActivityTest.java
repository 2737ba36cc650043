/*
 * Checks HomeActivity and the app object under Robolectric. It covers the stored opening counter,
 * the square logo, and the two storage permissions that must both be granted before MainActivity
 * opens. It also covers the ad shown on every fifth opening and the buttons that open other apps'
 * pages. Started activities are read from the shadow's queue, so each check sees only what was
 * started after the previous one drained it.
 */
package com.fenvibex.textart.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.fenvibex.textart.NameMakerApp;
import com.fenvibex.textart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * The Robolectric application, which the first test expects to be a NameMakerApp.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Compares only component, action and data, so extras and flags may differ.
     */
    private void assertStarted(ShadowActivity home, Intent expected) {
        Intent started = home.getNextStartedActivity();
        assertEquals(expected.getComponent(), started.getComponent());
        assertEquals(expected.getAction(), started.getAction());
        assertEquals(expected.getData(), started.getData());
    }

    /**
     * Whether MainActivity was started since the last call; the permission requests start
     * activities too.
     */
    private boolean editorStarted(HomeActivity home) {
        boolean started = false;
        // Drains the whole queue rather than stopping at the first match, so the next call starts
        // from an empty queue; intents without a component don't count.
        for (Intent intent; (intent = shadowOf(home).getNextStartedActivity()) != null; ) {
            started |= intent.getComponent() != null
                    && MainActivity.class.getName().equals(intent.getComponent().getClassName());
        }
        return started;
    }

    @Test
    public void appStartsWithCounterAtZeroAndKeepsIt() {
        NameMakerApp nameMakerApp = (NameMakerApp) app;
        assertSame(nameMakerApp, NameMakerApp.getInstance());
        assertEquals(0, nameMakerApp.getStoredIndex());
        nameMakerApp.setStoredIndex(3);
        // Expects setStoredIndex to write through to that preferences file and key; -1 would show
        // a missing entry, and mode 0 is private.
        assertEquals(3, app.getSharedPreferences("preferencename", 0).getInt("prefiklan", -1));
    }

    @Test
    public void homeShowsLogoAsSquareAsWideAsScreen() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        View logo = home.findViewById(R.id.logo);
        int screenWidth = home.getWindow().getDecorView().getWidth();
        assertEquals(screenWidth, logo.getWidth());
        assertEquals(screenWidth, logo.getHeight());
    }

    @Test
    public void editorOpensOnlyOnceBothPermissionsAreGranted() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        ShadowActivity shadow = shadowOf(home);

        home.onClickCamera(null);
        // The test doesn't fix which permission comes first; it reads whichever was asked for.
        String first = shadow.getLastRequestedPermission().requestedPermissions[0];
        assertFalse(editorStarted(home));
        // The grant is stored on the application before the result arrives, so a permission check
        // made then sees it.
        shadowOf(app).grantPermissions(first);
        home.onRequestPermissionsResult(1, new String[]{first}, new int[]{PackageManager.PERMISSION_GRANTED});
        String second = shadow.getLastRequestedPermission().requestedPermissions[0];
        // The second request must be the other of the two.
        assertEquals(first.equals(READ) ? WRITE : READ, second);
        assertFalse(editorStarted(home));

        home.onRequestPermissionsResult(1, new String[]{second}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(editorStarted(home));

        // Granting the second permission after a denial still opens the editor.
        shadowOf(app).grantPermissions(second);
        home.onRequestPermissionsResult(1, new String[]{second}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(editorStarted(home));
    }

    @Test
    public void fifthOpeningShowsTheAdAndResumeLoadsANewOne() {
        // Both permissions are granted up front, so each tap goes straight to the counter and the
        // editor.
        shadowOf(app).grantPermissions(READ, WRITE);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        NameMakerApp nameMakerApp = NameMakerApp.getInstance();

        for (int opening = 1; opening <= 4; opening++) {
            home.onClickCamera(null);
            // Openings one to four raise the stored count to match.
            assertEquals(opening, nameMakerApp.getStoredIndex());
            assertTrue(editorStarted(home));
        }
        home.onClickCamera(null);
        // The fifth opening resets the count instead of storing 5.
        assertEquals(0, nameMakerApp.getStoredIndex());
        assertTrue(editorStarted(home));

        // The shown ad is no longer loaded: without a new one the count would go on to 5.
        controller.pause().resume();
        // Setting 4 makes the next tap a fifth opening without four more taps.
        nameMakerApp.setStoredIndex(4);
        home.onClickCamera(null);
        assertEquals(0, nameMakerApp.getStoredIndex());
        assertTrue(editorStarted(home));
    }

    @Test
    public void otherAppsOpenTheirPages() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // Each button starts a VIEW intent for a store page.
        home.onClickSeeAppMore(null);
        assertStarted(shadowOf(home), new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio")));
        home.onClickPointBlur(null);
        assertStarted(shadowOf(home), new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.partialblur")));
    }
}
