// Stand-in for the Xiaomi ad SDK (not the real one): a splash ad that, once loaded, is shown and
// dismissed SHOW_MILLIS later.
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMAdSplash {
    public static final long SHOW_MILLIS = 3000;

    public MMAdSplash(Context context, String tagId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final SplashAdInteractionListener listener) {
        MiMoNewSdk.answerLoad(error -> {
            if (error != null) {
                listener.onError(error);
            } else {
                // The config's container is ignored, so nothing is drawn into it as the real
                // splash would be.
                listener.onAdShow();
                new Handler(Looper.getMainLooper()).postDelayed(listener::onAdDismissed, SHOW_MILLIS);
            }
        });
    }

    public interface SplashAdInteractionListener {
        void onAdDismissed();

        void onAdClicked();

        void onError(MMAdError error);

        void onAdShow();

        void onAdSkip();
    }
}
