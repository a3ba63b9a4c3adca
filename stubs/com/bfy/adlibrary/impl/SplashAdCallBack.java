// Stand-in for the ad SDK's splash callback (com.bfy.adlibrary, not available).
package com.bfy.adlibrary.impl;

public interface SplashAdCallBack {
    void OnShow(boolean shown);

    void OnError(boolean error, String message, int code);

    void OnClick();

    void skipNextPager();
}
