/*
 * Drives a chain of modal reward-ad dialogs. The start dialog runs ad 1, the first task dialog ad
 * 2 and the second task dialog ad 3, and then the unlock dialog hands off to UnlockListener.
 * Closing a task dialog opens a give-up dialog that retries the same step's ad. Each ad attempt
 * goes through showRewardAd, which uses a loading dialog and a 6-second timer kept in static
 * fields shared by every controller instance. Progress moves forward only from onCloseRewardVideo,
 * after the ad reported it was shown.
 */
package app.main.support;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.blankj.utilcode.util.ToastUtils;
import com.elrinor.cdn.b6g.R;

import com.blankj.utilcode.util.SPUtils;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.DialogLayer;

/**
 * Shows the task/reward dialogs and runs the reward-ad and loading flow.
 */
public class TaskDialogController {
    public Activity activity;
    /**
     * Holds only the latest loading dialog; a newer showLoadingDialog call replaces it, so
     * dismissLoading can no longer reach the older one.
     */
    public static DialogLayer loadingDialog;
    /**
     * Timeout for the latest ad request from any instance, cancelled once the ad is shown;
     * getTimer returns it.
     */
    public static CountDownTimer countDownTimer;
    /**
     * Reset to false per ad request and set true when the ad is shown; onCloseRewardVideo grants
     * progress only if it is true.
     */
    public boolean rewarded;
    public UnlockListener unlockListener;
    public DialogLayer giveUpDialog;
    public DialogLayer taskTwoDialog;

    /**
     * onUnlockDialogOpened fires before the unlock dialog is built, and onDetectStarted fires when
     * its start button is tapped, before the dialog closes. Either is skipped when the listener is
     * null.
     */
    public interface UnlockListener {
        void onUnlockDialogOpened();
        void onDetectStarted();
    }

    public TaskDialogController(Activity activity, UnlockListener unlockListener) {
        this.activity = activity;
        this.unlockListener = unlockListener;
    }

    // ==================== Loading dialog ====================

    public void showLoadingDialog() {
        // Modal overlay: the back key and outside touches cannot close it, so it stays until
        // dismissLoading runs.
        DialogLayer dialog = AnyLayer.dialog(activity);
        dialog.contentView(R.layout.dialog_loading);
        dialog.cancelableOnClickKeyBack(false);
        dialog.cancelableOnTouchOutside(false);
        dialog.backgroundColorInt(activity.getResources().getColor(R.color.bg_90000));
        loadingDialog = dialog;
        dialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    // ==================== Start task dialog (pre-task) ====================

    public void showStartTaskDialog() {
        trackEvent("show_task_count");
        // First step: the start button launches ad 1 and passes this dialog along, so it closes
        // only after a rewarded close. The close icon ends the chain with no follow-up dialog.
        DialogLayer dialog = AnyLayer.dialog(activity);
        dialog.contentView(R.layout.dialog_start_task);
        dialog.cancelableOnClickKeyBack(false);
        dialog.cancelableOnTouchOutside(false);
        dialog.backgroundColorInt(ContextCompat.getColor(activity, R.color.bg_90000));
        dialog.onClick(R.id.flStartTask, (dlg, v) -> {
            trackEvent("click_pull_first_video_ad");
            showRewardAd(dlg, 1);
        });
        dialog.onClickToDismiss(R.id.ivClose, (dlg, v) -> trackEvent("click_close_task_dialog"));
        dialog.show();
    }

    // ==================== Main task dialog (first task) ====================

    public void showTaskDialog() {
        trackEvent("show_task_dialog");
        // Second step: the button launches ad 2, and closing opens the give-up dialog for step 2.
        DialogLayer dialog = AnyLayer.dialog(activity);
        dialog.contentView(R.layout.dialog_task_one);
        dialog.cancelableOnClickKeyBack(false);
        dialog.cancelableOnTouchOutside(false);
        dialog.backgroundColorInt(ContextCompat.getColor(activity, R.color.bg_90000));
        dialog.onClick(R.id.flStartTwoTask, (dlg, v) -> {
            trackEvent("click_pull_second_video_ad");
            showRewardAd(dlg, 2);
        });
        dialog.onClickToDismiss(R.id.ivDismiss, (dlg, v) -> {
            trackEvent("click_close_task_dialog");
            showGiveUpDialog(2);
        });
        dialog.show();
    }

    // ==================== Give up dialog ====================

    public final void showGiveUpDialog(int paramInt) {
        // paramInt is the task index to retry, 2 or 3 from the callers shown. The button reruns
        // that ad with this dialog as the one to close on success, so the chain continues as it
        // would from the task dialog. The close icon ends the chain.
        DialogLayer dialog = AnyLayer.dialog(activity);
        dialog.contentView(R.layout.dialog_task_give_up);
        dialog.cancelableOnClickKeyBack(false);
        dialog.cancelableOnTouchOutside(false);
        dialog.backgroundColorInt(ContextCompat.getColor(activity, R.color.bg_90000));
        dialog.bindData(dlg -> ((TextView) dlg.getView(R.id.tvLastTask)).setText("继续领取"));
        dialog.onClick(R.id.flLastTask, (dlg, v) -> {
            trackEvent(paramInt == 2 ? "click_pull_second_video_ad" : "click_pull_third_video_ad");
            showRewardAd(dlg, paramInt);
        });
        dialog.onClickToDismiss(R.id.ivDismiss, (dlg, v) -> trackEvent("click_give_up"));
        this.giveUpDialog = dialog;
        dialog.show();
    }

    // ==================== Second task dialog ====================

    public final void showSecondTaskDialog() {
        // Third step: the button launches ad 3, and closing opens the give-up dialog for step 3.
        DialogLayer dialog = AnyLayer.dialog(activity);
        dialog.contentView(R.layout.dialog_task_two);
        dialog.cancelableOnClickKeyBack(false);
        dialog.cancelableOnTouchOutside(false);
        dialog.backgroundColorInt(ContextCompat.getColor(activity, R.color.bg_90000));
        dialog.onClickToDismiss(R.id.ivDismiss, (dlg, v) -> showGiveUpDialog(3));
        dialog.bindData(dlg -> ((TextView) dlg.getView(R.id.tvStartTwoTask)).setText("继续领取"));
        dialog.onClick(R.id.flStartTwoTask, (dlg, v) -> {
            trackEvent("click_pull_third_video_ad");
            showRewardAd(dlg, 3);
        });
        this.taskTwoDialog = dialog;
        dialog.show();
    }

    // ==================== Unlock dialog ====================

    public final void showUnlockDialog() {
        // The listener hears first, before the dialog exists; the close icon dismisses the dialog
        // without starting detection.
        if (unlockListener != null) unlockListener.onUnlockDialogOpened();

        DialogLayer dialog = AnyLayer.dialog(activity);
        dialog.contentView(R.layout.dialog_task_unlock);
        dialog.cancelableOnClickKeyBack(false);
        dialog.cancelableOnTouchOutside(false);
        dialog.backgroundColorInt(ContextCompat.getColor(activity, R.color.bg_90000));
        dialog.onClickToDismiss(R.id.ivDismiss);
        dialog.onClick(R.id.tvStartDetect, (dlg, v) -> {
            trackEvent("click_unlock_battery_detect");
            if (unlockListener != null) unlockListener.onDetectStarted();
            dlg.dismiss();
        });
        dialog.show();
    }

    // ==================== Reward ad ====================

    public final void showRewardAd(final DialogLayer taskDialog, final int taskIndex) {
        // Clears the reward flag left by any earlier ad before the new request.
        rewarded = false;
        showLoadingDialog();
        // Counts 6000 ms in 1000 ms ticks; if onShowRewardVideo has not cancelled it by then, the
        // loading dialog closes with a failure toast.
        countDownTimer = new CountDownTimer(6000L, 1000L) {
            @Override
            public void onTick(long l) {
                Log.e("1910", "l: " + l / 1000);
            }

            @Override
            public void onFinish() {
                dismissLoading();
                AppUtils.showToast(activity, "加载失败，请重试！");
            }
        }.start();

        BFYAdMethod.showRewardVideoAd(activity, true, BFYConfig.getAdServer(),
                BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {
                    @Override
                    public void onShowRewardVideo(boolean z2) {
                        // The timer cancel and dialog dismiss run on the UI thread, while rewarded
                        // is set at once on the callback's own thread.
                        activity.runOnUiThread(() -> {
                            if (getTimer() != null) getTimer().cancel();
                            dismissLoading();
                        });
                        rewarded = true;
                        if (taskIndex == 1) {
                            trackEvent("get_first_video_ad");
                        } else if (taskIndex == 2) {
                            trackEvent("get_second_video_ad");
                        } else if (taskIndex == 3) {
                            trackEvent("get_third_video_ad");
                        }
                    }

                    @Override
                    public void onCloseRewardVideo(boolean z2) {
                        // A false flag gets the not-finished toast and leaves the task dialog open
                        // for another try.
                        if (!z2) {
                            ToastUtils.showShort("未看完，不能获取奖励！");
                            return;
                        }
                        // Closed without a prior show callback: an error toast and no progress.
                        if (!rewarded) {
                            ToastUtils.showShort(R.string.toast_ad_error);
                            return;
                        }
                        // Indexes map to the next dialog after 500 ms. 1 opens the first task
                        // dialog, 2 or 4 open the second, and 3 or 5 save isWatchTaskAd and open
                        // the unlock dialog. Any other index only closes the task dialog.
                        taskDialog.dismiss();
                        if (taskIndex == 1) {
                            // new Handler() binds to the calling thread's Looper, so this callback
                            // must arrive on a thread that has one.
                            new Handler().postDelayed(() -> showTaskDialog(), 500L);
                            trackEvent("done_first_task");
                        } else if (taskIndex == 2 || taskIndex == 4) {
                            new Handler().postDelayed(() -> showSecondTaskDialog(), 500L);
                            trackEvent("done_second_task");
                        } else if (taskIndex == 3 || taskIndex == 5) {
                            SPUtils.getInstance().put("isWatchTaskAd", true);
                            new Handler().postDelayed(() -> showUnlockDialog(), 500L);
                            trackEvent("done_third_task");
                        }
                    }

                    @Override
                    public void onErrorRewardVideo(boolean z2, String string, int i2, boolean z3) {
                    }

                    @Override
                    public void onGetReward(boolean z2, int i2, String string, int i3, String string2) {
                    }
                });
    }

    // ==================== Analytics ====================

    public void trackEvent(String event) {
        // Does nothing
    }

    // ==================== Static accessors ====================

    public static CountDownTimer getTimer() { return countDownTimer; }
    /**
     * Static accessors give outside code a controller's reward flag, activity and dialog openers;
     * setRewarded returns the value it stored.
     */
    public static boolean isRewarded(TaskDialogController c) { return c.rewarded; }
    public static boolean setRewarded(TaskDialogController c, boolean v) { return c.rewarded = v; }
    public static Activity getActivity(TaskDialogController c) { return c.activity; }
    public static void openUnlockDialog(TaskDialogController c) { c.showUnlockDialog(); }
    public static void openSecondTaskDialog(TaskDialogController c) { c.showSecondTaskDialog(); }
}
