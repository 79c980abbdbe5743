// Stand-in for the Xiaomi ad SDK (not the real one: no network, no ads drawn). Every load answers
// through the main looper: with an error while failingLoads, which a test may set, is above 0,
// else with a new ad.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdError;

import java.util.function.Consumer;

public class MiMoNewSdk {
    /** How many of the next loads fail. */
    public static int failingLoads = 0;

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config) {
        Log.i("MiMoNewSdk", "init " + appId + " " + appName);
    }

    /** Runs the answer to a load on the main looper; error is null for a load that succeeds. */
    public static void answerLoad(final Consumer<MMAdError> answer) {
        final MMAdError error = failingLoads > 0 ? new MMAdError(failingLoads--, "load failed") : null;
        new Handler(Looper.getMainLooper()).post(() -> answer.accept(error));
    }
}
