/*
 * Shows one group of picture cards, or every collected card of a type, in a snapping carousel, and
 * speaks each settled card's name by streaming audio from online speech endpoints. initViews reads
 * the intent extras and loads detached copies of the matching cards from the realm. It then builds
 * the adapter, layout manager and scroll listener, and plays the opening card after a short delay.
 * The adapter calls back into onCardClick, onLanguageClick and onCollectionClick. Collecting and
 * the examination are blocked on pro groups for non-VIP users. The blocked action is remembered in
 * the pending fields, and showProDialog replays it after a purchase or restore callback marks the
 * user as VIP.
 */
package com.elrinor.cdn.b6g;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.leochuan.ScaleLayoutManager;
import com.elrinor.cdn.b6g.adapter.CardDetailAdapter;
import com.elrinor.cdn.b6g.bean.CardCategory;
import com.elrinor.cdn.b6g.bean.CardDatabase;
import com.elrinor.cdn.b6g.bean.ProVipEvent;

import app.main.support.AppUtils;
import app.main.support.MediaPlayerController;
import app.main.support.RealmManager;
import g.a.a.b.p0;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;

import io.realm.RealmResults;
import io.realm.Realm;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.DialogLayer;

public class DetailActivity extends BaseActivity implements CardDetailAdapter.OnCardDetailListener, TextToSpeech.OnInitListener, MediaPlayer.OnPreparedListener {

    @BindView(R.id.tvPageTitle)
    public TextView tvPageTitle;
    @BindView(R.id.rvContent)
    public RecyclerView rvContent;
    /**
     * Fixed A-Z order used to load the letter group one card at a time, so those cards appear
     * alphabetically whatever order the store holds them in.
     */
    public String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * Detached copies made with copyFromRealm. Editing one does not write to the database, which
     * is why onCollectionClick also runs a transaction.
     */
    public List<CardCategory> categories;

    public MediaPlayerController speaker;

    /**
     * Adapter position of the card the carousel last settled on. An idle event that lands on the
     * same position is ignored, so the name is not spoken twice.
     */
    public int currentPosition;
    public CardDetailAdapter adapter;

    public CardDatabase cardDatabase;

    public Realm realm;
    public Realm cardRealm;
    public int cardType;

    /**
     * True when the page is opened from the collection list. The page then shows every collected
     * card of cardType instead of one group, and the flag is passed on to the examination.
     */
    public boolean isCollect;

    /**
     * Which blocked action triggered the pro preview, either "examination" or "collection".
     * showProDialog reads it to run that action once the user has upgraded.
     */
    public String pendingAction;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_detail;
    }

    /**
     * Holder and card of the last collection click, kept so the toggle can be replayed after an
     * upgrade. pendingFrom is the purchase source tag, reused when the tip dialog is reopened
     * after a permission grant.
     */
    public CardDetailAdapter.ViewHolder pendingHolder;
    public CardCategory pendingCategory;
    public String pendingFrom;

    /**
     * Saves the source tag before showing the inherited VIP tip dialog, so
     * onRequestPermissionsResult can reopen it with the same tag.
     */
    public void requestPurchase(String from) {
        this.pendingFrom = from;
        showVipTipDialog(from);
    }

    /**
     * 显示Pro专属对话框
     */
    public final void showProDialog() {
        // Shown after a purchase or restore. Tapping outside and pressing back cannot dismiss it,
        // so the user must press the start button, which resumes the pending action. The
        // collection case looks up the card's position again with indexOf, because only the card
        // itself was stored.
        DialogLayer layer = AnyLayer.dialog(this);
        layer.contentView(R.layout.dialog_pro_vip);
        layer.cancelableOnTouchOutside(false);
        layer.cancelableOnClickKeyBack(false);
        layer.backgroundColorInt(ContextCompat.getColor(this, R.color.bg_30000));
        layer.onClick(R.id.tvBeginUse, (dialog, view) -> {
            AppUtils.animateButtonPress(view);
            if (pendingAction.equals("examination")) {
                showExaminationDialog();
            } else if (pendingAction.equals("collection")) {
                onCollectionClick(pendingHolder, categories.indexOf(pendingCategory), pendingCategory);
            }
            dialog.dismiss();
        });
        layer.show();
    }

    /**
     * 显示考试系统对话框
     */
    public final void showExaminationDialog() {
        DialogLayer layer = AnyLayer.dialog(this);
        layer.contentView(R.layout.dialog_examination);
        layer.backgroundColorInt(ContextCompat.getColor(this, R.color.bg_30000));
        layer.onClickToDismiss(R.id.ivClose);
        layer.onClick(R.id.ivChineseExamination, (dialog, view) -> {
            startExamination("zh");
            AppUtils.animateButtonPress(view);
            dialog.dismiss();
        });
        layer.onClick(R.id.ivEnglishExamination, (dialog, view) -> {
            startExamination("en");
            AppUtils.animateButtonPress(view);
            dialog.dismiss();
        });
        layer.show();
    }

    /**
     * 显示Pro预览对话框
     */
    public final void showProPreview(boolean isExamination) {
        // The layout's default text describes collecting; for the examination, the icon, title and
        // content are swapped. The upgrade button passes a source tag naming the feature, e.g.
        // isExamination true gives "click_test_buy".
        DialogLayer layer = AnyLayer.dialog(this);
        layer.contentView(R.layout.dialog_pro_preview);
        layer.backgroundColorInt(ContextCompat.getColor(this, R.color.bg_90000));
        layer.bindData(dialog -> {
            ImageView ivIcon = dialog.getView(R.id.ivIcon);
            TextView tvTipTitle = dialog.getView(R.id.tvTipTitle);
            TextView tvContent = dialog.getView(R.id.tvContent);
            if (isExamination) {
                ivIcon.setImageResource(R.mipmap.ic_card_test);
                tvTipTitle.setText(R.string.card_test);
                tvContent.setText(R.string.card_test_content);
            }
        });
        layer.onClick(R.id.tvUpgradeNow, (dialog, view) -> {
            AppUtils.animateButtonPress(view);
            requestPurchase(isExamination ? "click_test_buy" : "click_collection_buy");
            dialog.dismiss();
        });
        layer.onClickToDismiss(R.id.ivClose);
        layer.show();
    }

    /**
     * 开始考试
     */
    public final void startExamination(String examinationType) {
        // Passes the group record, the collection flag and the card type this page was opened
        // with, plus the chosen language code "zh" or "en".
        Intent intent = new Intent(this, ExaminationActivity.class);
        intent.putExtra("examination_type", examinationType);
        intent.putExtra("cardDatabase", cardDatabase);
        intent.putExtra("isCollect", isCollect);
        intent.putExtra("cardType", cardType);
        startActivity(intent);
    }

    @Override
    public void onCollectionClick(CardDetailAdapter.ViewHolder holder, int position, CardCategory category) {
        // The holder and card are stored before the pro gate. The gate blocks only when the group
        // record exists, has isPro 1 and the user is not VIP.
        this.pendingHolder = holder;
        this.pendingCategory = category;
        // 检查是否为Pro卡片且用户未付费
        if (cardDatabase != null && cardDatabase.realmGet$isPro() == 1 && !AppUtils.isVipUser()) {
            pendingAction = "collection";
            showProPreview(false);
            return;
        }
        // Flips the flag on the detached copy and redraws just this holder. The toast reads the
        // new value, e.g. false becomes true and the success message shows.
        categories.get(position).realmSet$isCollect(!category.realmGet$isCollect());
        adapter.rebindHolder(holder, position);
        if (categories.get(position).realmGet$isCollect()) {
            ToastUtils.showShort(R.string.toast_collection_success);
        } else {
            ToastUtils.showShort(R.string.toast_cancel_collection);
        }
        // The list holds copies, so the stored card is looked up by cardType plus both names and
        // updated separately. If nothing matches, the flag changes on screen only.
        realm.executeTransaction(transactionRealm -> {
            RealmQuery<CardCategory> query = realm.where(CardCategory.class);
            query.equalTo("cardType", category.realmGet$cardType());
            query.equalTo("name_ch", category.realmGet$name_ch());
            query.equalTo("name_en", category.realmGet$name_en());
            CardCategory storedCategory = query.findFirst();
            if (storedCategory == null) {
                return;
            }
            storedCategory.realmSet$isCollect(categories.get(position).realmGet$isCollect());
        });
    }

    @Override
    public void onCardClick(CardDetailAdapter.ViewHolder holder, int position, CardCategory category) {
        // Speaks the tapped card in the language the adapter currently shows, URI-encoding the
        // Chinese or English name into the request's query string.
        if (adapter.isShowingChinese()) {
            speaker.play("https://ss0.baidu.com/6KAZsjip0QIZ8tyhnq/text2audio?tex=" + Uri.encode(category.realmGet$name_ch()) + "&cuid=dict&lan=ZH&ctp=1&pdt=30&vol=100&spd=4");
        } else {
            speaker.play("http://dict.youdao.com/dictvoice?audio=" + Uri.encode(category.realmGet$name_en()));
        }
    }

    @Override
    public void onLanguageClick(CardDetailAdapter.ViewHolder holder, int position) {
        // Toggling the language redraws every bound card, then the tapped holder is prepared
        // again. The card at position is animated only if its view is currently laid out.
        adapter.toggleLanguage();
        adapter.notifyDataSetChanged();
        adapter.prepareHolder(this, holder);

        View view = rvContent.getLayoutManager().findViewByPosition(position);
        if (view != null && rvContent.getChildViewHolder(view) != null) {
            CardDetailAdapter.ViewHolder viewHolder = (CardDetailAdapter.ViewHolder) rvContent.getChildViewHolder(view);
            adapter.animateCard(viewHolder);
            adapter.playHornAnimation(viewHolder);
        }
    }

    @Override
    public void onInit(int status) {

    }

    @OnClick({R.id.ivPageBack, R.id.ivExamination})
    public void onClick(View view) {
        AppUtils.animateButtonPress(view);
        // Back finishes the page. The examination button uses the same pro gate as collecting and
        // records "examination" as the pending action when it blocks.
        switch (view.getId()) {
            case R.id.ivPageBack:
                finish();
                break;
            case R.id.ivExamination:
                // 检查是否为Pro卡片且用户未付费
                if (cardDatabase != null && cardDatabase.realmGet$isPro() == 1 && !AppUtils.isVipUser()) {
                    pendingAction = "examination";
                    showProPreview(true);
                    return;
                }
                showExaminationDialog();
                break;
        }
    }

    /**
     * 已付费
     */
    @Override
    public void onOpenPro(String from) {
        super.onOpenPro(from);
        // p0.S receives the configured "money" value, defaulting to "29.9". Its callback stores
        // isVip, posts a ProVipEvent on the default EventBus, and opens the pro dialog to resume
        // the blocked action.
        p0.S(DetailActivity.this, BFYConfig.getOtherParamsForKey("money", "29.9"), () -> {
            SPUtils.getInstance().put("isVip", true);
            EventBus.getDefault().post(new ProVipEvent(true));
            showProDialog();
        });
    }

    @Override
    public void onDestroy() {
        // speaker stays null when initViews returned early for an empty card list, hence the
        // check. Both realms opened in initViews are closed here.
        super.onDestroy();
        if (speaker != null) {
            speaker.release();
        }
        realm.close();
        cardRealm.close();
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        // Outside collection mode the "cardData" record is required, since its title and keys are
        // read below without a null check.
        cardDatabase = getIntent().getParcelableExtra("cardData");
        isCollect = getIntent().getBooleanExtra("isCollect", false);
        cardType = getIntent().getIntExtra("cardType", 0);

        realm = Realm.getInstance(RealmManager.getInstance().getGroupConfig());
        int currentCollectionPosition = getIntent().getIntExtra("currentCollectionPosition", 0);

        tvPageTitle.setText(isCollect ? getString(R.string.collection) : cardDatabase.realmGet$groupTitle());

        cardRealm = Realm.getInstance(RealmManager.getInstance().getCardConfig()); // 获取realm数据库
        // 构建现有的查询条件
        RealmQuery<CardCategory> query;
        // Collection mode selects every collected card of cardType across all groups. Group mode
        // matches cardType and both group titles.
        if (isCollect) {
            query = realm.where(CardCategory.class);
            query.equalTo("cardType", cardType);
            query.equalTo("isCollect", true);
        } else {
            Log.i("161625", "initView: " + new Gson().toJson(cardDatabase));
            query = realm.where(CardCategory.class);
            query.equalTo("cardType", cardDatabase.realmGet$cardType());
            query.equalTo("groupTitle", cardDatabase.realmGet$groupTitle());
            query.equalTo("groupTitle_en", cardDatabase.realmGet$groupTitle_en());
        }

        RealmResults<CardCategory> results = query.findAll();
        // The group titled 字母 is rebuilt letter by letter. For each of the 26 letters, the first
        // card whose name_ch equals that letter is copied and letters without a card are skipped,
        // so a store holding only A and C yields two cards in that order.
        if (!isCollect && cardDatabase.realmGet$groupTitle().equals("字母")) {
            // 字母分组按A-Z顺序逐个查询
            categories = new ArrayList<>();
            for (String letter : letters) {
                RealmQuery<CardCategory> queryLetter = realm.where(CardCategory.class);
                queryLetter.equalTo("cardType", cardDatabase.realmGet$cardType());
                queryLetter.equalTo("groupTitle", cardDatabase.realmGet$groupTitle());
                queryLetter.equalTo("groupTitle_en", cardDatabase.realmGet$groupTitle_en());
                queryLetter.equalTo("name_ch", letter);
                CardCategory cardCategory = queryLetter.findFirst();
                if (cardCategory != null) {
                    categories.add(realm.copyFromRealm(cardCategory));
                }
            }
        } else {
            categories = realm.copyFromRealm(results);
        }

        // With no cards the page stays empty: no adapter, layout manager, player or scroll
        // listener is created.
        if (categories.size() == 0) {
            return;
        }
        ScaleLayoutManager layoutManager = new ScaleLayoutManager(this, SizeUtils.dp2px(8.0F));
        adapter = new CardDetailAdapter(this, categories, this);
        rvContent.setAdapter(adapter);
        layoutManager.setItemSpace(-30);
        // Infinite looping is enabled only for more than two cards, so a two-card group scrolls as
        // a finite list.
        layoutManager.setInfinite(categories.size() > 2);
        layoutManager.setMinScale(1.0F);
        layoutManager.setMoveSpeed(1.0F);
        rvContent.setLayoutManager(layoutManager);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvContent);
        speaker = new MediaPlayerController(null, null, this);
        // Collection mode opens on the card chosen in the previous list. currentPosition is set
        // too, so the first idle event there does not speak it again.
        if (isCollect) {
            rvContent.scrollToPosition(currentCollectionPosition);
            currentPosition = currentCollectionPosition;
        }
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (currentPosition == layoutManager.getCurrentPosition()) return;
                    currentPosition = layoutManager.getCurrentPosition();
                    if (currentPosition == categories.size() - 1) {
                        rvContent.scrollToPosition(currentPosition);
                    }
                    if (adapter.isShowingChinese()) {
                        speaker.play("https://ss0.baidu.com/6KAZsjip0QIZ8tyhnq/text2audio?tex=" + Uri.encode(categories.get(currentPosition).realmGet$name_ch()) + "&cuid=dict&lan=ZH&ctp=1&pdt=30&vol=100&spd=4");
                    } else {
                        speaker.play("http://dict.youdao.com/dictvoice?audio=" + Uri.encode(categories.get(currentPosition).realmGet$name_en()));
                    }
                    // If no holder is bound at that adapter position, the fallback takes the child
                    // at currentPosition minus the first visible position, e.g. position 7 with
                    // first visible 6 uses child 1. A negative offset or missing view skips only
                    // the animation; the audio has already been requested.
                    CardDetailAdapter.ViewHolder holder = (CardDetailAdapter.ViewHolder) rvContent.findViewHolderForAdapterPosition(currentPosition);
                    if (holder != null) {
                        adapter.animateCard(holder);
                        adapter.playHornAnimation(holder);
                    } else {
                        int first = layoutManager.findFirstVisibleItemPosition();
                        int childIndex = currentPosition - first;
                        if (childIndex >= 0) {
                            View view = rvContent.getChildAt(childIndex);
                            if (view == null) {
                                Log.i("66666666", "onScrollStateChanged: view为空");
                                return;
                            }
                            if (rvContent.getChildViewHolder(view) == null) {
                                Log.i("66666666", "onScrollStateChanged: viewHolder为空");
                                return;
                            }
                            CardDetailAdapter.ViewHolder viewHolder = (CardDetailAdapter.ViewHolder) rvContent.getChildViewHolder(view);
                            adapter.animateCard(viewHolder);
                            adapter.playHornAnimation(viewHolder);
                        }
                    }
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Waits 200 ms so the list has been laid out before findViewByPosition looks up the
        // opening card. The opening card is always spoken by its Chinese name: card 0, or the
        // chosen collection card.
        new Handler().postDelayed(() -> {
            speaker.play("https://ss0.baidu.com/6KAZsjip0QIZ8tyhnq/text2audio?tex=" + Uri.encode(categories.get(isCollect ? currentCollectionPosition : 0).realmGet$name_ch()) + "&cuid=dict&lan=ZH&ctp=1&pdt=30&vol=100&spd=4");
            View view = layoutManager.findViewByPosition(isCollect ? currentCollectionPosition : 0);
            if (view != null && rvContent.getChildViewHolder(view) != null) {
                CardDetailAdapter.ViewHolder viewHolder = (CardDetailAdapter.ViewHolder) rvContent.getChildViewHolder(view);
                adapter.animateCard(viewHolder);
                adapter.playHornAnimation(viewHolder);
            }
        }, 200);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Starts the controller's playback when the MediaPlayer reports that it has finished
        // preparing.
        speaker.start();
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
        // A granted request with code 34 reopens the VIP tip dialog with the source tag saved by
        // requestPurchase.
        if (requestCode == 34) {
            // 付费
            showVipTipDialog(pendingFrom);
        }
    }

    /**
     * 恢复
     */
    @Override
    public void onRestorePurchase(String from) {
        super.onRestorePurchase(from);
        // Follows the same success steps as onOpenPro, and also closes the VIP tip dialog if it is
        // still showing.
        p0.U(this, () -> {
            SPUtils.getInstance().put("isVip", true);
            EventBus.getDefault().post(new ProVipEvent(true));
            showProDialog();
            if (vipTipDialog != null && vipTipDialog.isShow()) vipTipDialog.dismiss();
        });
    }
}
