/*
 * Shows the photo cards (cardType 1) in a list and puts paid cards behind a purchase prompt.
 * onCreateView builds the view, opens a Realm on the card config and loads the list once; later
 * calls get the cached root view back. Tapping a card either opens the recharge dialog or stamps
 * the card's updateTime and opens DetailActivity with it. A ProVipEvent with isVip reloads the
 * list, and a BuyProSuccessEvent of the photo type opens the card held in selectedCard.
 */
package com.elrinor.cdn.b6g.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrinor.cdn.b6g.DetailActivity;
import com.elrinor.cdn.b6g.MainActivity;
import com.elrinor.cdn.b6g.R;
import com.elrinor.cdn.b6g.SettingActivity;
import com.elrinor.cdn.b6g.adapter.WordCardAdapter;
import com.elrinor.cdn.b6g.app.MyApplication;
import com.elrinor.cdn.b6g.bean.BuyProSuccessEvent;
import com.elrinor.cdn.b6g.bean.CardDatabase;
import com.elrinor.cdn.b6g.bean.ProVipEvent;

import com.blankj.utilcode.util.SPUtils;

import app.main.support.AppUtils;
import app.main.support.RealmManager;

import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.Realm;

import io.realm.RealmQuery;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class PhotoCardFragment extends Fragment implements WordCardAdapter.OnItemClickListener {

    @BindView(R.id.ivOpenPro)
    public ImageView ivOpenPro;
    @BindView(R.id.tvOpenPro)
    public TextView tvOpenPro;
    @BindView(R.id.rvContent)
    public RecyclerView rvContent;
    @BindView(R.id.tvPageTitle)
    public TextView tvPageTitle;

    /**
     * Results of the query in loadCards, handed to the adapter; replaced on each reload.
     */
    public RealmResults<CardDatabase> cards;
    public WordCardAdapter adapter;
    public View rootView;
    @BindView(R.id.viewTag)
    public View viewTag;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;
    public Realm realm;
    /**
     * Last tapped card, set before the paywall check, so it holds a paid card that stopped at the
     * dialog until the purchase event opens it.
     */
    public CardDatabase selectedCard;

    @Override
    public void onItemClick(int position, CardDatabase cardData) {
            selectedCard = cardData;
            ((MainActivity) requireActivity()).onPayCancel("029_2.0.0_function7");
            // 付费卡片：非会员且今天未试用过时弹出购买
            if (cardData.realmGet$isPro()== 1 && !AppUtils.isVipUser() && !cardData.realmGet$tryUseDate().equals(AppUtils.getCurrentDate())) {
                ((MainActivity) requireActivity()).showRechargeDialog("photo", cardData);
                return;
            }

            // Finds the first stored card with the same groupTitle, groupTitle_en and cardType as
            // the tapped one; when several match, only the first gets the new time.
            RealmQuery<CardDatabase> query = realm.where(CardDatabase.class);
            query.equalTo("groupTitle", cardData.realmGet$groupTitle());
            query.equalTo("groupTitle_en", cardData.realmGet$groupTitle_en());
            query.equalTo("cardType", cardData.realmGet$cardType());

            CardDatabase existingCard = query.findFirst();

            // StudyReportFragment sorts by updateTime descending, so this write moves the card up
            // there; with no match nothing is written, but the detail screen still opens.
            if (existingCard != null) {
                realm.executeTransaction(r -> {
                    existingCard.realmSet$updateTime(System.currentTimeMillis());
                });
            }

            Intent intent = new Intent(requireActivity(), DetailActivity.class);
            intent.putExtra("cardData", cardData);
            startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is built once and reused; returning it early skips a second bind and a second
        // Realm instance, but registers again for events, as onDestroyView unregistered.
        if (rootView != null) {
            EventBus.getDefault().register(this);
            return rootView;
        }
        // 加载布局
        rootView = inflater.inflate(R.layout.fragment_word_card, container, false);
        // 绑定ButterKnife
        ButterKnife.bind(this, rootView);
        // Registered here and on each return of the cached rootView, unregistered in
        // onDestroyView.
        EventBus.getDefault().register(this);
        tvPageTitle.setText(R.string.children_photo_card);

        // Opened only on the first build and closed in onDestroy; the cached-view path reuses it.
        realm = Realm.getInstance(RealmManager.getInstance().getCardConfig());

        startBadgeAnimation();

        // Any scroll state change, including the start of a drag, hides the pro label.
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                hideOpenPro();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // icClickPro is stored when a non-VIP user taps the pro badge, keeping the label hidden on
        // later builds; only the text is hidden, not the icon.
        if (SPUtils.getInstance().getBoolean("icClickPro")) {
            hideOpenPro();
        }
        loadCards();

        if(MyApplication.hasNewVersion)
            iv_new_update.setVisibility(View.VISIBLE);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register calls in onCreateView; EventBus throws if a subscriber that is
        // still registered registers again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if onCreateView never ran.
        if (realm != null) realm.close();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProVipEvent event) {
        Log.i("onMessageEvent", "onMessageEvent: P   " + event.isVip);
        // An event without VIP changes nothing here.
        if (event.isVip) {
            tvOpenPro.setVisibility(View.GONE);
            ivOpenPro.setVisibility(View.GONE);
            loadCards();
        }
    }

    /**
     * 加载卡片数据
     */
    public final void loadCards() {
        // With isPro values 0 and 1, free cards come before paid ones, and within each group the
        // latest cardUnlockTime comes first.
        RealmQuery<CardDatabase> query = realm.where(CardDatabase.class);
        query.equalTo("cardType", 1);
        query.sort("isPro", Sort.ASCENDING,"cardUnlockTime",Sort.DESCENDING);
        cards = query.findAll();

        // Each call builds and sets a new adapter, replacing the old one.
        adapter = new WordCardAdapter(requireActivity(), cards, 1,this);
        rvContent.setAdapter(adapter);
    }

    public final void hideOpenPro() {
        if (tvOpenPro.getVisibility() == View.VISIBLE) {
            tvOpenPro.setVisibility(View.GONE);
        }
    }
    public final void startBadgeAnimation() {
        // Scales X from 0 to 1 with Y held at 1, pivoting on the right edge and vertical center,
        // so the label grows leftward out of its right side over 500 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0, 1,
                1, 1,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        scaleAnimation.setDuration(500);
        tvOpenPro.startAnimation(scaleAnimation);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Redraws the current rows each time the fragment returns to the front.
        if(adapter!=null) adapter.notifyDataSetChanged();
        if(AppUtils.isVipUser()){
            ivOpenPro.setVisibility(View.GONE);
            tvOpenPro.setVisibility(View.GONE);
        }
        ((MainActivity)requireActivity()).showUpdateTag(viewTag);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BuyProSuccessEvent event) {
       // Only the photo card purchase type acts here, and only if a card was tapped before.
       if(event.type.equals("success_photo_card_pro")) {
           if (selectedCard == null) return;
           Intent intent = new Intent(requireActivity(), DetailActivity.class);
           intent.putExtra("cardData", selectedCard);
           startActivity(intent);
       }
    }

    @OnClick({R.id.ivOpenPro, R.id.tvOpenPro, R.id.ivSetting})
    public void onClick(View view) {
        AppUtils.animateButtonPress(view);
        switch (view.getId()) {
            case R.id.ivOpenPro:
            case R.id.tvOpenPro:
                // The stored isVip flag is read here; only when it is false is icClickPro recorded
                // for onCreateView to read.
                if (!SPUtils.getInstance().getBoolean("isVip"))
                    SPUtils.getInstance().put("icClickPro", true);
                hideOpenPro();
                ((MainActivity) requireActivity()).onPayCancel("008_2.0.0_paid1");
                ((MainActivity) requireActivity()).setPendingPurchaseKey("009_2.0.0_paid2");
                break;
            case R.id.ivSetting:
                // This screen sends pageValue 2; StudyReportFragment sends 3.
                startActivity(new Intent(requireActivity(), SettingActivity.class).putExtra("pageValue",2));
                break;
        }
    }
}
