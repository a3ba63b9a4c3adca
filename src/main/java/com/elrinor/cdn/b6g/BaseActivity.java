/*
 * Base for every screen. onCreate sets the layout from getLayoutRes, binds views with ButterKnife,
 * attaches a SwipeBackLayout, runs the initAnylayerShow hook and only then initViews, so
 * subclasses find their bound fields ready. The VIP tip dialog's buttons call the overridable
 * onOpenPro and onRestorePurchase hooks, so a subclass supplies the real purchase while the base
 * only logs. stopService unbinds the timer connection that AppInitializer keeps in a static field,
 * which is shared across screens.
 */
package com.elrinor.cdn.b6g;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.blankj.utilcode.util.SPUtils;

import app.main.support.AppInitializer;
import app.main.support.PrivacyUtil;
import butterknife.ButterKnife;
import me.imid.swipebacklayout.lib.SwipeBackLayout;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.DialogLayer;

/**
 * Base of every screen: sets the layout, binds the views, adds the swipe-back layout, and holds
 * the shared VIP tip, loading and purchase-event helpers.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public final String proLabel = "Pro";
    /**
     * Rebuilt on each showVipTipDialog call that gets past the permission step; subclasses dismiss
     * it once a purchase succeeds.
     */
    public DialogLayer vipTipDialog;
    /**
     * Null until showLoadingDialog first runs, which is why dismissLoadingDialog checks for null.
     */
    public DialogLayer loadingDialog;
    public SwipeBackLayout swipeBackLayout;

    public abstract int getLayoutRes();

    public abstract void initViews(@Nullable Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind needs the content view in place, and initViews runs last so the bound
        // fields are non-null when subclasses read them.
        setContentView(getLayoutRes());
        ButterKnife.bind(this);
        swipeBackLayout = new SwipeBackLayout(this);
        swipeBackLayout.attachToActivity(this);
        initAnylayerShow();
        initViews(savedInstanceState);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /**
     * Hook run before initViews, for screens that prepare their dialogs early.
     */
    public void initAnylayerShow() {
    }

    /**
     * The purchase needs the phone state; it is asked for once with request code 34, and the
     * screens show this dialog again when it is granted.
     */
    public void showVipTipDialog(String key) {
        String[] permissions = {Manifest.permission.READ_PHONE_STATE};
        SPUtils prefs = SPUtils.getInstance();
        // The flag is stored before the request, so the prompt appears once. First tap without the
        // permission requests it and returns; a later tap finds the flag set and shows the dialog
        // whether or not it was granted.
        if (!PrivacyUtil.hasPermissions(this, permissions) && !prefs.getBoolean("vipPermissionAsked")) {
            prefs.put("vipPermissionAsked", true);
            ActivityCompat.requestPermissions(this, permissions, 34);
            return;
        }
        vipTipDialog = AnyLayer.dialog(this);
        vipTipDialog.contentView(R.layout.dialog_vip_tip);
        vipTipDialog.backgroundColorInt(ContextCompat.getColor(this, R.color.bg_90000));
        // Price comes from the "money" remote param, with "29.9" when it is absent, formatted into
        // the vip_price string.
        vipTipDialog.bindData(layer -> ((TextView) layer.getView(R.id.tvPrice))
                .setText(getString(R.string.vip_price, BFYConfig.getOtherParamsForKey("money", "29.9"))));
        // Both buttons pass the same key on to the hooks, so each step is logged under the key the
        // screen chose.
        vipTipDialog.onClick(R.id.tvOpenPro, (layer, view) -> onOpenPro(key));
        vipTipDialog.onClick(R.id.tvRestore, (layer, view) -> onRestorePurchase(key));
        vipTipDialog.onClickToDismiss(R.id.ivClose);
        vipTipDialog.show();
    }

    /**
     * Base versions only log; overriding screens call super and then start the purchase.
     */
    public void onOpenPro(String key) {
        showPayResult(key);
    }

    public void onRestorePurchase(String key) {
        showPayResult(key);
    }

    /**
     * Records a step of the purchase funnel under its key.
     */
    public void onPayCancel(String key) {
        Log.i("PayEvent", "step: " + key);
    }

    public void showPayResult(String key) {
        Log.i("PayEvent", "pay: " + key);
    }

    public void showLoadingDialog() {
        loadingDialog = AnyLayer.dialog(this);
        loadingDialog.contentView(R.layout.dialog_loading);
        loadingDialog.cancelableOnTouchOutside(false);
        loadingDialog.cancelableOnClickKeyBack(false);
        loadingDialog.backgroundColorInt(ContextCompat.getColor(this, R.color.bg_90000));
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // Also skips a dialog already dismissed, so repeated calls do nothing.
        if (loadingDialog != null && loadingDialog.isShow()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Ends the usage timer that AppInitializer bound to this screen.
     */
    public void stopService() {
        // The connection is nulled after unbinding, so a second call does nothing; unbindService
        // throws IllegalArgumentException for a connection that is not bound.
        if (AppInitializer.timerConnection != null) {
            unbindService(AppInitializer.timerConnection);
            AppInitializer.timerConnection = null;
        }
    }

    public void addScaleTouch(View view) {
        view.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            // DOWN shrinks to 0.9; UP, CANCEL and other actions restore 1. MOVE is ignored so a
            // drag keeps the pressed size, and returning false leaves the click to the view's own
            // listener.
            float scale = action == MotionEvent.ACTION_DOWN ? 0.9f : 1f;
            if (action != MotionEvent.ACTION_MOVE) {
                v.setScaleX(scale);
                v.setScaleY(scale);
            }
            return false;
        });
    }
}
