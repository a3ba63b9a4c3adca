/*
 * Hook SplashAds calls when the splash ad asks to move on.
 */
package app.main.support;

public interface SplashSkipListener {
    void skipNextPager();
}
