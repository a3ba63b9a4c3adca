/*
 * Runs the startup sequence before MainActivity opens. initViews sets up the full-screen logo and
 * may start RequestService, then waits for two asynchronous callbacks; the later of the two calls
 * showPrivacyPolicy. That method either reuses a stored consent for the current app version or
 * shows the privacy dialog, and depending on a remote flag it asks for storage and phone-state
 * permissions. Every path then reaches waitForOaid, which waits up to 8 seconds for configReady,
 * and initAdsAndWait, which waits up to 10 seconds for ad initialisation before showing the splash
 * ad. jumpToMain ends the sequence and ignores repeat calls.
 */
package com.elrinor.cdn.b6g;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.BFYMethodListener;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.elrinor.cdn.b6g.app.MyApplication;
import com.elrinor.cdn.b6g.bean.CardDatabase;
import com.elrinor.cdn.b6g.service.RequestService;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import app.main.support.AppConfig;
import app.main.support.RealmManager;
import app.main.support.SplashSkipListener;
import app.main.support.SplashAds;
import app.main.support.AppUtils;
import app.main.support.ActionCallback;
import app.main.support.PrivacyUtil;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.ivLogo)
    public ImageView ivLogo;
    @BindView(R.id.splashContainer)
    public FrameLayout container;
    /**
     * Polls configReady, and is set to null once it has fired so that a late tick does nothing.
     */
    public CountDownTimer oaidTimer;
    /**
     * Polls ad initialisation, and is set to null once the splash ad has been requested so that a
     * late tick does nothing.
     */
    public CountDownTimer adTimer;
    /**
     * Guards jumpToMain so that MainActivity is started once, even if the timer, the delayed
     * handler and the skip listener all call it.
     */
    public boolean jumped;
    public SPUtils settings = SPUtils.getInstance();
    /**
     * Requested with code 1315 from checkPermissions; only READ_PHONE_STATE is examined in the
     * result.
     */
    public final String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    /**
     * 记录是否第一次打开应用
     */
    public final void recordFirstLaunch() {
        // The very first call stores today as firstDay. newUser is then true on every launch that
        // falls on that same calendar date and false on all later days. For example, two launches
        // on the install day both give true, and a launch on the next day gives false.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (PreferenceUtil.getBoolean("firstInto", true)) {
            PreferenceUtil.put("firstInto", false);
            PreferenceUtil.put("firstDay", simpleDateFormat.format(new Date()));
        }
        if (simpleDateFormat.format(new Date()).equals(PreferenceUtil.getString("firstDay", ""))) {
            //如果是今天首次进入则为新用户
            PreferenceUtil.put("newUser", true);
        } else {
            PreferenceUtil.put("newUser", false);
        }
    }

    /**
     * started makes showPrivacyPolicy run once; tenseCityReady and initDone record which startup
     * callback has arrived, and are read and written under the activity's lock.
     */
    public boolean started;
    public boolean tenseCityReady;
    public boolean initDone;

    public final void showPrivacyPolicy() {
        if (container == null || started) {
            return;
        }
        // Set before any other work so that any repeated call returns early.
        started = true;
        //是否应用初始化
        MyApplication.getInstance().applyInitPermission = BFYConfig.getOtherParamsForKey("isApplyInitPermission", "").equals("true");
        // A stored version equal to the current one means the primary action was taken for this
        // version, so the dialog is skipped; a first run or a new version shows it again.
        String consentedVersion = PreferenceUtil.getString("app_version", "");
        if (!TextUtils.isEmpty(consentedVersion) && consentedVersion.equals(com.blankj.utilcode.util.AppUtils.getAppVersionName())) {
            MyApplication.getInstance().initAd();
            waitForOaid();
        } else {
            PrivacyUtil.showPrivacyDialog(this, new ActionCallback() {
                @Override
                public void onPrimaryAction() {
                    MyApplication.getInstance().initAd();
                    PreferenceUtil.put("app_version", com.blankj.utilcode.util.AppUtils.getAppVersionName());
                    // The remote isApplyInitPermission flag read above decides whether permissions
                    // are requested at all; when they are not, PhoneState is recorded as false.
                    if (!MyApplication.getInstance().applyInitPermission) {
                        PreferenceUtil.put("PhoneState", false);
                        waitForOaid();
                    } else {
                        checkPermissions();
                    }
                }

                @Override
                public void onSecondaryAction() {
                    // Declining finishes the splash without starting MainActivity.
                    finish();
                }
            });
        }
    }

    public final void startRequestService() {
        // Opens the card Realm only to test for stored rows and closes it before starting
        // anything; with no cards the service is not started.
        Realm realm = Realm.getInstance(RealmManager.getInstance().getCardConfig());
        boolean empty = realm.where(CardDatabase.class).findAll().isEmpty();
        realm.close();
        if (empty) {
            return;
        }
        Intent intent = new Intent(this, RequestService.class);
        // From Android 8.0 a service started this way must become a foreground service, so
        // startForegroundService is used on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    public final void checkPermissions() {
        if (!PrivacyUtil.hasPermissions(this, permissions)) {
            // The result arrives in onRequestPermissionsResult with code 1315, which continues to
            // waitForOaid whether or not anything was granted.
            ActivityCompat.requestPermissions(this, permissions, 1315);
        } else {//获取 Phone state 权限
            PreferenceUtil.put("PhoneState", true);
            waitForOaid();
        }
    }

    /**
     * 等待oaid获取完成
     */
    public final void waitForOaid() {
        // Called on every path into the ad step, so the first-launch bookkeeping always happens
        // before ads are initialised.
        recordFirstLaunch();
        if (MyApplication.getInstance().configReady) {
            initAdsAndWait();
        } else {
            // Checks every 500 ms for up to 8 s. On a tick that sees configReady, the timer is
            // cancelled and nulled so that initAdsAndWait runs once. If the 8 s pass first, oaid_
            // is stored as "error", configReady is forced to true and the flow continues anyway.
            oaidTimer = new CountDownTimer(8000L, 500L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (MyApplication.getInstance().configReady) {
                        if (oaidTimer != null) {
                            initAdsAndWait();
                            oaidTimer.cancel();
                        }
                        oaidTimer = null;
                    }
                }

                @Override
                public void onFinish() {
                    SPStaticUtils.put("oaid_", "error");
                    MyApplication.getInstance().configReady = true;
                    initAdsAndWait();
                }
            };
            oaidTimer.start();
        }
    }

    //初始化广告，等待广告初始化完成
    public final void initAdsAndWait() {
        Log.e("asfasf", "oaid=" + SPStaticUtils.getString("oaid_", ""));
        // PhoneState becomes true only where READ_PHONE_STATE was found granted, and false when
        // permission requests are skipped.
        BFYMethod.setPhoneState(PreferenceUtil.getBoolean("PhoneState", false));
        BFYMethod.report(this, "");
        BFYAdMethod.initAd(this, getResources().getString(R.string.app_name) + "_android", false,
                BFYConfig.getOtherParamsForKey("adJson", ""), false);
        // When ads are due, polls every 500 ms for up to 10 s until both init checks pass, then
        // requests the splash ad once and lets its skip callback open MainActivity; if the 10 s
        // pass first, MainActivity opens without an ad.
        if (AppUtils.shouldShowAd()) {
            adTimer = new CountDownTimer(10000L, 500L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    //判断广告是否已经初始化完成
                    if (!BFYAdMethod.isNotInitAd() && BFYAdMethod.isTTInit()) {
                        if (adTimer != null) {
                            // direct combines VIP status and the tense-city flag and is passed
                            // unchanged to SplashAds.showSplash.
                            boolean direct = AppUtils.isVipUser() || BFYConfig.getTenseCity();
                            SplashActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SplashAds.showSplash(SplashActivity.this, container, direct, new SplashSkipListener() {
                                        @Override
                                        public void skipNextPager() {
                                            jumpToMain();
                                        }
                                    });
                                }
                            });
                            adTimer.cancel();
                        }
                        adTimer = null;
                    }
                }

                @Override
                public void onFinish() {
                    jumpToMain();
                }
            };
            adTimer.start();
        } else {
            // With no ad to show, MainActivity opens after a fixed one-second pause.
            new Handler().postDelayed(this::jumpToMain, 1000);
        }
    }

    //跳转到主界面
    public final void jumpToMain() {
        // Repeat calls return here, so only the first caller starts MainActivity and finishes the
        // splash.
        if (jumped) {
            return;
        }
        jumped = true;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Left empty so that the back key cannot leave the splash while the startup sequence is
     * running.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        // The swipe-back gesture is disabled for the same reason as the back key.
        getSwipeBackLayout().setEnableGesture(false);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.hideBar(BarHide.FLAG_HIDE_BAR);
        statusBar.fitsSystemWindows(false);
        statusBar.init();
        settings.put("icClickPro", false);
        ivLogo.setImageResource(AppConfig.getLauncherIcon());
        // Started before the remote waits, so the service does not depend on privacy consent or on
        // the ad flow.
        startRequestService();

        //加载vip过期日期
        String date = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd");
        // Clears the stored VIP date unless it equals today's date in yyyy.MM.dd form; a value
        // from an earlier day is reset to an empty string.
        if (!AppUtils.getVipDate().equals(date)) {
            AppUtils.setVipDate("");
        }
        // The two callbacks below can arrive in either order and on different threads. Whichever
        // comes second triggers showPrivacyPolicy, because each one checks the other's flag under
        // the same lock.
        AppUtils.fetchRemoteParams(new AppUtils.ResultCallback() {
            @Override
            public void onResult(boolean success) {
                synchronized (SplashActivity.this) {
                    initDone = true;
                    if (tenseCityReady) {
                        // showPrivacyPolicy touches views and shows dialogs, so it is posted to
                        // the UI thread instead of running on the callback's thread.
                        SplashActivity.this.runOnUiThread(() -> showPrivacyPolicy());
                    }
                }
            }
        });

        BFYMethod.getTenseCity("YOUR_APP_ID", "YOUR_APP_SECRET", "yingyongbao", new BFYMethodListener.ITenseCityCallback() {
            @Override
            public void onShowResult(boolean onLine, boolean enable, String source, String result) {
                synchronized (SplashActivity.this) {
                    if (initDone) {
                        SplashActivity.this.runOnUiThread(() -> showPrivacyPolicy());
                    } else {
                        tenseCityReady = true;
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissionNames, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissionNames, grantResults);
        // If the views are no longer bound, container is null and the sequence is not resumed.
        if (container == null) return;
        if (permissionNames.length == 0) {
            return;
        }
        // Continues the startup whatever the user chose; only a granted READ_PHONE_STATE turns
        // PhoneState true, so a denied storage permission does not stop the app.
        if (requestCode == 1315) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                PreferenceUtil.put("PhoneState", true);
            }
            waitForOaid();
        }
    }

}
