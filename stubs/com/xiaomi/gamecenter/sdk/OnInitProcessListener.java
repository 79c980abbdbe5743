// Stand-in for the Xiaomi game-center SDK (not the real one): a listener of MiCommplatform.
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void onMiSplashEnd();

    void finishInitProcess(List<String> init, int stat);
}
