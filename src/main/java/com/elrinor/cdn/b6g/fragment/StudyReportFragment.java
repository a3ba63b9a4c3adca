/*
 * Shows study statistics and a list of cards, switched between a word tab (cardType 0) and a photo
 * tab (cardType 1) by tabType. onCreateView builds the view once, opens a Realm and gives
 * StudyReportAdapter the records list. selectTab refills that list from Realm on every resume and
 * every ProVipEvent. Day count and minutes come from SPUtils keys read at build time. Pro badges
 * and the banner area are hidden for VIP users, and the pro label also hides on any scroll.
 */
package com.elrinor.cdn.b6g.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrinor.cdn.b6g.MainActivity;
import com.elrinor.cdn.b6g.R;
import com.elrinor.cdn.b6g.SettingActivity;
import com.elrinor.cdn.b6g.adapter.StudyReportAdapter;
import com.elrinor.cdn.b6g.app.MyApplication;
import com.elrinor.cdn.b6g.bean.CardDatabase;
import com.elrinor.cdn.b6g.bean.ProVipEvent;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;

import app.main.support.AppUtils;
import app.main.support.RealmManager;

import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.Realm;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class StudyReportFragment extends Fragment {

    @BindView(R.id.tvUseDay)
    public TextView tvUseDay;
    @BindView(R.id.tvTotalUseTime)
    public TextView tvTotalUseTime;
    @BindView(R.id.rvContent)
    public RecyclerView rvContent;
    @BindView(R.id.tvReadPhoto)
    public TextView tvReadPhoto;
    @BindView(R.id.tvReadWord)
    public TextView tvReadWord;
    @BindView(R.id.ivViewBg)
    public ImageView ivViewBg;
    @BindView(R.id.ivOpenPro)
    public ImageView ivOpenPro;
    @BindView(R.id.tvOpenPro)
    public TextView tvOpenPro;
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.flBannerAd)
    public FrameLayout flBannerAd;
    @BindView(R.id.viewTag)
    public View viewTag;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;

    /**
     * 0 for the word tab, 1 for the photo tab; it starts at 0, so the first resume shows words.
     */
    public int tabType;
    public Realm realm;
    /**
     * Passed to the adapter at build time; selectTab clears and refills this same list, then
     * notifies the adapter.
     */
    public List<CardDatabase> records = new ArrayList<>();
    public StudyReportAdapter adapter;
    public View rootView;
    @BindView(R.id.iv_banner_close)
    public ImageView iv_banner_close;

    // 毫秒换算为分钟（只取一小时内的分钟数），为0时按1分钟计
    public final int toUsageMinutes(long totalMillis) {
        // Example: 3,725,000 ms is 3,725 s, which is 62 minutes, and 62 % 60 gives 2. 30,000 ms
        // gives 0, which is reported as 1.
        int seconds = (int) (totalMillis / 1000);
        int minutes = (seconds / 60) % 60;
        if(minutes == 0) minutes = 1;
        return minutes;
    }
    public final void hideOpenPro() {
        if (tvOpenPro.getVisibility() == View.VISIBLE) {
            tvOpenPro.setVisibility(View.GONE);
        }
    }


    public final void hideBannerAd() {
        iv_banner_close.setVisibility(View.GONE);
        flBannerAd.setVisibility(View.GONE);
    }

    public void scrollToTop() {
        // Does nothing before the view is built or once the fragment is no longer added.
        if (scrollView != null && isAdded()) {
            scrollView.scrollTo(0, 0);
        }
    }

    @OnClick({R.id.ivOpenPro, R.id.tvOpenPro, R.id.tvReadWord, R.id.tvReadPhoto, R.id.ivSetting})
    public void onClick(View view) {
        AppUtils.animateButtonPress(view);
        selectTab(view.getId());
    }

    /**
     * Used by clicks, onResume and the VIP event; the tab cases query Realm each time, so
     * selecting the current tab again refreshes it without animating.
     */
    public final void selectTab(int id) {
        switch (id) {
            case R.id.ivOpenPro:
            case R.id.tvOpenPro:
                if (!AppUtils.isVipUser())
                    SPUtils.getInstance().put("icClickPro", true);
                hideOpenPro();
                ((MainActivity) requireActivity()).onPayCancel("008_2.0.0_paid1");
                ((MainActivity) requireActivity()).setPendingPurchaseKey("009_2.0.0_paid2");
                break;
            case R.id.tvReadWord:
                // The indicator slides from 50 dp back to 0 only when leaving the photo tab.
                if (tabType != 0) {
                    slideIndicator(0f, SizeUtils.dp2px(50f));
                }
                tabType = 0;
                RealmQuery<CardDatabase> wordQuery = realm.where(CardDatabase.class);
                wordQuery.equalTo("cardType", 0);
                // isPro ascending, then the most recently updated first; PhotoCardFragment writes
                // updateTime when a card is opened.
                wordQuery.sort("isPro", Sort.ASCENDING, "updateTime", Sort.DESCENDING);
                RealmResults<CardDatabase> wordCards = wordQuery.findAll();
                // Copies the current results into the plain list, so order and membership stay
                // fixed until the next selectTab.
                records.clear();
                records.addAll(wordCards);
                adapter.notifyDataSetChanged();
                // The selected tab's text takes tv_725620 and the other tv_F7B500; the photo case
                // swaps them.
                tvReadPhoto.setTextColor(ContextCompat.getColor(requireActivity(), R.color.tv_F7B500));
                tvReadWord.setTextColor(ContextCompat.getColor(requireActivity(), R.color.tv_725620));
                break;

            case R.id.tvReadPhoto:
                if (tabType != 1) {
                    slideIndicator(SizeUtils.dp2px(50f), 0f);
                }
                tabType = 1;
                RealmQuery<CardDatabase> photoQuery = realm.where(CardDatabase.class);
                photoQuery.equalTo("cardType", 1);
                photoQuery.sort("isPro", Sort.ASCENDING, "updateTime", Sort.DESCENDING);
                RealmResults<CardDatabase> photoCards = photoQuery.findAll();
                records.clear();
                records.addAll(photoCards);
                adapter.notifyDataSetChanged();
                tvReadPhoto.setTextColor(ContextCompat.getColor(requireActivity(), R.color.tv_725620));
                tvReadWord.setTextColor(ContextCompat.getColor(requireActivity(), R.color.tv_F7B500));
                break;
            case R.id.ivSetting:
                // This screen sends pageValue 3; PhotoCardFragment sends 2.
                startActivity(new Intent(requireActivity(), SettingActivity.class).putExtra("pageValue",3));
                break;
        }
    }

    /**
     * Arguments are end then start: ivViewBg's translationX runs from startX to endX over 200 ms.
     */
    public final void slideIndicator(float endX, float startX) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivViewBg, "translationX", startX, endX);
        animator.setDuration(200);
        animator.start();
    }

    public final void startBadgeAnimation() {
        // X grows from 0 to 1 around the right edge over 500 ms, so the label unfolds leftward.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0, 1,
                1, 1,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        scaleAnimation.setDuration(500);
        tvOpenPro.startAnimation(scaleAnimation);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            EventBus.getDefault().register(this);
            return rootView;
        }
        // 加载布局
        rootView = inflater.inflate(R.layout.fragment_study_report, container, false);
        // 绑定ButterKnife
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        realm = Realm.getInstance(RealmManager.getInstance().getCardConfig());

        // The list is still empty here; onResume's selectTab fills it.
        adapter = new StudyReportAdapter(requireContext(), records);
        rvContent.setAdapter(adapter);

        // Missing keys show 0 days and, through toUsageMinutes, 1 minute; both are read only at
        // build time.
        int useTotal = SPUtils.getInstance().getInt("use_total_day_card", 0);
        tvUseDay.setText(String.valueOf(useTotal));

        long saved = SPUtils.getInstance().getLong("todayUseTimeApp", 0L);
        tvTotalUseTime.setText(String.valueOf(toUsageMinutes(saved)));

        startBadgeAnimation();

        // The banner area and its close icon start hidden on every build.
        hideBannerAd();

        // The cast picks NestedScrollView's listener type, since the bare lambda would also fit
        // View's overload; any scroll hides the pro label.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (tvOpenPro.getVisibility() != View.GONE) {
                tvOpenPro.setVisibility(View.GONE);
            }
        });
        if(MyApplication.hasNewVersion)
            iv_new_update.setVisibility(View.VISIBLE);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the fragment's Realm and the adapter's realm field; both are set in the same
        // build path, so realm is null only if the view was never built.
        if (realm != null) {
            realm.close();
            adapter.realm.close();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProVipEvent event) {

        Log.e("safasf", "33" + event.isVip);
        adapter.notifyDataSetChanged();
        // Runs for any ProVipEvent whatever isVip holds: it reloads the current tab and hides the
        // pro and banner views.
        selectTab(tabType == 0 ? R.id.tvReadWord : R.id.tvReadPhoto);
        tvOpenPro.setVisibility(View.GONE);
        ivOpenPro.setVisibility(View.GONE);
        iv_banner_close.setVisibility(View.GONE);
        flBannerAd.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up updateTime changes made while another screen was
        // shown.
        if (tabType == 0) {
            selectTab(R.id.tvReadWord);
        } else {
            selectTab(R.id.tvReadPhoto);
        }
        if (AppUtils.isVipUser()) {
            ivOpenPro.setVisibility(View.GONE);
            tvOpenPro.setVisibility(View.GONE);
            iv_banner_close.setVisibility(View.GONE);
            flBannerAd.setVisibility(View.GONE);
        }
        ((MainActivity) requireActivity()).showUpdateTag(viewTag);
    }
}
