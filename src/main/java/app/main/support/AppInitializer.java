package app.main.support;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bfy.adlibrary.BFYAdMethod;
import com.elrinor.cdn.b6g.app.MyApplication;
import com.elrinor.cdn.b6g.service.TimerService;

/**
 * Started by MainActivity: binds the usage timer to the screen, posts the app notification and
 * asks once for notifications, and makes sure the ad SDK is ready.
 */
public class AppInitializer {
    /**
     * Static so that BaseActivity.stopService can unbind this connection and set it back to null.
     * Null means that nothing is bound from here.
     */
    public static ServiceConnection timerConnection;

    public static void init(Activity activity) {
        timerConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ((TimerService.TimerBinder) service).getService().setContext(activity);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // BIND_AUTO_CREATE creates the timer service if it is not running yet.
        activity.bindService(new Intent(activity, TimerService.class), timerConnection, Context.BIND_AUTO_CREATE);
        NotificationHelper.initNotification(activity);
        NotificationHelper.checkNotificationEnabled(activity);
    }

    /**
     * The splash screen normally starts the ad SDK; a main screen opened without it starts it here.
     */
    public static void initAds(Activity activity) {
        // This runs only while the SDK reports no init, so calling it a second time does nothing.
        if (BFYAdMethod.isNotInitAd()) {
            MyApplication.getInstance().initAd();
        }
    }
}
