/*
 * Drives UnityPlayerActivity under Robolectric the way the Unity game would. Lifecycle and input
 * are checked through the lines the UnityPlayer class logs under tag "Unity", and ad, exit and
 * purchase entry points are invoked by name from a separate thread. SDK answers are set through
 * static fields of q, MiMoNewSdk and MiCommplatform; as these are shared by every test, @Before
 * switches the timed interstitial off and @After restores each field's declared starting value.
 * Ads are observed through mAd1 (interstitial) and mAd (reward video): a different object after a
 * call shows that the shown ad was replaced by a new load.
 */
package com.mf.hunziluzhandui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.r.k.d.q;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * Lets a test drive later lifecycle steps of the activity start() built; each start()
     * overwrites it.
     */
    private ActivityController<UnityPlayerActivity> controller;

    @Before
    public void timerOff() {
        // q.Control() then answers 0, documented as switching the timed interstitial off; only the
        // timer test switches it back on.
        q.control = 0;
    }

    @After
    public void standInsToDefaults() {
        // Each value equals the field's declaration, so settings made by one test do not leak into
        // the next.
        q.control = 1;
        MiMoNewSdk.failingLoads = 0;
        MiCommplatform.loginCode = 0;
        MiCommplatform.exitCode = 10001;
        MiCommplatform.payCode = -18003;
    }

    private UnityPlayerActivity start() {
        // setup() runs create through resume; the idle that follows delivers the queued login and
        // ad load answers.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls a public method by name from a thread of its own, as the Unity game does, then idles. */
    private static void unityCalls(UnityPlayerActivity activity, String method) throws Exception {
        // join below blocks until the call returns, so everything the call queued on the main
        // looper is there for idle() to run.
        Thread unity = new Thread(() -> {
            try {
                UnityPlayerActivity.class.getMethod(method).invoke(activity);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        unity.start();
        unity.join();
        idle();
    }

    /** What the game screen told Unity, in order, as the UnityPlayer stand-in logged it. */
    private static List<String> unity(String prefix) {
        List<String> told = new ArrayList<>();
        // ShadowLog keeps the logs in the order they were written; an empty prefix returns every
        // line.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith(prefix)) {
                told.add(item.msg);
            }
        }
        return told;
    }

    @Test
    public void startTellsUnityLogsInPreloadsAdsAndAsksPermission() {
        UnityPlayerActivity activity = start();
        // The UnityPlayer view must be the first child of the content view.
        assertSame(activity.mUnityPlayer, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // Passes once the login answer, code 0 by default, has been handled and logged under tag
        // "zzz" with exactly this message.
        assertTrue(ShadowLog.getLogsForTag("zzz").stream().anyMatch(item -> item.msg.equals("finishLoginProcess: ")));
        assertNotNull(activity.mAd1.getValue());
        assertNotNull(activity.mAd.getValue());
        // READ_PHONE_STATE must be the only permission in the last request made during start-up.
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        controller.windowFocusChanged(false);
        // Copies the current configuration so that only the orientation differs;
        // ORIENTATION_LANDSCAPE is 2, the number logged below.
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        activity.onLowMemory();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        controller.pause().stop().destroy();
        // resume comes from setup(); the three memory calls give only two lowMemory lines, so one
        // of them is not forwarded; stop logs nothing and destroy logs quit.
        assertEquals(Arrays.asList("resume", "windowFocusChanged false", "configurationChanged 2",
                "lowMemory", "lowMemory", "pause", "quit"), unity(""));
    }

    @Test
    public void inputReachesUnity() {
        UnityPlayerActivity activity = start();
        // One timestamp for all synthetic events keeps them a consistent sequence.
        long now = SystemClock.uptimeMillis();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        // This constructor builds an ACTION_MULTIPLE event carrying the characters "ab", the third
        // key event.
        activity.dispatchKeyEvent(new KeyEvent(now, "ab", 0, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        MotionEvent hover = MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0);
        // Marks the hover as mouse input so it arrives as a pointer event on the generic-motion
        // path.
        hover.setSource(InputDevice.SOURCE_MOUSE);
        activity.dispatchGenericMotionEvent(hover);
        // Two key presses, the multi-character key, the touch and the hover must each reach
        // injectEvent exactly once.
        assertEquals(5, unity("injectEvent").size());
    }

    @Test
    public void timerShowsLoadedInterstitialAfter15sOnlyWhenSwitchedOn() throws Exception {
        UnityPlayerActivity off = start();
        // The switch changes between the two starts, so the test relies on each activity reading
        // it when created.
        q.control = 1;
        UnityPlayerActivity on = start();
        MMFullScreenInterstitialAd offAd = off.mAd1.getValue();
        MMFullScreenInterstitialAd onAd = on.mAd1.getValue();
        // Waits 16 s of real time, one more than the 15 s the test name gives, rather than
        // advancing the looper clock; idle() then runs whatever was queued by then.
        Thread.sleep(16000);
        idle();
        // A shown interstitial is replaced by a fresh load, so a new non-null object on the
        // switched-on screen means the timer showed one, while the switched-off screen keeps its
        // first ad.
        assertSame(offAd, off.mAd1.getValue());
        assertNotNull(on.mAd1.getValue());
        assertNotSame(onAd, on.mAd1.getValue());
    }

    @Test
    public void sceneInterstitialsShowAtMostOnceAMinute() throws Exception {
        UnityPlayerActivity activity = start();
        for (String scene : new String[]{"EnterStartGame", "EnterSelectGame", "EnterMainGame", "GameWin", "GameOver", "GamePause"}) {
            // Resetting lastTime1 puts the first call of each scene outside the once-a-minute gate
            // the test name gives.
            activity.lastTime1 = 0;
            MMFullScreenInterstitialAd loaded = activity.mAd1.getValue();
            unityCalls(activity, scene);
            assertNotNull(scene, activity.mAd1.getValue());
            assertNotSame(scene, loaded, activity.mAd1.getValue());

            loaded = activity.mAd1.getValue();
            // A second call straight after falls inside the gate, so the same ad must stay loaded.
            unityCalls(activity, scene);
            assertSame(scene, loaded, activity.mAd1.getValue());
        }

        activity.lastTime1 = 0;
        // With no interstitial loaded, GameOver must leave lastTime1 at 0, so the gate stays open,
        // and start a load that the next idle answers.
        activity.mAd1.setValue(null);
        activity.GameOver();
        assertEquals(0, activity.lastTime1);
        idle();
        assertNotNull(activity.mAd1.getValue());
    }

    @Test
    public void rewardVideosSendTheCallbackOfTheirCaller() throws Exception {
        UnityPlayerActivity activity = start();
        // Each reward entry point paired with the Unity object and method its callback must reach;
        // the argument is empty, hence the "()".
        String[][] rewards = {
                {"LightTip", "BattleSceneAdvertisement.LightTipCallBack"},
                {"UnlockNorMC", "SelectSceneAdvertisement.NorMCCallBack"},
                {"UnlockAbNorMC", "SelectSceneAdvertisement.AbNorMCCallBack"},
                {"RainyWeatherMode", "SelectSceneAdvertisement.RainyWeatherModeCallBack"},
                {"SnowWeatherMode", "SelectSceneAdvertisement.SnowWeatherModeCallBack"},
                {"PlusTime", "BattleSceneAdvertisement.PlusTimeCallBack"}};
        for (String[] reward : rewards) {
            // Clears the log so each round sees only its own UnitySendMessage.
            ShadowLog.clear();
            MMRewardVideoAd loaded = activity.mAd.getValue();
            unityCalls(activity, reward[0]);
            // Exactly one callback per watched video, and the shown video is then replaced by a
            // new load.
            assertEquals(Collections.singletonList("UnitySendMessage " + reward[1] + "()"), unity("UnitySendMessage"));
            assertNotNull(reward[0], activity.mAd.getValue());
            assertNotSame(reward[0], loaded, activity.mAd.getValue());
        }
    }

    @Test
    public void failedLoadsAreRetriedAndRewardWithNoneLoadedToastsAndReloads() throws Exception {
        // The first two answered loads fail; both ads still arriving after start-up shows that
        // each failed load leads to another.
        MiMoNewSdk.failingLoads = 2;
        UnityPlayerActivity activity = start();
        assertNotNull(activity.mAd1.getValue());
        assertNotNull(activity.mAd.getValue());

        for (String reward : new String[]{"LightTip", "UnlockNorMC", "UnlockAbNorMC", "RainyWeatherMode", "SnowWeatherMode", "PlusTime"}) {
            // With no video loaded, each entry point must show the fixed toast text and start a
            // load instead of showing anything.
            activity.mAd.setValue(null);
            ShadowToast.reset();
            unityCalls(activity, reward);
            assertEquals(reward, "视频未加载成功", ShadowToast.getTextOfLatestToast());
            assertNotNull(reward, activity.mAd.getValue());
        }
        // Nothing was shown in any round, so no reward callback may have been sent.
        assertTrue(unity("UnitySendMessage").isEmpty());
    }

    @Test
    public void exitEndsTheProcessOn10001Only() throws Exception {
        UnityPlayerActivity activity = start();
        // With the default exit answer 10001, every exit entry point must kill the current
        // process.
        for (String exit : new String[]{"ExitGame", "GameQuit", "U3DToAndroidExit"}) {
            ShadowProcess.clearKilledProcesses();
            unityCalls(activity, exit);
            assertTrue(exit, ShadowProcess.wasKilled(Process.myPid()));
        }
        ShadowProcess.clearKilledProcesses();
        // Back must be consumed, must end the process after idle the same way, and must not be
        // passed to Unity's injectEvent.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(unity("injectEvent").isEmpty());

        // Any other exit answer must leave both the process and the activity alive.
        MiCommplatform.exitCode = 10002;
        ShadowProcess.clearKilledProcesses();
        unityCalls(activity, "ExitGame");
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void purchaseTellsUnityOnlyWhenPaid() throws Exception {
        UnityPlayerActivity activity = start();
        // Each failing pay code paired with the string resource its toast must show.
        int[][] answers = {{-18003, R.string.demo_payment_failed}, {-18004, R.string.demo_payment_cancel},
                {-18005, R.string.demo_already_purchased}};
        for (int[] answer : answers) {
            MiCommplatform.payCode = answer[0];
            unityCalls(activity, "GameSPBuy");
            assertEquals(activity.getString(answer[1]), ShadowToast.getTextOfLatestToast());
        }
        assertTrue(unity("UnitySendMessage").isEmpty());

        // Only code 0 counts as paid and sends MenuController.GameSPBuyCallBack, once.
        MiCommplatform.payCode = 0;
        unityCalls(activity, "GameSPBuy");
        assertEquals(Collections.singletonList("UnitySendMessage MenuController.GameSPBuyCallBack()"), unity("UnitySendMessage"));
    }

    @Test
    public void loginAnswer102AsksToLogIn() {
        // Set before start(), since the login answer is requested during start-up.
        MiCommplatform.loginCode = -102;
        UnityPlayerActivity activity = start();
        assertEquals(activity.getString(R.string.demo_payment_please_login), ShadowToast.getTextOfLatestToast());
    }
}
