/*
 * Shows a splash ad and then opens LoadSoActivity, finishing itself so it is not left on the back
 * stack. onCreate builds the ad object and calls requestAd, whose listener either navigates at
 * once on error or leaves navigation to the canJump handshake with onPause and onResume. That
 * handshake makes sure the next screen opens only while this activity is in the foreground.
 */
package com.mf.hunziluzhandui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public class SplashAvtiviey extends Activity {

    private final String AD_TAG_ID = "YOUR_SPLASH_AD_TAG_ID";
    public FrameLayout splash_container;
    public LinearLayout linearLayout;
    private MMAdSplash mAdSplash;
    /**
     * Example: onResume sets it true, so a dismissal while visible jumps immediately. If an ad
     * click moves the user away, onPause clears it, the dismissal only sets it true, and the next
     * onResume performs the jump.
     */
    private boolean canJump = false;
    /**
     * Passed to the ad config as splashAdTimeOut.
     */
    private int timeout = 1000;
    public static String TAG = "zzz";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splash_container = findViewById(R.id.splash_container);
        linearLayout = findViewById(R.id.slogan_view_group);
        mAdSplash = new MMAdSplash(this, AD_TAG_ID);
        mAdSplash.onCreate();
        Log.e(TAG, "onCreate: " + mAdSplash);

        requestAd();

    }

    private void requestAd() {
        MMAdConfig config = new MMAdConfig();
        config.supportDeeplink = true;
        // Requested creative size is a 1080 by 1920 portrait image.
        config.imageHeight = 1920;
        config.imageWidth = 1080;
        config.splashAdTimeOut = timeout;
        config.setSplashActivity(this);
        config.setSplashContainer(splash_container);

        mAdSplash.load(config, new MMAdSplash.SplashAdInteractionListener() {

            @Override
            public void onAdDismissed() {
                // Only leave once the activity is in the foreground; otherwise onResume will do it
                if (canJump) {
                    goDummyHomePage();
                } else {
                    canJump = true;
                }
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onError(MMAdError error) {
                Log.e(TAG, "onError: " + error);
                // On failure the slogan group is made visible before leaving.
                linearLayout.setVisibility(View.VISIBLE);
                goDummyHomePage();
            }

            @Override
            public void onAdShow() {
                // The slogan group is hidden while the ad covers the container.
                linearLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdSkip() {
                Log.e(TAG, "onAdSkip: ");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canJump) {
            goDummyHomePage();
        }
        canJump = true;
    }

    /**
     * finish() removes the splash from the back stack, so Back from the next screen does not
     * return here.
     */
    public void goDummyHomePage() {
        Intent intent = new Intent(SplashAvtiviey.this, LoadSoActivity.class);
        startActivity(intent);
        this.finish();
    }
}
