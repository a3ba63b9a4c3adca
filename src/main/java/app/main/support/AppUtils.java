/*
 * Static helpers shared across screens: permission checks, a press animation, toasts, and VIP and
 * ad gating built on the config SDK's review state and on SPUtils preferences. VIP dates are
 * stored and compared as yyyy.MM.dd strings, so setVipDate, getVipDate and isVipUser must agree on
 * that format. fetchRemoteParams refreshes remote parameters asynchronously and reports through
 * ResultCallback.
 */
package app.main.support;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.request.BFYRequest;
import com.bafenyi.zh.bafenyilib.request.BFYRequestListener;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;

public class AppUtils {

    public interface ResultCallback {
        void onResult(boolean success);
    }

    /**
     * Returns false at the first permission not granted; an empty array passes as true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            boolean hasPermission = ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED;
            if (!hasPermission) return false;
        }
        return true;
    }

    public static String getCurrentDate() {
        return TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd");
    }

    /**
     * Gives an empty string when no date was saved, which never equals a formatted date.
     */
    public static String getVipDate() {
        return SPUtils.getInstance().getString("currentVipDate", "");
    }

    /**
     * Asks for a server timestamp first and then requests parameters with it, falling back to the
     * device clock if the timestamp call fails. versionEmpty is read before any request, so it
     * reflects update_version as it was then. In both branches the callback runs first, and
     * isAudit is set false afterwards only when update_version was empty; callback must not be
     * null.
     */
    public static void fetchRemoteParams(ResultCallback callback) {
        boolean versionEmpty = BFYConfig.getOtherParamsForKey("update_version", "").equals("");
        BFYRequest.getTimeStamp(new BFYRequestListener.TimeStampResult() {
            @Override
            public void onResult(boolean success, String timeStamp) {
                if (success) {
                    BFYRequest.getParams(timeStamp, BFYConfig.getLastUpdateTime(),
                            new BFYRequestListener.GetParamsResult() {
                                @Override
                                public void onResult(boolean arg1) {
                                    callback.onResult(arg1);
                                    if (versionEmpty)
                                        PreferenceUtil.put("isAudit", false);
                                }
                            });
                } else {
                    // Integer division drops the milliseconds: 12345678 ms becomes "12345".
                    BFYRequest.getParams(String.valueOf(System.currentTimeMillis() / 1000),
                            BFYConfig.getLastUpdateTime(),
                            new BFYRequestListener.GetParamsResult() {
                                @Override
                                public void onResult(boolean arg1) {
                                    callback.onResult(arg1);
                                    if (versionEmpty)
                                        PreferenceUtil.put("isAudit", false);
                                }
                            });
                }
            }
        });
    }

    /**
     * Ads show only outside review state and when the SDK's ad state is on.
     */
    public static boolean shouldShowAd() {
        return !BFYMethod.isReviewState() && BFYMethod.isShowAdState();
    }

    /**
     * Checks in order: review state counts as VIP, then a saved isVip flag, then a VIP date equal
     * to today's yyyy.MM.dd, so a date from setVipDate grants VIP for that calendar day only.
     */
    public static boolean isVipUser() {
        if (BFYMethod.isReviewState()) return true;
        if (SPUtils.getInstance().getBoolean("isVip", false)) return true;
        String today = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd");
        return today.equals(getVipDate());
    }

    public static void setVipDate(String date) {
        SPUtils.getInstance().put("currentVipDate", date);
    }

    /**
     * Shrinks both axes of the view to 90% together over 200 ms, then restores them over another
     * 200 ms.
     */
    public static void animateButtonPress(View view) {
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.9f);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.9f);
        scaleDownX.setDuration(200);
        scaleDownY.setDuration(200);

        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(view, "scaleX", 0.9f, 1f);
        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(view, "scaleY", 0.9f, 1f);
        scaleUpX.setDuration(200);
        scaleUpY.setDuration(200);

        AnimatorSet scaleDown = new AnimatorSet();
        // Each before() is relative to scaleDownX, so both scale-up animators start together once
        // the shrink ends, 400 ms in all.
        scaleDown.play(scaleDownX).with(scaleDownY).before(scaleUpX).before(scaleUpY);
        scaleDown.start();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
