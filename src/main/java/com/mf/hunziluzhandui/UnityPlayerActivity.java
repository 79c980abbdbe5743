/*
 * Hosts the Unity player as the activity's only view and forwards lifecycle, focus, memory and
 * input events to it, while exposing public methods the game calls to show ads, buy and exit.
 * onCreate creates the player, starts MiCommplatform and its login, preloads one interstitial and
 * one reward video, sets up analytics, then starts the periodic interstitial timer in ad(). Loaded
 * ads sit in two MutableLiveData slots, mAd1 for the interstitial and mAd for the reward video; a
 * non-null value means ready, and showing an ad clears the slot and starts the next load once the
 * ad reports shown. Reward requests store adIndex before showing, and video completion uses it to
 * pick which Unity object and method get the callback. Login errors and purchases pass through the
 * main-thread handler, and purchase success is reported to Unity with UnitySendMessage.
 */
package com.mf.hunziluzhandui;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Toast;

import com.r.k.d.q;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Activity that the Unity game runs in; its public methods are the entry points the game calls for
 * ads, payment and exit, and all ad state lives in its fields.
 */
public class UnityPlayerActivity extends Activity {
    /**
     * Message code for the handler's purchase case; it sits beside the negative login result codes
     * -18006 and -102 that are posted to the same handler.
     */
    private static final int ID_PAYMENT = 10000;

    /**
     * Time in milliseconds of the last call that check_Time let through; 0 until the first one,
     * and set back to 0 when a gated call finds no interstitial ready, so the next gated call
     * passes at once.
     */
    public long lastTime1;
    public String TAG = "zzz";
    /**
     * Picks the orientation for both ad loads; loadInterstitial only issues a load request while
     * this is true.
     */
    public boolean isHorizontal = true;
    /**
     * Set to "1" through "6" by each reward entry point before showReward, then read in
     * onAdVideoComplete to route the callback; as a single field, a newer request overwrites it
     * before an earlier video ends.
     */
    public String adIndex = "";
    public String payIndex = "";
    protected UnityPlayer mUnityPlayer;

    private MMAdRewardVideo mAdHorRewardVideo;//横向视频
    private final String AD_HORIZONTAL_TAG_ID = "YOUR_REWARD_VIDEO_TAG_ID";//横向视频ID
    /**
     * Holds the loaded reward video or null; callers test getValue() for null before calling
     * showReward. setValue must run on the main thread, as LiveData requires.
     */
    public MutableLiveData<MMRewardVideoAd> mAd = new MutableLiveData<>();//横向视频

    private MMAdFullScreenInterstitial mHroFullScreenInterstitialAd;
    private final String HRO_AD_TAG_ID = "YOUR_INTERSTITIAL_TAG_ID";//插屏ID
    /**
     * Interstitial counterpart of mAd: non-null means an interstitial is ready for
     * showInterstitialAd.
     */
    public MutableLiveData<MMFullScreenInterstitialAd> mAd1 = new MutableLiveData<>();

    private final String PRODUCT_CODE = "YOUR_PRODUCT_CODE";//商品代码

    /**
     * Same object as this, assigned in onCreate; null before that, so ad SDK calls and
     * runOnUiThread calls through it only work after onCreate has set it.
     */
    public UnityPlayerActivity mActivity;
    /**
     * Created in ad() and cancelled in onDestroy.
     */
    private Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        // mActivity has to be set before createAd and ad() below, because both hand it to the ad
        // SDK or use it to post work to the main thread.
        mActivity = UnityPlayerActivity.this;
        setContentView(mUnityPlayer);
        // Gives the player focus so key events go to it first.
        mUnityPlayer.requestFocus();
        //小米初始化
        MiCommplatform.getInstance().onMainActivityCreate(this);
        // Starts sign-in; the result arrives later in finishLoginProcess, which may post an error
        // code to the handler.
        login();
        //初始化广告
        createAd();
        //友盟初始化
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "xiaomi", 1, null);
        // Manual page mode means analytics sessions are driven by the MobclickAgent.onResume and
        // onPause calls in the lifecycle methods.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        UMConfigure.setProcessEvent(true);

        // The phone state permission is checked only from API 26 up. ad() runs in all three
        // branches, so the interstitial timer starts whether or not permission is granted;
        // requestPermissions is asynchronous and its outcome is not waited for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //先判断有没有权限
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
                Log.e("aaaa", "未授权,去授权");
                ad();
            } else {
                Log.e("aaaa", "已授权...");
                ad();
                Log.e("开关", "==========");
            }
        } else {
            Log.e("aaaa", "版本<=8.0");
            ad();
            Log.e("开关", "==========");
        }

        handler.sendMessage(handler.obtainMessage(5555555, null));
    }

    //定时展示插屏广告
    public void ad() {
        // The Timer is kept in mTimer so that onDestroy can cancel it. Nothing is scheduled on it
        // when q.Control() returns 0.
        mTimer = new Timer();
        // q.t is called before q.Control() is read. This method uses only the returned values: a
        // nonzero q.Control() enables the schedule, and q.endsaShow() gives the repeat period in
        // seconds.
        q.t(this, UnityPlayerActivity.this, "910238", "2030");
        Log.e("zzz", "ad: " + q.Control());
        if (q.Control() != 0) {
            // First tick after 15000 ms, then every q.endsaShow() * 1000 ms; for example, 30 gives
            // a tick every 30000 ms.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's own thread, so the ad work is posted to the
                    // main thread, where LiveData setValue and the ad SDK calls run.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e(TAG, "=======");
                            Log.e(TAG, "MainThread" + q.endsaShow());
                            Log.e(TAG, "MainThread1" + q.time_Contorl());
                            // Timer ticks skip check_Time and leave lastTime1 unchanged. When no
                            // interstitial is ready, the tick only starts a load, and the next
                            // tick can show it.
                            if (mAd1.getValue() != null) {
                                showInterstitialAd();
                            } else {
                                loadInterstitial();
                            }
                        }
                    });
                }
            }, 15000, q.endsaShow() * 1000);
        }
    }

    /**
     * Both ad objects must exist and have had onCreate called before any load, because
     * loadInterstitial and loadRewardAd use these fields directly.
     */
    public void createAd() {
        mHroFullScreenInterstitialAd = new MMAdFullScreenInterstitial(mActivity, HRO_AD_TAG_ID);
        mHroFullScreenInterstitialAd.onCreate();

        mAdHorRewardVideo = new MMAdRewardVideo(mActivity, AD_HORIZONTAL_TAG_ID);
        mAdHorRewardVideo.onCreate();

        // One load of each kind is started at launch, so both slots can be filled before the game
        // first asks.
        loadInterstitial();
        loadRewardAd();
    }

    /**
     * Builds a fresh config on each call and requests one interstitial; a null result or load
     * error calls this method again straight away, so loading continues until an ad is stored in
     * mAd1.
     */
    public void loadInterstitial() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        // The activity passed here is the one the interstitial is shown over.
        adConfig.setInsertActivity(mActivity);

        //广告方向
        if (isHorizontal) {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
        } else {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
        }
        if (isHorizontal) {
            mHroFullScreenInterstitialAd.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
                @Override
                public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                    if (ad == null) {
                        Log.e(TAG, "有进插屏");
                        loadInterstitial();
                    } else {
                        // Storing the ad marks the interstitial as ready for the timer and the
                        // gated game events.
                        mAd1.setValue(ad);
                    }
                }

                @Override
                public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                    Log.e(TAG, "onFullScreenInterstitialAdLoadError: " + mmAdError);
                    loadInterstitial();
                }
            });
        }
    }

    /**
     * Requests one reward video with a reward of one unit named in rewardName; like
     * loadInterstitial, a null ad or load error starts another load at once.
     */
    public void loadRewardAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.rewardCount = 1;
        adConfig.rewardName = "金币";
        adConfig.userId = "test1234";
        // The rewarded video is attached to this activity.
        adConfig.setRewardVideoActivity(mActivity);

        //广告方向
        if (isHorizontal) {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            // Both branches register the same listener logic and differ only in videoOrientation.
            mAdHorRewardVideo.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
                @Override
                public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                    if (ad != null) {
                        mAd.setValue(ad);
                    } else {
                        loadRewardAd();
                    }
                }

                @Override
                public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                    Log.e(TAG, "onRewardVideoAdLoadError: " + mmAdError);
                    loadRewardAd();
                }
            });
        } else {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            mAdHorRewardVideo.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
                @Override
                public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                    if (mmRewardVideoAd != null) {
                        mAd.setValue(mmRewardVideoAd);
                    } else {
                        loadRewardAd();
                    }
                }

                @Override
                public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                    Log.e(TAG, "onRewardVideoAdLoadError: " + mmAdError);
                    loadRewardAd();
                }
            });
        }

    }

    //小米支付
    private MiBuyInfo createMiBuyInfo(String code, int count) {
        // The random UUID gives each purchase its own cpOrderId, so two purchases of the same
        // product code never share an order id.
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setProductCode(code);
        miBuyInfo.setCount(count);
        miBuyInfo.setCpOrderId(UUID.randomUUID().toString());
        return miBuyInfo;
    }

    //进入游戏
    public void EnterStartGame() {
        // check_Time gates this and the other game-event methods together through lastTime1, so at
        // most one of them shows an interstitial in any 60 s window.
        if (check_Time()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mAd1.getValue() != null) {
                        Log.e(TAG, "ShowAD:失败 ");
                        showInterstitialAd();
                    } else {
                        Log.e(TAG, "run: value is null");
                        // With lastTime1 at 0, the next gated call passes check_Time, so a missed
                        // chance is retried at the next event instead of after 60 s.
                        lastTime1 = 0;
                        loadInterstitial();
                    }
                }
            });
        }
    }

    //进入选择界面
    public void EnterSelectGame() {
        // Same gated flow as EnterStartGame, entered from the select screen.
        if (check_Time()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mAd1.getValue() != null) {
                        Log.e(TAG, "ShowAD:失败 ");
                        showInterstitialAd();
                    } else {
                        Log.e(TAG, "run: value is null");
                        lastTime1 = 0;
                        loadInterstitial();
                    }
                }
            });
        }
    }

    //进入主游戏
    public void EnterMainGame() {
        // Same gated flow, entered when the main game starts.
        if (check_Time()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mAd1.getValue() != null) {
                        Log.e(TAG, "ShowAD:失败 ");
                        showInterstitialAd();
                    } else {
                        Log.e(TAG, "run: value is null");
                        lastTime1 = 0;
                        loadInterstitial();
                    }
                }
            });
        }
    }

    //退出游戏
    public void ExitGame() {
        // Opens the MiCommplatform exit flow; the listener gets its result later, and only 10001
        // ends the process, while any other value leaves the game running.
        MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner() {
            @Override
            public void onExit(int i) {
                if (i == 10001) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }

    //胜利
    public void GameWin() {
        // Same gated interstitial flow as the other game events, run on a win.
        if (check_Time()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mAd1.getValue() != null) {
                        Log.e(TAG, "ShowAD:失败 ");
                        showInterstitialAd();
                    } else {
                        Log.e(TAG, "run: value is null");
                        lastTime1 = 0;
                        loadInterstitial();
                    }
                }
            });
        }
    }

    //失败
    public void GameOver() {
        // Same gated interstitial flow, run on a loss.
        if (check_Time()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mAd1.getValue() != null) {
                        Log.e(TAG, "ShowAD:失败 ");
                        showInterstitialAd();
                    } else {
                        Log.e(TAG, "run: value is null");
                        lastTime1 = 0;
                        loadInterstitial();
                    }
                }
            });
        }
    }

    //暂停
    public void GamePause() {
        // Same gated interstitial flow, run on pause.
        if (check_Time()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mAd1.getValue() != null) {
                        Log.e(TAG, "ShowAD:失败 ");
                        showInterstitialAd();
                    } else {
                        Log.e(TAG, "run: value is null");
                        lastTime1 = 0;
                        loadInterstitial();
                    }
                }
            });
        }
    }

    //=======================================战斗界面======================================================
    //灯光看广告
    public void LightTip() {
        // Reward requests skip check_Time; adIndex is set on the calling thread before the show is
        // posted, so it is already in place when the video completes.
        adIndex = "1";
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAd.getValue() != null) {
                    Log.e("zzzzzzz", "跳过");
                    showReward();
                } else {
                    Log.e(TAG, "run: reward is null");
                    // With no reward ad loaded, the player sees a toast and a load starts; no
                    // Unity callback is sent, so the game must ask again.
                    Toast.makeText(mActivity, "视频未加载成功", Toast.LENGTH_SHORT).show();
                    loadRewardAd();
                }
            }
        });
    }

    //普通兵种看广告
    public void UnlockNorMC() {
        // Index "2" routes completion to SelectSceneAdvertisement.NorMCCallBack.
        adIndex = "2";
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAd.getValue() != null) {
                    Log.e("zzzzzzz", "跳过");
                    showReward();
                } else {
                    Log.e(TAG, "run: reward is null");
                    Toast.makeText(mActivity, "视频未加载成功", Toast.LENGTH_SHORT).show();
                    loadRewardAd();
                }
            }
        });
    }

    //稀有兵种看广告
    public void UnlockAbNorMC() {
        // Index "3" routes completion to SelectSceneAdvertisement.AbNorMCCallBack.
        adIndex = "3";
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAd.getValue() != null) {
                    Log.e("zzzzzzz", "跳过");
                    showReward();
                } else {
                    Log.e(TAG, "run: reward is null");
                    Toast.makeText(mActivity, "视频未加载成功", Toast.LENGTH_SHORT).show();
                    loadRewardAd();
                }
            }
        });
    }

    //雨天模式看广告
    public void RainyWeatherMode() {
        // Index "4" routes completion to SelectSceneAdvertisement.RainyWeatherModeCallBack.
        adIndex = "4";
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAd.getValue() != null) {
                    Log.e("zzzzzzz", "跳过");
                    showReward();
                } else {
                    Log.e(TAG, "run: reward is null");
                    Toast.makeText(mActivity, "视频未加载成功", Toast.LENGTH_SHORT).show();
                    loadRewardAd();
                }
            }
        });
    }

    //雪地模式看广告
    public void SnowWeatherMode() {
        // Index "5" routes completion to SelectSceneAdvertisement.SnowWeatherModeCallBack.
        adIndex = "5";
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAd.getValue() != null) {
                    Log.e("zzzzzzz", "跳过");
                    showReward();
                } else {
                    Log.e(TAG, "run: reward is null");
                    Toast.makeText(mActivity, "视频未加载成功", Toast.LENGTH_SHORT).show();
                    loadRewardAd();
                }
            }
        });
    }

    //=======================================战斗界面======================================================
    //增加时间看广告
    public void PlusTime() {
        // Index "6" routes completion to BattleSceneAdvertisement.PlusTimeCallBack.
        adIndex = "6";
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAd.getValue() != null) {
                    Log.e("zzzzzzz", "跳过");
                    showReward();
                } else {
                    Log.e(TAG, "run: reward is null");
                    Toast.makeText(mActivity, "视频未加载成功", Toast.LENGTH_SHORT).show();
                    loadRewardAd();
                }
            }
        });
    }

    //购买
    public void GameSPBuy() {
        // The buy info is built on the caller's thread, and the payment call is made later in the
        // handler on the main thread; success is reported back in the handler's pay listener.
        handler.sendMessage(handler.obtainMessage(ID_PAYMENT, createMiBuyInfo(PRODUCT_CODE, 1)));
    }

    //退出游戏
    public void GameQuit() {
        // Same exit flow as ExitGame.
        MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner() {
            @Override
            public void onExit(int i) {
                if (i == 10001) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }

    public void U3DToAndroidExit() {
        // Same exit flow as ExitGame and GameQuit, under the name the Unity side calls.
        MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner() {
            @Override
            public void onExit(int i) {
                if (i == 10001) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }

    //小米登陆
    public void login() {
        MiCommplatform.getInstance().miLogin(UnityPlayerActivity.this, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int i, MiAccountInfo miAccountInfo) {
                // -18006 and -102 are posted to the handler, which toasts them; other results are
                // only logged or ignored, and the account info is not kept.
                switch (i) {
                    // Success is only logged.
                    case 0:
                        Log.e(TAG, "finishLoginProcess: ");
                        break;
                    case -18006:
                        handler.sendEmptyMessage(i);
                        break;
                    // -12 is ignored without logging.
                    case -12:
                        break;
                    case -102:
                        Log.e(TAG, "finishLoginProcess: -102");
                        handler.sendEmptyMessage(i);
                        break;
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // To support deep linking, we need to make sure that the client can get access to
        // the last sent intent. The clients access this through a JNI api that allows them
        // to get the intent set on launch. To update that after launch we have to manually
        // replace the intent with the one caught here.
        setIntent(intent);
    }

    // Quit Unity
    @Override
    protected void onDestroy() {
        // The ad timer stops first. Unity is shut down before the activity's own teardown, and the
        // platform SDK is told last.
        mTimer.cancel();
        // Unity is shut down before super.onDestroy so the player is torn down while the activity
        // is still valid.
        mUnityPlayer.quit();
        super.onDestroy();
        MiCommplatform.getInstance().onMainActivityDestory();
    }

    // Pause Unity
    @Override
    protected void onPause() {
        // Unity pauses after the framework pause, and the analytics session is closed last.
        super.onPause();
        mUnityPlayer.pause();
        MobclickAgent.onPause(this);
    }

    // Resume Unity
    @Override
    protected void onResume() {
        // Mirrors onPause: framework first, then Unity, then analytics.
        super.onResume();
        mUnityPlayer.resume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    // Notify Unity of the focus change.
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_RUNNING_CRITICAL is passed on to Unity as low memory; lower trim levels
        // only reach the base class.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)  // 15
        {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events go to Unity directly; all other actions take the normal dispatch
        // path, which reaches onKeyDown and onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key releases go to Unity, including the release of Back, whose press onKeyDown handles
        // itself.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and never reaches Unity, and it opens the same exit flow as
        // ExitGame.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner() {
                @Override
                public void onExit(int i) {
                    if (i == 10001) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
            });
            return true;
        } else {
            // Every key other than Back goes to Unity, and its return value tells the framework
            // whether the key was used.
            return mUnityPlayer.injectEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches reaching the activity are forwarded, and Unity's result decides whether they
        // count as handled.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    /*API12*/ public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so it uses that
     * thread's looper, and messages run on the main thread in order. Cases are keyed by msg.what:
     * the two login codes and ID_PAYMENT.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -18006: {
                    // Posted from finishLoginProcess for result -18006.
                    Toast.makeText(mActivity, getResources().getString(R.string.demo_islogin), Toast.LENGTH_SHORT).show();
                    break;
                }
                case -102: {
                    Toast.makeText(mActivity, getResources().getString(R.string.demo_payment_please_login), Toast.LENGTH_LONG).show();
                    break;
                }
                case ID_PAYMENT: {
                    Log.e(TAG, "handleMessage: ID_PAYMENT");
                    // Only ID_PAYMENT messages put a MiBuyInfo in obj, so the cast holds for this
                    // case.
                    MiBuyInfo mMiBuyInfo = (MiBuyInfo) msg.obj;
                    // The catch covers exceptions thrown while miUniPay is called; code in
                    // finishPayProcess runs later and is outside this try.
                    try {
                        Log.e(TAG, "handleMessage: ID_PAYMENT111");
                        MiCommplatform.getInstance().miUniPay(mActivity, mMiBuyInfo, new OnPayProcessListener() {
                            @Override
                            public void finishPayProcess(int code) {
                                Log.e(TAG, "finishPayProcess:ss: " + code);
                                // Result 0 tells Unity MenuController.GameSPBuyCallBack; -18004,
                                // -18005 and -18003 each show their own toast; -12 and any other
                                // code do nothing.
                                switch (code) {
                                    case -12: {
                                        break;
                                    }
                                    case 0: {
                                        UnityPlayer.UnitySendMessage("MenuController", "GameSPBuyCallBack", "");
                                        break;
                                    }
                                    case -18004: {
                                        Toast.makeText(mActivity, getResources().getString(R.string.demo_payment_cancel), Toast.LENGTH_LONG).show();
                                        break;
                                    }
                                    case -18005: {
                                        Toast.makeText(mActivity, getResources().getString(R.string.demo_already_purchased), Toast.LENGTH_LONG).show();
                                        break;
                                    }
                                    case -18003: {
                                        Toast.makeText(mActivity, getResources().getString(R.string.demo_payment_failed), Toast.LENGTH_LONG).show();
                                        break;
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    };
    //===========================================回调======================================================

    //激励视频广告
    public void showReward() {
        // Callers check mAd for null first; the listener is attached before showAd so no event
        // from this showing is missed.
        mAd.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                // Clearing the slot when the ad shows means a new reward request during playback
                // sees null and gets the toast, while the next video already starts loading.
                mAd.setValue(null);
                loadRewardAd();
            }

            @Override
            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                Log.e(TAG, "onAdError: " + mmAdError);
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                Log.e(TAG, "onAdVideoComplete: ");
                // The reward is sent on video completion, not in onAdReward, which only logs; an
                // adIndex outside "1" to "6" sends nothing.
                switch (adIndex) {
                    case "1":
                        UnityPlayer.UnitySendMessage("BattleSceneAdvertisement", "LightTipCallBack", "");
                        break;
                    case "2":
                        UnityPlayer.UnitySendMessage("SelectSceneAdvertisement", "NorMCCallBack", "");
                        break;
                    case "3":
                        UnityPlayer.UnitySendMessage("SelectSceneAdvertisement", "AbNorMCCallBack", "");
                        break;
                    case "4":
                        UnityPlayer.UnitySendMessage("SelectSceneAdvertisement", "RainyWeatherModeCallBack", "");
                        break;
                    case "5":
                        UnityPlayer.UnitySendMessage("SelectSceneAdvertisement", "SnowWeatherModeCallBack", "");
                        break;
                    case "6":
                        UnityPlayer.UnitySendMessage("BattleSceneAdvertisement", "PlusTimeCallBack", "");
                        break;

                }
            }

            @Override
            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                Log.e(TAG, "onAdClosed: ");
            }

            @Override
            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {

            }

            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                Log.e(TAG, "onAdReward: ");
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                Log.e(TAG, "onAdVideoSkipped: ");
            }
        });
        // getValue() is read again here; it is the same ad the listener was set on, because only
        // onAdShown clears the slot.
        mAd.getValue().showAd(mActivity);
    }

    //插屏
    public void showInterstitialAd() {
        // Same pattern as showReward: callers check mAd1 for null, and the listener is attached
        // before showAd.
        mAd1.getValue().setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                // Clearing mAd1 and reloading on show keeps at most one stored interstitial and
                // has the next one loading while this one is visible.
                mAd1.setValue(null);
                loadInterstitial();
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
                Log.e(TAG, "onAdRenderFail: ");
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

            }

            @Override
            public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

            }

        });
        mAd1.getValue().showAd(mActivity);
    }

    /**
     * Returns true and records the time when at least 60000 ms have passed since lastTime1; a
     * rejected call leaves lastTime1 unchanged. Example: lastTime1 = 100000; a call at 130000
     * gives 30000 and returns false; a call at 160000 gives 60000, returns true and stores 160000.
     */
    public boolean check_Time() {
        long cLock = System.currentTimeMillis();
        if (cLock - lastTime1 >= 60000) {
            lastTime1 = cLock;
            return true;
        } else {
            return false;
        }
    }
}
