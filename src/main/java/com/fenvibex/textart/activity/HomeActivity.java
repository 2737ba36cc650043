/*
 * Start screen that sizes the logo to a square as wide as the display and gates the camera button
 * behind storage permissions and an ad counter. Each press either shows the interstitial and
 * resets the stored counter, or raises the counter and opens MainActivity. The listener's a()
 * callback also starts MainActivity. A granted permission re-enters the camera handler, which asks
 * for the next missing permission until none remain.
 */
package com.fenvibex.textart.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvibex.textart.NameMakerApp;
import com.fenvibex.textart.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.HashSet;
import java.util.Set;

public class HomeActivity extends Activity {
    private ImageView logoView;
    private final String tag = getClass().getSimpleName();
    private InterstitialAd interstitialAd;
    /**
     * A HashSet, so permissions are requested in hash order rather than the order they were added.
     */
    private Set<String> permissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        MobileAds.initialize(this, getString(R.string.app_id));
        logoView = (ImageView) findViewById(R.id.logo);
        permissions = new HashSet<>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        loadInterstitialAd();

        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // The cast needs the logo's parent to be a RelativeLayout. Width and height both take the
        // display width, so a 1080-pixel-wide screen gives a 1080x1080 logo.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) logoView.getLayoutParams();
        lp.width = size.x;
        lp.height = size.x;

    }

    /**
     * The view argument is unused, which lets onRequestPermissionsResult call this with null.
     */
    public void onClickCamera(View v) {
        if (hasMissingPermissions(permissions)) {
            requestMissingPermissions();
        } else {
            // Show the interstitial once more than three openings have been counted
            if (interstitialAd.a() && NameMakerApp.getInstance().getStoredIndex() > 3) {
                interstitialAd.b();
                NameMakerApp.getInstance().setStoredIndex(0);
            } else {
                // The counter also rises while a() is false. From 0, four presses (0→1→2→3→4) open
                // MainActivity directly, and the check 4 > 3 can first pass on the fifth.
                NameMakerApp.getInstance().setStoredIndex(NameMakerApp.getInstance().getStoredIndex() + 1);
                startActivity(new Intent(HomeActivity.this, MainActivity.class));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!interstitialAd.a()) {
            loadInterstitialAd();
        }
    }

    /**
     * Asks only for the first missing permission, under request code 1, then stops; later ones are
     * requested after each grant.
     */
    public void requestMissingPermissions() {
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                ActivityCompat.requestPermissions(HomeActivity.this, new String[]{permission}, 1);
                break;
            }
        }
    }

    /**
     * Below API 23 permissions are granted at install, so this reports true without checking.
     */
    public boolean hasPermission(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(HomeActivity.this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is read, since each request carries one permission; a denial
        // leaves things as they are until the next press.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onClickCamera(null);
        }
    }

    public boolean hasMissingPermissions(Set<String> permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(HomeActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            }
        }
        return false;
    }

    private void loadInterstitialAd() {
        // Each call builds a new ad object, replacing the previous one and its listener.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.adunit_intersial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void a() {
                startActivity(new Intent(HomeActivity.this, MainActivity.class));
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

    }

    /**
     * Both link handlers open a fixed web address with ACTION_VIEW; startActivity throws
     * ActivityNotFoundException if no app can handle it.
     */
    public void onClickSeeAppMore(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio")));
    }

    public void onClickPointBlur(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.partialblur")));
    }

}
