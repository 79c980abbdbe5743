/*
 * Runs once at process start, before any activity, to initialise the Xiaomi game-center SDK and
 * the MiMo ad SDK. The app info object and the splash-end flag are kept in static fields so other
 * code in the process can read them after onCreate has run.
 */
package com.mf.hunziluzhandui;

import android.app.Application;
import android.util.Log;

import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class MyApplication extends Application {
    public static boolean miSplashEnd;
    public static MiAppInfo appInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        appInfo = new MiAppInfo();
        appInfo.setAppId("YOUR_MI_APP_ID");
        appInfo.setAppKey("YOUR_MI_APP_KEY");

        MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {
            @Override
            public void onMiSplashEnd() {
                // Starts false and is only set here, when the SDK reports that its own splash has
                // finished.
                miSplashEnd = true;
            }

            @Override
            public void finishInitProcess(List<String> init, int stat) {
                Log.i("Demo", "Init success");
            }
        });

        // Both debug and staging modes are turned off.
        MiMoNewSdk.init(MyApplication.this, "YOUR_MI_APP_ID", getString(R.string.app_name),
                new MIMOAdSdkConfig.Builder()
                        .setDebug(false)
                        .setStaging(false).build());

    }
}
