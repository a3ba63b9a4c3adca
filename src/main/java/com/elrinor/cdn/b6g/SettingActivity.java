/*
 * Settings screen. initViews reads the page to return to, hides the Pro button for VIP users and
 * wires the other rows. Opening Pro goes through BaseActivity's tip dialog, whose buttons reach
 * the overrides here. They log through super and then call p0 with backToMainAsVip as the
 * callback, and that callback stores the VIP flag, posts ProVipEvent and restarts MainActivity
 * with the saved page.
 */
package com.elrinor.cdn.b6g;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;
import com.blankj.utilcode.util.SPUtils;
import com.elrinor.cdn.b6g.bean.ProVipEvent;

import org.greenrobot.eventbus.EventBus;

import app.main.support.AppConfig;
import app.main.support.AppUtils;
import g.a.a.b.p0;

/**
 * Settings, opened from the three list screens with the page to return to (pageValue 1/2/3):
 * Pro purchase and restore, the voice choice, the agreement and privacy pages, contact and copyright.
 */
public class SettingActivity extends BaseActivity {
    public int pageValue;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        // 0 when opened without the extra; it is passed back unchanged in backToMainAsVip.
        pageValue = getIntent().getIntExtra("pageValue", 0);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        View tvOpenPro = findViewById(R.id.tvOpenPro);
        // Checked once at creation, so the button stays visible until the screen is rebuilt.
        tvOpenPro.setVisibility(AppUtils.isVipUser() ? View.GONE : View.VISIBLE);
        tvOpenPro.setOnClickListener(v -> showVipTipDialog("setting_pro"));
        // Restore bypasses the tip dialog and its permission step and goes straight to the hook.
        findViewById(R.id.tvRestore).setOnClickListener(v -> onRestorePurchase("setting_restore"));
        findViewById(R.id.tvChooseVoice).setOnClickListener(v -> startActivity(new Intent(this, ChooseVoiceActivity.class)));
        findViewById(R.id.tvUserAgreement).setOnClickListener(v -> BFYMethod.openUrl(this, UrlType.UrlTypeUserAgreement));
        findViewById(R.id.tvPrivacy).setOnClickListener(v -> BFYMethod.openUrl(this, UrlType.UrlTypePrivacy));
        ((TextView) findViewById(R.id.tvContact)).setText(AppConfig.getContactEmail(this));
        ((TextView) findViewById(R.id.tvCopyright)).setText(AppConfig.getCopyright(this));
    }

    @Override
    public void onOpenPro(String key) {
        super.onOpenPro(key);
        // Uses the same "money" param and default as the dialog's price text; the method reference
        // is passed as the callback.
        p0.S(this, BFYConfig.getOtherParamsForKey("money", "29.9"), this::backToMainAsVip);
    }

    @Override
    public void onRestorePurchase(String key) {
        super.onRestorePurchase(key);
        p0.U(this, this::backToMainAsVip);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 34 matches BaseActivity's request. Only one permission was asked, so only the first
        // result is checked; on a grant the dialog reopens with the same key, and a denial shows
        // nothing.
        if (requestCode == 34 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showVipTipDialog("setting_pro");
        }
    }

    /**
     * MainActivity shows the Pro dialog and the tab this screen was opened from.
     */
    public final void backToMainAsVip() {
        // The flag is stored before the event is posted, so anything reading the preference on the
        // event already sees true.
        SPUtils.getInstance().put("isVip", true);
        EventBus.getDefault().post(new ProVipEvent(true));
        // The dialog is null when restore was used without the dialog ever being opened.
        if (vipTipDialog != null) vipTipDialog.dismiss();
        startActivity(new Intent(this, MainActivity.class).putExtra("isShowVip", true).putExtra("pageValue", pageValue));
        // Finishing removes settings from the back stack under the new MainActivity.
        finish();
    }
}
