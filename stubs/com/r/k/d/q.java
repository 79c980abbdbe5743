// Stand-in for the remote ad switch (not the real service): it answers the fields below, which a
// test may set.
package com.r.k.d;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class q {
    /** What Control() answers: 0 turns the timed interstitial off. */
    public static int control = 1;
    /** What endsaShow() answers: seconds between timed interstitials. */
    public static int interval = 30;
    /** What time_Contorl() answers. */
    public static int timeControl = 0;

    public static void t(Context context, Activity activity, String appId, String channel) {
        Log.i("q", "t " + appId + " " + channel);
    }

    public static int Control() {
        return control;
    }

    public static int endsaShow() {
        return interval;
    }

    public static int time_Contorl() {
        return timeControl;
    }
}
