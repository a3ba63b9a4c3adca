/*
 * Sets up process-wide state when the app process starts: Realm, the utility library, the
 * BFYConfig SDK and a started-activity counter. onCreate stores the singleton, then
 * initOaidAndConfig either initialises BFYConfig once with a cached OAID, or initialises it first
 * without one and again after OaidHelper reports. The OAID, or an error marker, is cached under
 * the "oaid_" preference key so later launches skip the fetch, and initAd reads that same key. The
 * lifecycle callbacks keep activityCount and inBackground in step to detect foreground and
 * background transitions.
 */
package com.elrinor.cdn.b6g.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;

import app.main.support.AppConfig;
import app.main.support.OaidHelper;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;

import io.realm.Realm;

public class MyApplication extends Application {

    /**
     * Assigned in onCreate before initOaidAndConfig runs and null until then, so getAppInstance
     * and getInstance return null if called earlier.
     */
    public static MyApplication instance;
    public boolean applyInitPermission = false;
    public static boolean hasNewVersion; // 全局静态变量
    /**
     * Becomes true when the started count drops to zero and is cleared only when the count climbs
     * back to one.
     */
    public boolean inBackground;
    /**
     * Number of currently started activities, incremented in onActivityStarted and decremented in
     * onActivityStopped.
     */
    public int activityCount = 0;
    /**
     * Holds the fetched OAID, or "error" when the fetch failed; stays empty on the cached-OAID
     * path, which never sets it.
     */
    public String oaid = "";
    /**
     * Set true on the main thread after a BFYConfig.init call that passes an OAID argument; stays
     * false while the asynchronous fetch is pending.
     */
    public boolean configReady = false; // 标记配置是否就绪

    public static String getOaid(MyApplication application) {
        return application.oaid;
    }

    /**
     * Returns the value it stored, so the call can be used inline.
     */
    public static String setOaid(MyApplication application, String oaid) {
        application.oaid = oaid;
        return oaid;
    }

    public static MyApplication getAppInstance() {
        return instance;
    }

    public static synchronized MyApplication getInstance() {
        return instance;
    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate runs, so classes outside the main dex
        // can load during initialisation.
        MultiDex.install(base);
    }

    /**
     * Relies on initOaidAndConfig having run, since it reads the cached OAID and a BFYConfig
     * parameter; an empty or "error" value is skipped, leaving the ad SDK without an OAID.
     */
    public void initAd() {
        String oaid1 = SPStaticUtils.getString("oaid_", "");
        if (!TextUtils.isEmpty(oaid1) && !oaid1.equals("error")) {
            BFYAdMethod.setOAID(oaid1);
        }
        // Android ID requests are enabled only when the parameter is exactly the string "true"; a
        // missing key yields "" and disables them.
        boolean isRequestAndroidId = BFYConfig.getOtherParamsForKey("reportUserData", "").equals("true");
        BFYAdMethod.setIsRequestAndroidId(isRequestAndroidId);
        BFYAdMethod.initAd(getAppInstance(), AppUtils.getAppName() + "_android", true, AppConfig.getAdConfigJson(), false);
    }

    public final void registerActivityLifecycle() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // Example: A starts (1), B starts (2), A stops (1), B stops (0, background), C
                // starts (1, foreground again); a fresh launch reaching 1 does not log, because
                // inBackground starts false.
                activityCount++;

                // 只有在 activityCount==1 且处于后台时才会进入前台
                if (activityCount == 1 && inBackground) {
                    Log.e("MyApplication", "onActivityStarted: 应用进入前台");

                    // 只有当计数器回到1，才重置inBackground
                    inBackground = false;

                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // The check uses <= 0, so the transition still fires if the count has gone
                // negative.
                activityCount--;

                // 当计数器变为0时，才算进入后台
                if (activityCount <= 0 && !inBackground) {
                    Log.e("MyApplication", "onActivityStarted: 应用进入后台");

                    inBackground = true;

                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });

    }

    public final void initOaidAndConfig() {
        String oaid1 = SPStaticUtils.getString("oaid_", "");
        // A cached value, including the "error" marker, takes the else branch: one init with that
        // value and no new fetch. Only an empty cache triggers the two-step init.
        if (oaid1.equals("")) {
            // 先不带 oaid 初始化
            BFYConfig.init(AppUtils.getAppName(), AppUtils.getAppPackageName(), "YOUR_APP_ID", "YOUR_APP_SECRET", AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), "yingyongbao", getAppInstance());
            // OAID 异步回调后，再初始化一次
            new OaidHelper(new OaidHelper.OaidCallback() {
                @Override
                public void onIdSuccess(@NonNull String oaid) {
                    // Cached before the re-init so that the next launch takes the direct branch.
                    SPStaticUtils.put("oaid_", oaid);
                    setOaid(MyApplication.this, oaid);
                    // Posted to the main looper so that the second init and the configReady write
                    // run on the main thread, whatever thread delivers the callback.
                    new Handler(Looper.getMainLooper()).post(() ->
                    {
                        BFYConfig.init(AppUtils.getAppName(), AppUtils.getAppPackageName(), "YOUR_APP_ID", "YOUR_APP_SECRET", AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), "yingyongbao", getOaid(MyApplication.this), getAppInstance());
                        configReady = true;
                    }

                    );


                }

                @Override
                public void onIdError(@NonNull String message) {
                    // The failure is recorded as "error" both in memory and in preferences, and
                    // initAd later ignores that value.
                    setOaid(MyApplication.this, "error");
                    SPStaticUtils.put("oaid_", getOaid(MyApplication.this));
                    new Handler(Looper.getMainLooper()).post(() -> {
                        BFYConfig.init(AppUtils.getAppName(), AppUtils.getAppPackageName(), "YOUR_APP_ID", "YOUR_APP_SECRET", AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), "yingyongbao", getOaid(MyApplication.this), getAppInstance());
                        configReady = true;

                    });


                }
            }).fetchDeviceIds(this);
        } else {
            // 已有oaid，直接初始化
            BFYConfig.init(AppUtils.getAppName(), AppUtils.getAppPackageName(), "YOUR_APP_ID", "YOUR_APP_SECRET", AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), "yingyongbao", SPStaticUtils.getString("oaid_", ""), getAppInstance());
            configReady = true;

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialises Realm before any RealmObject model, such as CardCategory, is used.
        Realm.init(this);
        BFYConfig.setApp(this);
        // Must come before initOaidAndConfig, which reads preferences through SPStaticUtils and
        // app metadata through AppUtils.
        com.blankj.utilcode.util.Utils.init(this);
        // Set before initOaidAndConfig because every BFYConfig.init call receives
        // getAppInstance().
        instance = this;
        initOaidAndConfig();
        registerActivityLifecycle();
    }
}
