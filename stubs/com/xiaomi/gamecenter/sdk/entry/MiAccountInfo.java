// Stand-in for the Xiaomi game-center SDK (not the real one): the signed-in account.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
}
