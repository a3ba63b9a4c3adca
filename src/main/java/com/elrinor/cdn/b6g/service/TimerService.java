/*
 * Tracks how long the app is used in the foreground. A Handler loop ticks every second and adds
 * one second to an in-memory counter and to a per-day total kept in SPUtils preferences. At 20 and
 * 40 minutes of the counter it shows a one-time reminder dialog. A screen-off broadcast stops the
 * loop, and an unlock restarts it when the app is in the foreground. Bound clients reach the
 * service through TimerBinder, and setContext must be called before the first reminder because the
 * dialogs are built on that context.
 */
package com.elrinor.cdn.b6g.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.elrinor.cdn.b6g.R;
import com.elrinor.cdn.b6g.app.MyApplication;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import app.main.support.AppUtils;

import java.text.SimpleDateFormat;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.DialogLayer;

public class TimerService extends Service {

    /**
     * Milliseconds counted since this service instance was created; checkNewDay does not reset it,
     * so reminders follow session time, not the daily total.
     */
    public long elapsedMillis;
    /**
     * Set once a reminder has been shown and never cleared here, so each dialog appears at most
     * once per service instance.
     */
    public boolean shown20,shown40;

    public DialogLayer dialog20;
    public DialogLayer dialog40;
    /**
     * Created during construction, so it posts to the main thread the service is created on; every
     * tick runs there, next to the dialogs it shows.
     */
    public Handler handler = new Handler();
    // Counts usage time every second and shows the reminders at 20 and 40 minutes
    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (isRunning()) {
                // Checked before the 20-minute case, so from 2,400,000 ms (40 × 60 × 1000) on the
                // first reminder is closed and never shown again; 20 minutes is 1,200,000 ms, i.e.
                // 1200 counted ticks.
                if (elapsedMillis >= 40 * 60 * 1000) {
                    if (dialog20 != null && dialog20.isShow()) {
                        dialog20.dismiss();
                    }
                    if (dialog40== null && !shown40) {
                        Log.i("ffffff", "run: 40显示出来了");
                        showFortyMinuteDialog();
                    }
                }else if (elapsedMillis >= 20 * 60 * 1000){
                    if (dialog20 == null && !shown20) {
                        Log.i("ffffff", "run: 20显示出来了");
                        showTwentyMinuteDialog();
                    }
                }
                // Only counts while running; a paused tick still reposts, so counting resumes
                // when the app is back in the foreground.
                elapsedMillis += 1000;
                updateTodayUseTime();
                Log.i("countDownTimer", "run: " + elapsedMillis);
            }
            // Reposted on every run, paused or not, so the loop stops only through
            // removeCallbacks.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Adds one second to the stored daily total when the stored day matches today; on a different
     * day it starts the new day through checkNewDay, which resets the total to 0, without adding
     * this second.
     */
    public final void updateTodayUseTime() {
        String useDay = SPUtils.getInstance().getString("use_day", "");
        String currentDate = TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd"));
        boolean isSameDay = useDay.equals(currentDate);

        Log.i("isEqualDay", "getUseTime: " + isSameDay + "  useDay: " + useDay + "   currentDate: " + currentDate);
        if (isSameDay) {
            long useTime = SPUtils.getInstance().getLong("todayUseTimeApp", 0L) + 1000L;
            SPUtils.getInstance().put("todayUseTimeApp", useTime);
        } else {
            checkNewDay();
        }

    }

    /**
     * Stops ticking while the screen is off, so locked time is never counted.
     */
    public BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                switch (action) {
                    case Intent.ACTION_USER_PRESENT:
                        Log.d("countDownTimer", "解锁成功");
                        if (!isPaused(context)) {
                            // If the app is in the background at unlock, nothing is posted, and
                            // the loop stays stopped until restartTimer or a later unlock.
                            handler.postDelayed(tickRunnable, 1000);
                        }
                        break;
                    case Intent.ACTION_SCREEN_OFF:
                        handler.removeCallbacks(tickRunnable);
                        Log.d("countDownTimer", "屏幕关闭，变黑");
                        break;
                }
            }
        }
    };

    public Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public final boolean isPaused(Context context) {
        // Reads the application-wide inBackground flag, which isRunning negates to decide whether
        // a tick counts.
        return MyApplication.getInstance().inBackground;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new TimerBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the first tick so a daily total left from an earlier day is cleared first.
        checkNewDay();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenReceiver, filter);
        handler.postDelayed(tickRunnable, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending tick and the receiver so neither runs against a destroyed service.
        handler.removeCallbacks(tickRunnable);
        unregisterReceiver(screenReceiver);
    }


    public class TimerBinder extends Binder {
        public TimerService getService() {
            return TimerService.this;
        }
    }

    public boolean isRunning() {
        return !isPaused(this);
    }

    public void restartTimer() {
        // Removing before posting leaves one pending tick instead of running two loops.
        handler.removeCallbacks(tickRunnable);
        handler.postDelayed(tickRunnable, 1000);
    }

    /**
     * Starts a new usage day when the stored day differs from today's yyyy-MM-dd date: it stores
     * today, adds one to use_total_day_card and zeroes todayUseTimeApp. On a first launch, for
     * example, use_day is unset, so the day count goes from 0 to 1.
     */
    public void checkNewDay() {
        SPUtils spUtils = SPUtils.getInstance();
        String day = spUtils.getString("use_day","");
        String currentDay = TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd"));
        if (!currentDay.equals(day)){
            spUtils.put("use_day",currentDay);
            int cardTotalDays = spUtils.getInt("use_total_day_card", 0);
            spUtils.put("use_total_day_card",cardTotalDays+1);
            SPUtils.getInstance().put("todayUseTimeApp", 0L);
        }
    }

    /**
     * Shows the 40-minute reminder on the context given to setContext; back and outside taps
     * cannot close it, only tvOk, which also plays a press animation.
     */
    public final void showFortyMinuteDialog() {
        DialogLayer dialog = AnyLayer.dialog(context);
        dialog.contentView(R.layout.dialog_use_time);
        dialog.cancelableOnClickKeyBack(false);
        dialog.cancelableOnTouchOutside(false);
        dialog.backgroundColorRes(R.color.bg_90000);
        dialog.bindData(layer -> {
            TextView tvUseDuration = layer.getView(R.id.tvUseDuration);
            TextView tvTime = layer.getView(R.id.tvTime);
            TextView tvTimeTip = layer.getView(R.id.tvTimeTip);
            tvTime.setText(String.valueOf(40));
            tvUseDuration.setText(String.format(getString(R.string.study_time), String.valueOf(40)));
            tvTimeTip.setText(R.string.well_done);
        });
        dialog.backgroundColorInt(ContextCompat.getColor(this, R.color.bg_30000));
        dialog.onClickToDismiss(R.id.tvOk, (layer, view) -> {
            AppUtils.animateButtonPress(view);
        });
        // Stored and flagged so later ticks see dialog40 set and shown40 true and do not build it
        // again.
        dialog40 = dialog;
        dialog.show();
        shown40 = true;
    }

    /**
     * Same layout and rules as the 40-minute dialog, with 20 and the come_on tip.
     */
    public final void showTwentyMinuteDialog() {
        DialogLayer dialog = AnyLayer.dialog(context);
        dialog.contentView(R.layout.dialog_use_time);
        dialog.cancelableOnClickKeyBack(false);
        dialog.cancelableOnTouchOutside(false);
        dialog.backgroundColorRes(R.color.bg_90000);
        dialog.bindData(layer -> {
            TextView tvUseDuration = layer.getView(R.id.tvUseDuration);
            TextView tvTime = layer.getView(R.id.tvTime);
            TextView tvTimeTip = layer.getView(R.id.tvTimeTip);
            tvTime.setText(String.valueOf(20));
            tvUseDuration.setText(String.format(getString(R.string.study_time), String.valueOf(20)));
            tvTimeTip.setText(R.string.come_on);
        });
        dialog.backgroundColorInt(ContextCompat.getColor(this, R.color.bg_30000));
        dialog.onClickToDismiss(R.id.tvOk, (layer, view) -> {
            AppUtils.animateButtonPress(view);
        });
        // Kept so the 40-minute branch can dismiss it if it is still open.
        dialog20 = dialog;
        dialog.show();
        shown20 = true;
    }

}
