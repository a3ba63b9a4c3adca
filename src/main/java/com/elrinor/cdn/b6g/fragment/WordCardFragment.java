/*
 * Lists the word cards (cardType 0) stored in the card realm in a RecyclerView, and opens a card's
 * detail screen when it is tapped, unless the card is pro and the user may not use it today. In
 * that case the host MainActivity shows its recharge dialog instead. loadCards opens the realm
 * field on the main thread, onItemClick also reads and writes through it, and onDestroy closes it.
 * EventBus delivers VIP-status and purchase events only between onCreateView and onDestroyView.
 * The tapped card is kept in selectedCard so that a later purchase-success event can open it.
 */
package com.elrinor.cdn.b6g.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import app.main.support.AppUtils;
import app.main.support.RealmManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;

import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.Realm;

import io.realm.RealmQuery;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class WordCardFragment extends Fragment implements WordCardAdapter.OnItemClickListener {

    @BindView(R.id.ivOpenPro)
    public ImageView ivOpenPro;
    @BindView(R.id.tvOpenPro)
    public TextView tvOpenPro;
    @BindView(R.id.rvContent)
    public RecyclerView rvContent;
    @BindView(R.id.viewTag)
    public View viewTag;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;
    public RealmResults<CardDatabase> cards;
    public Realm realm;
    public View rootView;
    public WordCardAdapter adapter;

    /**
     * Set on every tap, before the pro check, so the purchase-success handler knows which card to
     * open once payment completes.
     */
    public CardDatabase selectedCard;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached and returned as is on later calls, so binding and the scroll
        // listener run only once per cached view; the event registration that onDestroyView undid
        // is made again.
        if (rootView != null) {
            EventBus.getDefault().register(this);
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_word_card, container, false);
        ButterKnife.bind(this, rootView);

        // Registers this fragment for the @Subscribe event handlers below; onDestroyView unregisters it,
        // so the two calls must stay paired.
        EventBus.getDefault().register(this);


        loadCards();

        startProAnimation();


        // Any change of scroll state, such as the start of a drag, hides the text hint; onScrolled
        // only defers to the superclass.
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                hideOpenProHint();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // onClick stores this flag when a non-VIP user taps the pro hint, so each later view
        // creation hides the hint at once.
        if (SPUtils.getInstance().getBoolean("icClickPro")) {
            hideOpenProHint();
        }

        if (MyApplication.hasNewVersion) {
            iv_new_update.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with both register calls in onCreateView, so the handlers below run only while the
        // view exists.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the instance opened by loadCards; the cards results and the adapter built over
        // them cannot be read after this.
        if (realm != null) realm.close();
    }

    /**
     * Handled on the main thread, the same thread as the realm. After setting both pro views, it
     * rebuilds the list, which loadCards skips if the fragment is detached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProVipEvent event) {
        if (event.isVip) {
            tvOpenPro.setVisibility(View.GONE);
            ivOpenPro.setVisibility(View.GONE);
        } else {
            tvOpenPro.setVisibility(View.VISIBLE);
            ivOpenPro.setVisibility(View.VISIBLE);
        }
        loadCards();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BuyProSuccessEvent event) {
        // Other event types are ignored, and so is a success that arrives before any card was
        // tapped.
        if (event.type.equals("success_word_card_pro") && selectedCard != null) {
            Intent intent = new Intent(requireActivity(), DetailActivity.class);
            intent.putExtra("cardData", selectedCard);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // VIP users lose both pro views here, while non-VIP users keep whatever visibility the
        // views already had.
        if (AppUtils.isVipUser()) {
            ivOpenPro.setVisibility(View.GONE);
            tvOpenPro.setVisibility(View.GONE);
        }
        ((MainActivity) requireActivity()).showUpdateTag(viewTag);
    }

    @Override
    public void onItemClick(int position, CardDatabase cardData) {

        selectedCard = cardData;

        ((MainActivity) requireActivity()).onPayCancel("028_2.0.0_function6");

        // The dialog is shown only when all three hold: isPro is 1, the user is not VIP, and the
        // card's trial date is not today. For example, a pro card whose tryUseDate equals today's
        // date opens normally for a non-VIP user, while one tried on an earlier day shows the
        // dialog.
        if (cardData.realmGet$isPro() == 1 && !AppUtils.isVipUser() && !cardData.realmGet$tryUseDate().equals(AppUtils.getCurrentDate())) {
            ((MainActivity) requireActivity()).showRechargeDialog("word", cardData);
            return;
        }

        Log.i("161625", "onItemSelect: " + cardData.realmGet$childResult());

        // requireActivity below would throw if the fragment were no longer attached.
        if (!isAdded()) return;


        // The realm was opened on the main thread in loadCards, and a Realm instance may be used
        // only on the thread that opened it.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stamps the stored row that matches both group titles and the card type with the
                // current time in milliseconds. If no row matches, the detail screen still opens,
                // with no write.
                RealmQuery<CardDatabase> query = realm.where(CardDatabase.class);
                query.equalTo("groupTitle", cardData.realmGet$groupTitle());
                query.equalTo("groupTitle_en", cardData.realmGet$groupTitle_en());
                query.equalTo("cardType", cardData.realmGet$cardType());
                CardDatabase existingCard = query.findFirst();
                if (existingCard != null) {
                    realm.executeTransaction(transactionRealm -> {
                        existingCard.realmSet$updateTime(System.currentTimeMillis());
                    });
                }
                openDetail(cardData);
            }
        });


    }

    @OnClick({R.id.tvOpenPro, R.id.ivOpenPro, R.id.ivSetting})
    public void onClick(View view) {
        AppUtils.animateButtonPress(view);

        switch (view.getId()) {
            case R.id.tvOpenPro:
            case R.id.ivOpenPro:
                // Only non-VIP taps persist the flag that onCreateView reads.
                if (!AppUtils.isVipUser()){
                    SPUtils.getInstance().put("icClickPro", true);
                }
                hideOpenProHint();
                ((MainActivity) requireActivity()).onPayCancel("008_2.0.0_paid1");
                ((MainActivity) requireActivity()).setPendingPurchaseKey("009_2.0.0_paid2");
                break;
            case R.id.ivSetting:
                startActivity(new Intent(requireActivity(), SettingActivity.class).putExtra("pageValue", 1));
                break;
        }
    }

    /**
     * Hides only the text hint; the pro image keeps its visibility.
     */
    public final void hideOpenProHint() {
        if (tvOpenPro.getVisibility() == View.VISIBLE) {
            tvOpenPro.setVisibility(View.GONE);
        }
    }

    /**
     * Skipped when detached, because requireContext would throw; each call reuses the realm
     * instance opened by the first and replaces the adapter.
     */
    public void loadCards() {

        if (!isAdded()) return;

        if (realm == null) realm = Realm.getInstance(RealmManager.getInstance().getCardConfig());
        RealmQuery<CardDatabase> query = realm.where(CardDatabase.class);
        query.equalTo("cardType", 0);
        // Lower isPro first, so cards with isPro 0 come before those with 1; within each, the most
        // recently unlocked card comes first.
        query.sort("isPro", Sort.ASCENDING, "cardUnlockTime", Sort.DESCENDING);
        cards = query.findAll();

        // A new adapter on every call, so after a VIP change the rows are rebuilt from fresh
        // results.
        adapter = new WordCardAdapter(requireContext(), cards, 0, this);
        rvContent.setAdapter(adapter);
    }

    /**
     * Stretches the text hint horizontally from zero to full width over 500 ms, pivoting on its
     * right edge and vertical centre, so it seems to grow leftwards; its height never changes.
     */
    public final void startProAnimation() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0.0f, 1.0f, 1.0f, 1.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        tvOpenPro.startAnimation(scaleAnimation);
    }

    /**
     * Skipped when the detail screen is already the top activity, so a tap followed by a purchase
     * event does not stack two detail screens.
     */
    public final void openDetail(CardDatabase cardData) {
        if (!(ActivityUtils.getTopActivity() instanceof DetailActivity)) {
            Intent intent = new Intent(requireActivity(), DetailActivity.class);
            intent.putExtra("cardData", cardData);
            startActivity(intent);
        }
    }

}
