// Stand-in for the ad SDK (com.bfy.adlibrary, not available). There are no ads: initAd marks the SDK ready,
// the splash reports an error and skips at once, reward and full-screen videos report an error.
// Test hook: setRewardForTest makes the next reward video play (see there). The app never calls it.
package com.bfy.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.bfy.adlibrary.impl.SplashAdCallBack;

public class BFYAdMethod {
    public static final int NO_AD = -1;
    private static boolean initialised;
    private static Boolean nextReward; // null: no ad; else the next reward video is watched (to the end or not)

    /** Device id and Android-id reporting would go to the ad network: nothing to send. */
    public static void setOAID(String oaid) { }

    public static void setIsRequestAndroidId(boolean request) { }

    public static void initAd(Context context, String appName, boolean debug, String adJson, boolean personal) {
        initialised = true;
    }

    public static boolean isNotInitAd() { return !initialised; }

    public static boolean isTTInit() { return initialised; }

    public static void showSplashAd(Activity activity, ViewGroup container, String adServer, String adJson,
                                    boolean canClickSkip, String splashType, SplashAdCallBack callback) {
        callback.OnError(true, "no ad", NO_AD);
        callback.skipNextPager();
    }

    public static void showRewardVideoAd(Activity activity, boolean flag, String adServer, String adJson,
                                         RewardVideoAdCallBack callback) {
        Boolean watched = nextReward;
        nextReward = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (watched == null) {
                callback.onErrorRewardVideo(true, "no ad", NO_AD, false);
                return;
            }
            callback.onShowRewardVideo(true);
            if (watched) callback.onGetReward(true, 0, "", 1, "");
            callback.onCloseRewardVideo(watched);
        });
    }

    public static void showFullScreenVideoAd(Activity activity, String adServer, String adJson,
                                             FullScreenVideoAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.error(true, "no ad", NO_AD));
    }

    /** Test hook: the next showRewardVideoAd shows, then closes watched to the end (true) or early (false). */
    public static void setRewardForTest(boolean watchedToEnd) { nextReward = watchedToEnd; }
}
