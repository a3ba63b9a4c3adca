/*
 * Shows a splash ad in a given container using ad settings from the remote config, and lets the
 * caller move on when the ad asks to skip.
 */
package app.main.support;

import android.app.Activity;
import android.view.ViewGroup;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.SplashAdCallBack;

public class SplashAds {

    public static void showSplash(Activity activity, ViewGroup adSplashView, boolean canClickSkip,
                                  SplashSkipListener listener) {
        // Nothing is shown for an activity already finishing, and the listener is then never
        // called.
        if (activity.isFinishing()) {
            return;
        }
        // adJson defaults to an empty string and splashAd to one when the remote config lacks
        // them.
        BFYAdMethod.showSplashAd(activity, adSplashView, BFYConfig.getAdServer(),
                BFYConfig.getOtherParamsForKey("adJson", ""), canClickSkip,
                BFYConfig.getOtherParamsForKey("splashAd", "one"),
                new SplashAdCallBack() {

                    @Override
                    public void OnShow(boolean shown) {
                    }

                    @Override
                    public void OnError(boolean error, String message, int code) {
                    }

                    @Override
                    public void OnClick() {
                    }

                    // Only this hook is forwarded, while show, error and click events are ignored.
                    // The listener, which must not be null, is therefore the caller's sole signal.
                    @Override
                    public void skipNextPager() {
                        listener.skipNextPager();
                    }
                });
    }
}
