/*
 * Runs under Robolectric to check the start-up path: the application starting the platform and ad
 * SDKs, the launcher splash handing off to LoadSoActivity, and LoadSoActivity handing off to the
 * game screen. Splash timing comes from MMAdSplash, whose dismissal is due SHOW_MILLIS after a
 * successful load, so tests advance the main looper clock by that much. MiMoNewSdk.failingLoads is
 * static state shared by every test, raised by one test and put back by the @After hook.
 */
package com.mf.hunziluzhandui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashAvtivieyTest {

    /**
     * The count is static and outlives a test, so a leftover value would make the next test's
     * first loads fail.
     */
    @After
    public void loadsSucceed() {
        MiMoNewSdk.failingLoads = 0;
    }

    /**
     * Pops the next started intent off the shadow's queue, so a second call sees a later start;
     * null means nothing has been started since the last pop.
     */
    static String startedClass(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void appStartsPlatformAndAdSdk() {
        // Robolectric creates the manifest's Application before the test body, so its onCreate has
        // already run by this point.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(MyApplication.miSplashEnd);
        // The first log under this tag is the init call, which logs appId then appName.
        assertEquals("init YOUR_MI_APP_ID 游戏", ShadowLog.getLogsForTag("MiMoNewSdk").get(0).msg);
    }

    /** The README's start command: the launcher from the manifest, through to the game screen. */
    @Test
    public void launcherRunsThroughToGameScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The launcher is resolved from the merged manifest instead of naming the splash class, so
        // a change of launcher entry is tested as well.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> splashClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(splashClass).setup().get();
        // By the end of this advance both the queued load answer and the dismissal posted
        // SHOW_MILLIS after it have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MMAdSplash.SHOW_MILLIS));
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoadSoActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Passes the intent the splash started, as Android would when starting LoadSoActivity.
        Activity load = Robolectric.buildActivity(LoadSoActivity.class, home).setup().get();
        Intent game = shadowOf(load).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(load.isFinishing());
        UnityPlayerActivity screen = Robolectric.buildActivity(UnityPlayerActivity.class, game).setup().get();
        // Runs the queued load answers so the reward video has reached the game screen before mAd
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.mAd.getValue());
    }

    @Test
    public void shownAdHidesSloganAndDismissalWhilePausedWaitsForResume() {
        ActivityController<SplashAvtiviey> controller = Robolectric.buildActivity(SplashAvtiviey.class).setup();
        SplashAvtiviey splash = controller.get();
        // The successful load answer shows the ad, and a shown ad must hide linearLayout.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, splash.linearLayout.getVisibility());
        controller.pause();
        // The dismissal falls due while the activity is paused, and no intent may be started then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MMAdSplash.SHOW_MILLIS));
        assertNull(startedClass(splash));
        // Resuming must carry out the held-back hand-off at once, without further idling.
        controller.resume();
        assertEquals(LoadSoActivity.class.getName(), startedClass(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loadErrorShowsSloganAndOpensHomeAtOnce() {
        // Only the next load fails, so the splash gets onError with code 1.
        MiMoNewSdk.failingLoads = 1;
        // create() alone, with no resume, is enough: the error path must open home at once and not
        // wait for the activity to come to the front.
        SplashAvtiviey splash = Robolectric.buildActivity(SplashAvtiviey.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, splash.linearLayout.getVisibility());
        assertEquals(LoadSoActivity.class.getName(), startedClass(splash));
        assertTrue(splash.isFinishing());
    }
}
