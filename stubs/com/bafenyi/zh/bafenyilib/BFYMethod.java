// Stand-in for the maker's SDK methods (com.bafenyi.zh.bafenyilib, not available): never in review state,
// ads shown when the param "showAd" is "true", the region check answers not enabled, and the agreement /
// privacy pages open from the params "user_agreement_url" / "privacy_url" (placeholder addresses otherwise).
package com.bafenyi.zh.bafenyilib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;

public class BFYMethod {
    public static boolean isReviewState() { return false; }

    public static boolean isShowAdState() { return "true".equals(BFYConfig.getOtherParamsForKey("showAd", "false")); }

    /** Usage reporting (and whether it may read the phone state): nothing to report to. */
    public static void setPhoneState(boolean granted) { }

    public static void report(Context context, String extra) { }

    public static void getTenseCity(String appId, String appSecret, String channel,
                                    BFYMethodListener.ITenseCityCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onShowResult(false, false, channel, ""));
    }

    public static void openUrl(Activity activity, UrlType type) {
        String url = type == UrlType.UrlTypePrivacy
                ? BFYConfig.getOtherParamsForKey("privacy_url", "https://example.com/privacy")
                : BFYConfig.getOtherParamsForKey("user_agreement_url", "https://example.com/user-agreement");
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
