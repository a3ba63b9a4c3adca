/*
 * Hosts two CardCollectionFragment pages in a pager, with a sliding indicator under their two
 * tabs, a manage toggle and a banner area. A manage press flips manageMode, puts only the current
 * page into select mode and hides the host activity's bottom tabs. The page calls exitManageMode
 * and setManageVisible back when it leaves select mode or its list changes. Tab clicks switch
 * pages only outside manage mode. ProVipEvent messages arrive on the main thread through EventBus
 * while the view exists: the fragment registers in onCreateView and unregisters in onDestroyView.
 */
package com.elrinor.cdn.b6g.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.elrinor.cdn.b6g.MainActivity;
import com.elrinor.cdn.b6g.R;
import com.elrinor.cdn.b6g.bean.CardCategory;
import com.elrinor.cdn.b6g.bean.ProVipEvent;
import com.elrinor.cdn.b6g.view.CustomViewPager;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import app.main.pager.ArgsFragmentPagerAdapter;
import app.main.support.RealmManager;
import app.main.support.AppUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionFragment extends Fragment {
    public View rootView;
    @BindView(R.id.tvManage)
    public TextView tvManage;
    @BindView(R.id.viewPage)
    public CustomViewPager viewPage;
    @BindView(R.id.tvWordCart)
    public TextView tvWordCart;
    @BindView(R.id.tvPhotoCart)
    public TextView tvPhotoCart;
    @BindView(R.id.lnTabIndicator)
    public ConstraintLayout lnTabIndicator;
    @BindView(R.id.ivViewBg)
    public ImageView ivViewBg;
    /**
     * True while the current page is in select mode; it blocks tab switching.
     */
    public boolean manageMode;
    public CardCollectionFragment wordFragment;
    public CardCollectionFragment photoFragment;
    /**
     * Screen width less 32dp of margins, in pixels. The indicator is half of this wide and slides
     * by half of it.
     */
    public int contentWidth;
    @BindView(R.id.flBannerAd)
    public FrameLayout flBannerAd;
    @BindView(R.id.iv_banner_close)
    public ImageView iv_banner_close;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached view keeps the existing child pages from being set up twice; the
        // EventBus registration that onDestroyView undid is made again.
        if (rootView != null) {
            EventBus.getDefault().register(this);
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_collection, container, false);
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        List<Fragment> fragmentList = new ArrayList<>();
        // Fresh pages are built for the adapter's list. The loop below replaces only the held
        // references, not the list, with any pages the child manager already has.
        wordFragment = new CardCollectionFragment();
        photoFragment = new CardCollectionFragment();
        fragmentList.add(wordFragment);
        fragmentList.add(photoFragment);
        // After a restore the pager shows the restored pages, so those are the ones held.
        for (Fragment page : getChildFragmentManager().getFragments()) {
            // A page whose "position" argument is 0 is taken as the word page, and any other as
            // the photo page.
            if (page.requireArguments().getInt("position") == 0) wordFragment = (CardCollectionFragment) page;
            else photoFragment = (CardCollectionFragment) page;
        }
        viewPage.setAdapter(new ArgsFragmentPagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList));
        // 当没有卡片数据时不显示编辑按钮
        Realm realm = Realm.getInstance(RealmManager.getInstance().getGroupConfig());
        // This count covers every stored CardCategory row, of either type and whether collected or
        // not. It sets only the initial manage button visibility; the pages change it later
        // through setManageVisible.
        RealmResults<CardCategory> cardList = realm.where(CardCategory.class).findAll();
        if (cardList.size() == 0) {
            tvManage.setVisibility(View.GONE);
        } else {
            tvManage.setVisibility(View.VISIBLE);
        }
        realm.close();
        // 设置收藏类型滑块宽度
        contentWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(32.0F);
        ViewGroup.LayoutParams layoutParams = ivViewBg.getLayoutParams();
        // Example: a 1080 px wide screen at density 3 gives 1080 - 96 = 984, so the indicator is
        // 492 px wide.
        layoutParams.width = contentWidth / 2;
        ivViewBg.setLayoutParams(layoutParams);
        // The banner starts hidden whatever the VIP state.
        hideBannerAd();
        return rootView;
    }

    public final void hideBannerAd(){
        flBannerAd.setVisibility(View.GONE);
        iv_banner_close.setVisibility(View.GONE);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters in onDestroyView; an onCreateView that returns the cached view registers
        // again.
        EventBus.getDefault().unregister(this);
    }

    // 收到PRO购买成功事件时，将顶部的广告条和关闭按钮隐藏
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProVipEvent event) {
        Log.e("safasf", "22" + event.isVip);
        // Events with isVip false leave the banner as it is.
        if (!event.isVip) {
            return;
        }
        hideBannerAd();
    }
    // 使viewpager滑动时左右分类Tab下面的标示块跟随viewPage滑动
    @OnPageChange(R.id.viewPage)
    public void onPageChange(int position) {
        // animateIndicator takes the end before the start. Page 0 slides the indicator from half
        // the width back to 0, and page 1 slides it from 0 to half the width. The two tab text
        // colours swap between the pages.
        switch (position) {
            case 0:
                tvPhotoCart.setTextColor(ContextCompat.getColor(requireActivity(), R.color.tv_F7B500));
                tvWordCart.setTextColor(ContextCompat.getColor(requireActivity(), R.color.tv_725620));
                animateIndicator(0, contentWidth / 2);
                break;
            case 1:
                animateIndicator(contentWidth / 2, 0);
                tvWordCart.setTextColor(ContextCompat.getColor(requireActivity(), R.color.tv_F7B500));
                tvPhotoCart.setTextColor(ContextCompat.getColor(requireActivity(), R.color.tv_725620));
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tvManage, R.id.tvPhotoCart, R.id.tvWordCart})
    public void onClick(View v) {
        AppUtils.animateButtonPress(v);
        switch (v.getId()) {
            case R.id.tvManage:
                // Only the page on screen enters or leaves select mode. While manage mode is on,
                // the bottom tabs are hidden and the button reads cancel.
                manageMode = !manageMode;
                if (viewPage.getCurrentItem() == 0) {
                    wordFragment.setSelectMode(manageMode);
                } else {
                    photoFragment.setSelectMode(manageMode);
                }
                ((MainActivity)requireActivity()).setBottomTabVisible(!manageMode);
                tvManage.setText(manageMode ? R.string.cancel : R.string.manage);
                break;
            case R.id.tvPhotoCart:
                // Tab presses are ignored in manage mode, so the page on screen stays the one in
                // select mode.
                if (!manageMode) {
                    viewPage.setCurrentItem(1);
                }
                break;
            case R.id.tvWordCart:
                if (!manageMode) {
                    viewPage.setCurrentItem(0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called by a page when it leaves select mode. It resets the flag, the label and the bottom
     * tabs without touching the pages.
     */
    public void exitManageMode() {
        manageMode = false;
        tvManage.setText(R.string.manage);
        ((MainActivity) requireActivity()).setBottomTabVisible(true);
    }

    public void setManageVisible(boolean isShow) {
        // The null check makes a call that arrives while tvManage is unbound do nothing.
        if (tvManage == null) return;
        tvManage.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public final void animateIndicator(float end, float start) {
        // Each call starts a new 200 ms animation of translationX from start to end; it does not
        // read the current offset.
        ObjectAnimator translationAnimation = ObjectAnimator.ofFloat(ivViewBg, "translationX", start, end);
        translationAnimation.setDuration(200);
        translationAnimation.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // For VIP users the banner is hidden again on every resume.
        if (AppUtils.isVipUser()) {
            iv_banner_close.setVisibility(View.GONE);
            flBannerAd.setVisibility(View.GONE);
        }
    }
}
