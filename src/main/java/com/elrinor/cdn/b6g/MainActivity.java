/*
 * Hosts the four-tab main screen: word cards, photo cards, study report and collection, held in a
 * view pager that the bottom tabs switch. On first launch it reads card.json from assets into two
 * Realm stores, one row per card group and one per card, and marks the load done in preferences.
 * It also wires the purchase, restore and reward-video flows to the VIP dialogs. The
 * pendingPurchaseKey field carries the current purchase step between the recharge dialog, the
 * payment callbacks and the button in the VIP dialog. Both Realm fields must be opened in
 * initViews before any card data is read or written.
 */
package com.elrinor.cdn.b6g;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrinor.cdn.b6g.app.MyApplication;
import com.elrinor.cdn.b6g.bean.BuyProSuccessEvent;
import com.elrinor.cdn.b6g.bean.CardCategory;
import com.elrinor.cdn.b6g.bean.CardDatabase;
import com.elrinor.cdn.b6g.bean.CardResult;
import com.elrinor.cdn.b6g.bean.ProVipEvent;
import com.elrinor.cdn.b6g.fragment.CollectionFragment;
import com.elrinor.cdn.b6g.fragment.PhotoCardFragment;
import com.elrinor.cdn.b6g.fragment.StudyReportFragment;
import com.elrinor.cdn.b6g.fragment.WordCardFragment;
import com.elrinor.cdn.b6g.view.CustomViewPager;
import com.tencent.bugly.crashreport.CrashReport;
import com.youth.banner.Banner;

import g.a.a.b.p0;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import app.main.CardBannerAdapter;
import app.main.pager.SimpleFragmentPagerAdapter;
import app.main.support.AppInitializer;
import app.main.support.AppUtils;
import app.main.support.RealmManager;
import app.main.support.TaskDialogController;

import io.realm.RealmResults;
import io.realm.Realm;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.DialogLayer;
import per.goweii.anylayer.Layer;

public class MainActivity extends BaseActivity {

    @BindView(R.id.clRootView)
    public ConstraintLayout clRootView;
    @BindView(R.id.ivWordCard)
    public ImageView ivWordCard;
    @BindView(R.id.ivPhotoCard)
    public ImageView ivPhotoCard;
    @BindView(R.id.ivStudyReport)
    public ImageView ivStudyReport;
    @BindView(R.id.ivCollection)
    public ImageView ivCollection;
    @BindView(R.id.tvWordCart)
    public TextView tvWordCart;
    @BindView(R.id.tvPhotoCart)
    public TextView tvPhotoCart;

    @BindView(R.id.tvStudyReport)
    public TextView tvStudyReport;
    @BindView(R.id.tvCollection)
    public TextView tvCollection;

    @BindView(R.id.viewWave)
    public View viewWave;

    /**
     * Time of the last back press that only showed the exit toast; onBackPressed compares the next
     * press against it.
     */
    public long lastBackPressTime;


    @BindView(R.id.viewPager)
    public CustomViewPager viewPager;
    /**
     * Pages in pager order: index 0 word cards, 1 photo cards, 2 study report, 3 collection.
     * selectTab and the reward callback rely on these indices.
     */
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Holds one CardDatabase row per card group. It is opened in initViews and closed in
     * onDestroy.
     */
    public Realm cardRealm;

    /**
     * Holds one CardCategory row per single card. The recharge dialog's banner queries this store.
     */
    public Realm categoryRealm;

    public StudyReportFragment studyReportFragment;


    public SPUtils prefs = SPUtils.getInstance();

    /**
     * Six-second guard started while a reward video loads. It is cancelled once the ad reports
     * that it is showing.
     */
    public CountDownTimer timeoutTimer;
    /**
     * Set when a reward video reports that it is showing. onCloseRewardVideo grants the unlock
     * only if it is true.
     */
    public boolean rewardGranted;


    @BindView(R.id.lnBottomTab)
    public LinearLayout lnBottomTab;


    @BindView(R.id.clAdView)
    public ConstraintLayout clAdView;
    public WordCardFragment wordCardFragment;
    public PhotoCardFragment photoCardFragment;

    /**
     * 保存数据
     */
    public final void saveCardCategories(List<CardResult> result) {
        // Flattens every group's items into new CardCategory rows, each tagged with its group's
        // card type and titles and with isCollect reset to false. For example, two groups of 3 and
        // 4 items give 7 rows.
        List<CardCategory> categories = new ArrayList<>();
        for (CardResult cardResult : result) {
            for (CardCategory item : cardResult.items) {
                CardCategory categoriesBean = new CardCategory();

                categoriesBean.realmSet$back_color_type(item.realmGet$back_color_type());
                categoriesBean.realmSet$img(item.realmGet$img());
                categoriesBean.realmSet$name_ch(item.realmGet$name_ch());
                categoriesBean.realmSet$name_en(item.realmGet$name_en());
                categoriesBean.realmSet$spell_ep(item.realmGet$spell_ep());
                categoriesBean.realmSet$spell_ap(item.realmGet$spell_ap());
                categoriesBean.realmSet$spell_ch(item.realmGet$spell_ch());
                categoriesBean.realmSet$isCollect(false);
                categoriesBean.realmSet$cardType(cardResult.LiteracyCardType);
                categoriesBean.realmSet$groupTitle(cardResult.groupTitle);
                categoriesBean.realmSet$groupTitle_en(cardResult.groupTitle_en);
                categories.add(categoriesBean);
            }

        }
        Log.e("safasf", "start4");

        // All existing category rows are deleted synchronously before the insert. A load that is
        // repeated because initRealmData was never set therefore replaces the rows instead of
        // duplicating them.
        categoryRealm.beginTransaction();
        categoryRealm.delete(CardCategory.class);
        categoryRealm.commitTransaction();
        //插入数据
        categoryRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm backgroundRealm) {
                backgroundRealm.insert(categories);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Log.e("safasf", "onSuccess");
                PreferenceUtil.put("initRealmData", true);
                if (wordCardFragment != null) {
                    // The word card fragment was created in initViews before this load, so it can
                    // reload its cards once the rows exist.
                    wordCardFragment.loadCards();
                }
            }
        });

    }


    public final void initPaymentSdk() {
        // The callback given here sets isVip and shows the VIP dialog. The price comes from the
        // remote config key "money", with "29.9" used when the key is missing.
        p0.B(MyApplication.getInstance(), this,
                BFYConfig.getStaticticalAppid(), BFYConfig.getStatisticalAppSecret(), proLabel, proLabel, BFYConfig.getOtherParamsForKey("money", "29.9"), true, () -> {
                    prefs.put("isVip", true);
                    //支付成功
                    showProVipDialog();

                });
    }

    public final void checkUseDayDialog() {
        int day = prefs.getInt("use_total_day_card", 0);
        Log.i("use_total_day", "checkUseDay: " + day);


        boolean alreadyShown = SPUtils.getInstance().getBoolean("use_day_show_" + day, false);
        //alreadyShown为false 允许弹出
        if (alreadyShown) return;
        switch (day) {
            case 3:
                showUseDayDialog("3");
                break;
            case 7:
                showUseDayDialog("7");
                break;
            case 21:
                showUseDayDialog("21");
                break;
            default:
                if (day % 10 == 0 && day >= 30) {
                    showUseDayDialog(String.valueOf(day));
                }
                break;
        }

    }


    public void restorePurchase() {
        // The restore result screen is shown before the request. The callback then hides the
        // banner, posts ProVipEvent(true) for listeners, and closes the VIP tip dialog if it is
        // open.
        showPayResult("restore");
        p0.U(this, () -> {
            prefs.put("isVip", true);
            showProVipDialog();

            clAdView.setVisibility(View.GONE);
            EventBus.getDefault().post(new ProVipEvent(true));
            if (vipTipDialog != null && vipTipDialog.isShow()) {
                vipTipDialog.dismiss();
            }
        });
    }

    public void loadCardData(String json) {
        Log.e("safasf", "start1");
        // card.json is parsed as a list of CardResult groups. Each group is written to both
        // stores.
        List<CardResult> result = new Gson().fromJson(json,
                new TypeToken<List<CardResult>>() {
                }.getType());
        Log.e("safasf", "start2");
        // Group rows are created only while the store is empty, which keeps a repeated load from
        // duplicating them. Each group is written in its own transaction, with its items saved as
        // a JSON string in childResult and studyState starting at 2.
        if (cardRealm.where(CardDatabase.class).findAll().size() == 0) {
            for (CardResult item : result) {
                cardRealm.beginTransaction();
                CardDatabase db = cardRealm.createObject(CardDatabase.class);
                db.realmSet$isPro(item.isPro);
                db.realmSet$cardType(item.LiteracyCardType);
                db.realmSet$childResult(new Gson().toJson(item.items));
                db.realmSet$groupTitle(item.groupTitle);
                db.realmSet$groupTitle_en(item.groupTitle_en);
                db.realmSet$backCardIndex(item.backCardIndex);
                db.realmSet$group_img(item.group_img);
                db.realmSet$studyState(2);
                cardRealm.commitTransaction();
            }
        }
        Log.e("safasf", "start3");
        // The category rows are always rebuilt from the same parsed list, even when the group rows
        // already existed.
        saveCardCategories(result);
    }


    public final String readCardJsonFromAssets() {
        // Lines are joined with no separator. JSON treats line breaks as whitespace, so parsing is
        // unaffected. If an IOException occurs, whatever was read so far is returned, possibly an
        // empty string.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // 打开 assets 文件夹中的文件
            InputStream inputStream = getAssets().open("card.json");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            // 逐行读取文件内容
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            bufferedReader.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


    /**
     * The card data is loaded only until saveCardCategories succeeds and sets initRealmData. Later
     * launches skip the asset read.
     */
    public final void initCardDataIfNeeded() {
        if (!PreferenceUtil.getBoolean("initRealmData", false)) {
            String json = readCardJsonFromAssets();
            loadCardData(json);
        }

    }
    /**
     * Every tab goes back to its grey text colour and its unselected icon. selectTab then
     * highlights one tab.
     */
    public final void resetBottomTabs() {
        tvWordCart.setTextColor(ContextCompat.getColor(this, R.color.tv_b2));
        tvPhotoCart.setTextColor(ContextCompat.getColor(this, R.color.tv_b2));
        tvStudyReport.setTextColor(ContextCompat.getColor(this, R.color.tv_b2));
        tvCollection.setTextColor(ContextCompat.getColor(this, R.color.tv_b2));

        ivWordCard.setImageResource(R.mipmap.ic_word_n);
        ivPhotoCard.setImageResource(R.mipmap.ic_pic_n);
        ivStudyReport.setImageResource(R.mipmap.ic_report_n);
        ivCollection.setImageResource(R.mipmap.ic_collect_n);
    }
    /**
     * Tab ids move the pager to their page and restyle the screen. The collection tab uses a white
     * background and hides the wave view, while the other three use the coloured background and
     * show it. The banner id opens the task dialog, and the close id only hides the banner.
     */
    public final void selectTab(@IdRes int id) {
        // The banner and its close button leave the current tab selected.
        if (id != R.id.clAdView && id != R.id.ivClose) resetBottomTabs();
        switch (id) {
            case R.id.lnWordCard:
                viewPager.setCurrentItem(0);
                ivWordCard.setImageResource(R.mipmap.ic_word_s);
                tvWordCart.setTextColor(ContextCompat.getColor(this, R.color.tv_ff8839));
                clRootView.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_FFBF0C));
                viewWave.setVisibility(View.VISIBLE);
                AppUtils.animateButtonPress(ivWordCard);
                break;
            case R.id.lnPhotoCard:
                viewPager.setCurrentItem(1);
                ivPhotoCard.setImageResource(R.mipmap.ic_pic_s);
                tvPhotoCart.setTextColor(ContextCompat.getColor(this, R.color.tv_ff8839));
                clRootView.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_FFBF0C));
                viewWave.setVisibility(View.VISIBLE);
                AppUtils.animateButtonPress(ivPhotoCard);
                break;
            case R.id.lnStudyReport:
                viewPager.setCurrentItem(2);
                ivStudyReport.setImageResource(R.mipmap.ic_report_s);
                tvStudyReport.setTextColor(ContextCompat.getColor(this, R.color.tv_ff8839));
                clRootView.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_FFBF0C));
                viewWave.setVisibility(View.VISIBLE);
                AppUtils.animateButtonPress(ivStudyReport);
                // The report page is also scrolled back to the top each time its tab is picked.
                studyReportFragment.scrollToTop();
                break;
            case R.id.lnCollection:
                viewPager.setCurrentItem(3);
                ivCollection.setImageResource(R.mipmap.ic_collect_s);
                tvCollection.setTextColor(ContextCompat.getColor(this, R.color.tv_ff8839));
                clRootView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
                viewWave.setVisibility(View.GONE);
                AppUtils.animateButtonPress(ivCollection);
                break;

            case R.id.clAdView:
                // When the unlock dialog opens, the banner is hidden, today's date is stored as
                // the VIP date in yyyy.MM.dd form, and ProVipEvent(true) is posted.
                TaskDialogController taskDialogController = new TaskDialogController(this, new TaskDialogController.UnlockListener() {
                    @Override
                    public void onUnlockDialogOpened() {
                        clAdView.setVisibility(View.GONE);
                        AppUtils.setVipDate(TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd"));
                        EventBus.getDefault().post(new ProVipEvent(true));
                    }


                    @Override
                    public void onDetectStarted() {
                        Log.i("46454", "onWatchBeginUse: ");
                        MainActivity.this.showProVipDialog();

                    }

                });
                taskDialogController.showStartTaskDialog();
                break;

            case R.id.ivClose:
                clAdView.setVisibility(View.GONE);
                break;
        }
    }

    public String pendingPurchaseKey;

    /**
     * Storing the key before the tip dialog opens lets the later payment callbacks and the VIP
     * dialog route by it.
     */
    public void setPendingPurchaseKey(String key) {
        this.pendingPurchaseKey = key;
        showVipTipDialog(key);
    }

    /**
     * All six clickable ids are routed through selectTab, which decides per id whether the tabs
     * are reset.
     */
    @OnClick({R.id.lnWordCard, R.id.lnPhotoCard, R.id.lnStudyReport, R.id.lnCollection, R.id.ivClose, R.id.clAdView})
    public void onClick(View view) {
        selectTab(view.getId());
    }

    /**
     * The dialog can be closed only with its button, not by touching outside it or pressing back.
     * The button dismisses it, then routes by pendingPurchaseKey: the word and photo keys post a
     * BuyProSuccessEvent or switch tabs. A null key or an unmatched key does nothing more.
     */
    public final void showProVipDialog() {
        DialogLayer anyDialog = AnyLayer.dialog(this);
        anyDialog.contentView(R.layout.dialog_pro_vip);
        anyDialog.cancelableOnTouchOutside(false);
        anyDialog.cancelableOnClickKeyBack(false);
        anyDialog.backgroundColorInt(ContextCompat.getColor(this, R.color.bg_30000));
        anyDialog.onClick(R.id.tvBeginUse, (anyLayer, view) -> {
            AppUtils.animateButtonPress(view);
            anyLayer.dismiss();
            if (pendingPurchaseKey == null) return;
            Log.i("showCongratulateDialog", "showCongratulateDialog: " + pendingPurchaseKey);
            switch (pendingPurchaseKey) {
                case "017_2.0.0_paid9":
                    EventBus.getDefault().post(new BuyProSuccessEvent("success_word_card_pro"));
                    break;
                case "success_word_pro":
                    selectTab(R.id.lnWordCard);
                    break;
                case "024_2.0.0_paid13":
                    EventBus.getDefault().post(new BuyProSuccessEvent("success_photo_card_pro"));
                    break;
                case "success_photo_pro":
                    selectTab(R.id.lnPhotoCard);
                    break;
                case "success_report_card_pro"://学习报告
                    EventBus.getDefault().post(new BuyProSuccessEvent("success_report_card_pro"));
                    break;
            }

        });
        anyDialog.show();
    }

    /**
     * Non-VIP users are shown a full-screen video ad. All of its callbacks are left empty, so an
     * error or a close has no effect here.
     */
    public final void showFullScreenAdIfAllowed() {
        if (!AppUtils.isVipUser()) {
            BFYAdMethod.showFullScreenVideoAd(this, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new FullScreenVideoAdCallback() {
                @Override
                public void error(boolean isError, String message, int code) {
                }

                @Override
                public void OnClose() {
                }

                @Override
                public void onRewardSuccessShow() {
                }
            });
        }
    }

    /**
     * The settings tag marks that a newer app version is out.
     */
    public void showUpdateTag(View viewTag) {
        // The flag is set in initViews by comparing the configured update version with the app
        // version code.
        viewTag.setVisibility(MyApplication.hasNewVersion ? View.VISIBLE : View.GONE);
    }

    public void setBottomTabVisible(boolean visible) {
        lnBottomTab.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * type "word" picks the word-card keys, and any other value picks the photo-card keys. The
     * banner lists the category rows whose type and both group titles match the locked group. The
     * banner is stopped when the dialog is dismissed, unless the activity is finishing.
     */
    public void showRechargeDialog(String type, CardDatabase datas) {
        if (isFinishing()) return;
        onPayCancel(type.equals("word") ? "014_2.0.0_function3" : "021_2.0.0_paid10");
        DialogLayer anyDialog = AnyLayer.dialog(this);
        anyDialog.contentView(R.layout.dialog_pro_recharge);
        anyDialog.backgroundColorInt(ContextCompat.getColor(this, R.color.bg_90000));
        anyDialog.onDismissListener(new Layer.OnDismissListener() {
            @Override
            public void onDismissing(DialogLayer anyLayer) {
            }

            @Override
            public void onDismissed(DialogLayer anyLayer) {
                if (isFinishing()) return;
                Banner banner = anyLayer.getView(R.id.banner);
                if (banner != null)
                    banner.stop();
            }
        });
        anyDialog.bindData(anyLayer -> {
            if (isFinishing()) return;
            RealmResults<CardCategory> data = categoryRealm.where(CardCategory.class).equalTo("cardType", datas.realmGet$cardType()).equalTo("groupTitle", datas.realmGet$groupTitle()).equalTo("groupTitle_en", datas.realmGet$groupTitle_en()).findAll();

            Banner banner = anyLayer.getView(R.id.banner);
            banner.setAdapter(new CardBannerAdapter(this, data)).addBannerLifecycleObserver(this);
        });

        anyDialog.onClick(R.id.tvUpdatePro, (anyLayer, view) -> {
            AppUtils.animateButtonPress(view);
            onPayCancel(type.equals("word") ? "015_2.0.0_paid7" : "022_2.0.0_paid11");
            // Choosing upgrade stores the first purchase key and opens the VIP tip dialog.
            // onOpenPro later advances this key, for example from "016_2.0.0_paid8" to
            // "017_2.0.0_paid9".
            setPendingPurchaseKey(type.equals("word") ? "016_2.0.0_paid8" : "023_2.0.0_paid12");
            anyLayer.dismiss();
        });

        anyDialog.onClick(R.id.tvWatchAd, (anyLayer, view) -> {
            AppUtils.animateButtonPress(view);
            onPayCancel(type.equals("word") ? "018_2.0.0_function4" : "025_2.0.0_function5");
            // A running count of reward-video requests is kept in preferences before the ad is
            // started.
            prefs.put("watch_reward_video_count", prefs.getInt("watch_reward_video_count", 0) + 1);
            showRewardAdAndUnlock(type, datas);
            anyLayer.dismiss();
        });
        anyDialog.onClickToDismiss(R.id.ivClose);
        anyDialog.show();
    }

    public final void showUseDayDialog(String day) {

        // The milestone is marked as shown before the dialog opens. checkUseDayDialog on a later
        // resume then skips it.
        SPUtils.getInstance().put("use_day_show_" + day, true);
        DialogLayer anyDialog = AnyLayer.dialog(this);
        anyDialog.contentView(R.layout.dialog_use_day);
        anyDialog.cancelableOnClickKeyBack(false);
        anyDialog.cancelableOnTouchOutside(false);
        anyDialog.bindData(anyLayer -> {
            TextView tvUseDuration = anyLayer.getView(R.id.tvUseDuration);
            TextView tvTime = anyLayer.getView(R.id.tvTime);
            TextView tvTimeTip = anyLayer.getView(R.id.tvTimeTip);
            tvTime.setText(day);
            tvUseDuration.setText(String.format(getString(R.string.use_study_day), day));
            // Day "3" gets its own encouragement string, and every other milestone shares
            // come_on_today.
            tvTimeTip.setText(day.equals("3") ? R.string.come_on_1 : R.string.come_on_today);

        });
        anyDialog.backgroundColorInt(ContextCompat.getColor(this, R.color.bg_30000));
        anyDialog.onClickToDismiss(R.id.tvOk, (anyLayer, view) -> {
            AppUtils.animateButtonPress(view);

        });
        anyDialog.show();
    }


    public final void showRewardAdAndUnlock(String type, CardDatabase card) {

        // If the ad does not report that it is showing within 6000 ms, onFinish closes the loading
        // dialog and shows a load-failure toast. onTick only logs the seconds left.
        showLoadingDialog();
        timeoutTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long l) {
                Log.e("1910", "l: " + l / 1000);
            }

            @Override
            public void onFinish() {
                dismissLoadingDialog();
                AppUtils.showToast(MainActivity.this, "加载失败，请重试！");
            }
        }.start();
        BFYAdMethod.showRewardVideoAd(this, true, BFYConfig.getAdServer(),
                BFYConfig.getOtherParamsForKey("adJson", ""),
                new RewardVideoAdCallBack() {
                    @Override
                    public void onShowRewardVideo(boolean show) {
                        // The loading dialog is closed 300 ms after the ad appears. The timer is
                        // cancelled first so its failure toast does not fire.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (timeoutTimer != null) {
                                    timeoutTimer.cancel();
                                }
                                dismissLoadingDialog();
                            }
                        }, 300);

                        rewardGranted = true;
                        onPayCancel(type.equals("word") ? "019_2.0.0_ad5" : "026_2.0.0_ad7");
                    }

                    @Override
                    public void onErrorRewardVideo(boolean error, String message, int code, boolean shown) {
                    }

                    @Override
                    public void onCloseRewardVideo(boolean close) {
                        // A close without a finished view shows a not-finished toast. A close
                        // without rewardGranted shows an ad error toast. Only a full view with
                        // rewardGranted unlocks the card.
                        if (!close) {
                            ToastUtils.showShort("未看完，不能获取奖励！");
                        } else if (!rewardGranted) {
                            ToastUtils.showShort(R.string.toast_ad_error);
                        } else {
                            onPayCancel(type.equals("word") ? "020_2.0.0_ad6" : "027_2.0.0_ad8");
                            // The unlock writes the current time and today's yyyy.MM.dd date to
                            // the card row. This uses a synchronous transaction on the card store.
                            getCardRealm(MainActivity.this).executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm backgroundRealm) {
                                    card.realmSet$cardUnlockTime(System.currentTimeMillis());
                                    card.realmSet$tryUseDate(TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd"));
                                }
                            });

                            // Only the fragment on the current page is told about the unlock: page
                            // 0 gets the word-card event and page 1 gets the photo-card event. On
                            // other pages nothing is sent.
                            if (viewPager.getCurrentItem() == 0) {
                                if (getWordCardFragment(MainActivity.this) != null) {
                                    getWordCardFragment(MainActivity.this).onMessageEvent(new BuyProSuccessEvent("success_word_card_pro"));
                                }
                            } else if (viewPager.getCurrentItem() == 1) {
                                if (getPhotoCardFragment(MainActivity.this) != null) {
                                    getPhotoCardFragment(MainActivity.this).onMessageEvent(new BuyProSuccessEvent("success_photo_card_pro"));
                                }
                            }
                        }
                    }

                    @Override
                    public void onGetReward(boolean flag, int clickType, String sensorsMap, int rewardCount, String rewardMsg) {

                    }
                });
    }

    @Override
    public void initViews(@Nullable Bundle bundle) {
        CrashReport.initCrashReport(MyApplication.getInstance(), "YOUR_BUGLY_APP_ID", false);
        getSwipeBackLayout().setEnableGesture(false);
        // Both config values must be integer strings; Integer.parseInt throws otherwise. For
        // example, an update version of 12 against a version code of 11 sets the flag to true.
        MyApplication.hasNewVersion =
                Integer.parseInt(BFYConfig.getUpdateVersion()) > Integer.parseInt(BFYConfig.getAppVersionCode());
        // The fragments must exist before the adapter is built and before the card data loads,
        // since the load's success callback calls the word card fragment.
        wordCardFragment = new WordCardFragment();
        photoCardFragment = new PhotoCardFragment();
        studyReportFragment = new StudyReportFragment();
        CollectionFragment collectionFragment = new CollectionFragment();
        fragments.add(wordCardFragment);
        fragments.add(photoCardFragment);
        fragments.add(studyReportFragment);
        fragments.add(collectionFragment);

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed
        // state.
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        viewPager.setAdapter(adapter);

        // The Realms are opened before initCardDataIfNeeded, which writes to both of them.
        cardRealm = Realm.getInstance(RealmManager.getInstance().getCardConfig());
        categoryRealm = Realm.getInstance(RealmManager.getInstance().getGroupConfig());


        selectTab(R.id.lnWordCard);

        initPaymentSdk();

        initCardDataIfNeeded();

        // The banner shows only for non-VIP users while ads are enabled. onResume hides it again
        // if either of these changes.
        clAdView.setVisibility((AppUtils.isVipUser() || !BFYMethod.isShowAdState()) ? View.GONE : View.VISIBLE);
        AppInitializer.init(this);
        AppInitializer.initAds(this);
        // The daily recommend count is reset when the stored date is not today. For example, a
        // stored date from yesterday sets recommendCount to 0 and stores today's date.
        if (!prefs.getString("recommendDate", "").equals(AppUtils.getCurrentDate())) {
            prefs.put("recommendCount", 0);
            prefs.put("recommendDate", AppUtils.getCurrentDate());
        }
        showFullScreenAdIfAllowed();
    }

    @Override
    public void initAnylayerShow() {
        super.initAnylayerShow();

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_main;
    }

    /**
     * 重写回退键
     */
    @Override
    public void onBackPressed() {
        // Two presses within 1000 ms exit. For example, a first press shows the toast, and a
        // second press 800 ms later calls super; a second press after 1200 ms shows the toast
        // again.
        if (System.currentTimeMillis() - lastBackPressTime < 1000) {
            super.onBackPressed(); // 退出应用程序
        } else {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.showShort(R.string.toast_exist_app); // 显示提示
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both Realm instances opened in initViews are closed here, after the superclass teardown.
        stopService();
        cardRealm.close();
        categoryRealm.close();
    }

    @Override
    public void onRestorePurchase(String key) {
        super.onRestorePurchase(key);
        //恢复购买
        restorePurchase();
    }

    @Override
    public void onOpenPro(String sku_key) {
        super.onOpenPro(sku_key);
        onPayCancel(sku_key);
        // On success, the callback closes the tip dialog, hides the banner, stores isVip, shows
        // the VIP dialog and posts ProVipEvent(true). It then advances the purchase key. The key
        // changes before the user can tap the dialog's button, so the button sees the advanced
        // key.
        p0.S(this, BFYConfig.getOtherParamsForKey("money", "29.9"), () -> {
            if (vipTipDialog != null && vipTipDialog.isShow()) {
                vipTipDialog.dismiss();
            }
            clAdView.setVisibility(View.GONE);
            prefs.put("isVip", true);
            showProVipDialog();
            Log.e("safasf", "11");
            EventBus.getDefault().post(new ProVipEvent(true));
            advancePurchaseKey();
        });
    }

    /**
     * The three first-step keys move to their next step. Any other key is kept, and either way it
     * is passed to showPayResult and onPayCancel.
     */
    public final void advancePurchaseKey() {
        switch (pendingPurchaseKey) {
            case "016_2.0.0_paid8":
                pendingPurchaseKey = "017_2.0.0_paid9";
                break;
            case "023_2.0.0_paid12":
                pendingPurchaseKey = "024_2.0.0_paid13";
                break;
            case "009_2.0.0_paid2":
                pendingPurchaseKey = "010_2.0.0_paid3";
                break;
        }

        showPayResult(pendingPurchaseKey);
        onPayCancel(pendingPurchaseKey);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extras are read only when isShowVip is true. pageValue 1 to 3 picks the word, photo
        // or report tab, and any other value, including the default 0, keeps the current tab.
        boolean isShowVip = intent.getBooleanExtra("isShowVip", false);
        int pageValue = intent.getIntExtra("pageValue", 0);
        if (!isShowVip) return;
        prefs.put("isVip", true);
        showProVipDialog();
        switch (pageValue) {
            case 1:
                selectTab(R.id.lnWordCard);
                break;
            case 2:
                selectTab(R.id.lnPhotoCard);
                break;
            case 3:
                selectTab(R.id.lnStudyReport);
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length <= 0 && grantResults.length <= 0) {
            return;
        }
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Only request code 34 reopens the VIP tip dialog, using the stored purchase key.
        if (requestCode == 34) {
            showVipTipDialog(pendingPurchaseKey);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, but each milestone's dialog appears once because of its
        // stored shown flag.
        checkUseDayDialog();

        if (AppUtils.isVipUser() || !BFYMethod.isShowAdState()) {
            clAdView.setVisibility(View.GONE);
        }
    }


    /**
     * Static accessors let anonymous callbacks and other classes read or set this activity's
     * fields. The reward flow uses getCardRealm and the fragment getters.
     */
    public static Realm getCardRealm(MainActivity mainActivity) {
        return mainActivity.cardRealm;
    }

    public static PhotoCardFragment getPhotoCardFragment(MainActivity mainActivity) {
        return mainActivity.photoCardFragment;
    }

    public static void callShowProVipDialog(MainActivity mainActivity) {
        mainActivity.showProVipDialog();
    }

    public static WordCardFragment getWordCardFragment(MainActivity mainActivity) {
        return mainActivity.wordCardFragment;
    }

    public static CountDownTimer getTimeoutTimer(MainActivity mainActivity) {
        return mainActivity.timeoutTimer;
    }

    public static boolean isRewardGranted(MainActivity mainActivity) {
        return mainActivity.rewardGranted;
    }


    /**
     * Stores the flag on the given activity and returns the same value.
     */
    public static boolean setRewardGranted(MainActivity mainActivity, boolean rewardGranted) {
        mainActivity.rewardGranted = rewardGranted;
        return rewardGranted;
    }


}
