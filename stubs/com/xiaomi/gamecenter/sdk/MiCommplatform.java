// Stand-in for the Xiaomi game-center platform (not the real SDK: no sign-in, no billing). Each
// call answers its listener through the main looper with the code held below, which a test may
// set; a payment answers unpaid (-18003) unless a test sets it.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.Collections;

public class MiCommplatform {
    public static int loginCode = 0;
    public static int exitCode = 10001;
    public static int payCode = -18003;

    private static final MiCommplatform INSTANCE = new MiCommplatform();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        listener.onMiSplashEnd();
        listener.finishInitProcess(Collections.<String>emptyList(), 0);
    }

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void onMainActivityCreate(Activity activity) {
    }

    public void onMainActivityDestory() {
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        final int code = loginCode;
        main.post(() -> listener.finishLoginProcess(code, code == 0 ? new MiAccountInfo() : null));
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        final int code = exitCode;
        main.post(() -> listener.onExit(code));
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, final OnPayProcessListener listener) {
        // buyInfo is ignored: the answer is the preset payCode for any product and count, with no
        // payment screen as in the real SDK.
        final int code = payCode;
        main.post(() -> listener.finishPayProcess(code));
    }
}
