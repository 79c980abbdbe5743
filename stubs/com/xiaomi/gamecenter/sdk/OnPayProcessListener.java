// Stand-in for the Xiaomi game-center SDK (not the real one): a listener of MiCommplatform.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
