// Stand-in for the ad SDK's full-screen video callback (com.bfy.adlibrary, not available).
package com.bfy.adlibrary.impl;

public interface FullScreenVideoAdCallback {
    void error(boolean error, String message, int code);

    void OnClose();

    void onRewardSuccessShow();
}
