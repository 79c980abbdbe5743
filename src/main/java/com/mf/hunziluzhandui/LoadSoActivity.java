/*
 * Holds no state and sets no layout; all its work is the hand-off in onCreate, which runs once per
 * launch.
 */
package com.mf.hunziluzhandui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * The home page that the splash opens: it opens the game screen and finishes, so back never
 * returns here.
 */
public class LoadSoActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Android requires the super call here and throws SuperNotCalledException without it.
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(LoadSoActivity.this, UnityPlayerActivity.class);
        startActivity(intent);
        this.finish();
    }
}
