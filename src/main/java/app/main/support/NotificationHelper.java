/*
 * Handles notification permission and the app's one notification. checkNotificationEnabled offers
 * a dialog when notifications are off, and the dialog's button calls openNotificationSettings,
 * which chooses a settings screen by SDK level and falls back to the app details page if starting
 * an activity throws. initNotification creates channel "1" on Android O and later, then posts
 * notification id 1 with a custom layout that opens MainActivity. The "canShowNotify" preference
 * gates the dialog: it is cleared before the first showing, so the dialog appears at most once
 * while that preference is kept.
 */
package app.main.support;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.elrinor.cdn.b6g.MainActivity;
import com.elrinor.cdn.b6g.R;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.DialogLayer;

public class NotificationHelper {

    /**
     * 检查通知权限
     */
    public static void checkNotificationEnabled(Context context) {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            // The flag defaults to true and is written false before the dialog shows, so ignoring
            // or closing the dialog still stops it from being offered again.
            boolean canShowNotify = PreferenceUtil.getBoolean("canShowNotify", true);
            if (canShowNotify) {
                PreferenceUtil.put("canShowNotify", false);
                showOpenNotifyDialog(context);
            }
        }
    }

    /**
     * 跳转通知页
     */
    public static void openNotificationSettings(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String packageName = context.getApplicationContext().getPackageName();
        int uid = applicationInfo.uid;
        try {
            // On API 21 and later it asks for the notification settings screen, passing the
            // package both under the standard extra and under "app_package"/"app_uid". Only API 19
            // exactly takes the app details branch, and older levels open general settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, uid);
                intent.putExtra("app_package", packageName);
                intent.putExtra("app_uid", uid);
                context.startActivity(intent);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + com.blankj.utilcode.util.AppUtils.getAppPackageName()));
                context.startActivity(intent);
            } else {
                // Any exception from these branches, such as ActivityNotFoundException when no
                // screen handles the action, falls through to the catch.
                context.startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        } catch (Exception e) {
            //不知名情况发生的时候跳转的方案
            Intent intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK allows the start to come from a Context that is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            context.startActivity(intent);
        }
    }

    public static void initNotification(Activity activity) {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        Log.e("2103", "initNotification: ");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id "1" must match the channel id passed to the builder. On O and later, the
            // channel's importance, sound and vibration govern the notification, and the builder's
            // matching settings act only below O.
            NotificationChannel channel = new NotificationChannel("1", "notification channel", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("notification description");
            channel.setLightColor(Color.RED);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            manager.createNotificationChannel(channel);
        }
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT keeps one PendingIntent for request code 100 and refreshes its
        // intent. A mutability flag must be set for apps targeting API 31 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        RemoteViews remoteViews = new RemoteViews(activity.getPackageName(), R.layout.view_notification);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(activity, "1");

        // The same PendingIntent serves as both the tap action and the full-screen intent.
        builder.setAutoCancel(false)
                .setContent(remoteViews)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setOngoing(false)
                .setVibrate(new long[]{0})
                .setDefaults(16)
                .setSound(null)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setFullScreenIntent(pendingIntent, true);
        // Reusing id 1 replaces any earlier notification from this method instead of stacking a
        // new one.
        manager.notify(1, builder.build());
    }

    // 显示开启通知权限弹窗
    public static void showOpenNotifyDialog(Context context) {
        // The close icon only dismisses, while the open button also launches settings before it
        // dismisses.
        DialogLayer dialog = AnyLayer.dialog(context);
        dialog.contentView(R.layout.dialog_open_notify);
        dialog.backgroundColorInt(ContextCompat.getColor(context, R.color.bg_90000));
        dialog.onClick(R.id.tvOpenNow, (holder, view) -> {
            // 立即开启按钮
            NotificationHelper.openNotificationSettings(context);
            AppUtils.animateButtonPress(view);
            holder.dismiss();
        });
        dialog.onClickToDismiss(R.id.ivClose);
        dialog.show();
    }
}
