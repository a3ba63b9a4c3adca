/*
 * Connects CollectionFragment's layout views to its fields. It routes the manage button and both
 * tab labels to onClick, and page selection in the pager to onPageChange. Views that carry both a
 * field and a handler are looked up once and then cast, so the same view object is both stored and
 * listened to. The constructor must run on the UI thread after inflation. unbind clears the
 * fields, detaches the three click listeners and removes the pager listener, and may run only
 * once.
 */
package com.elrinor.cdn.b6g.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinor.cdn.b6g.R;
import com.elrinor.cdn.b6g.view.CustomViewPager;

public class CollectionFragment_ViewBinding implements Unbinder {
  public CollectionFragment target;

  public View manageView;

  public View pagerView;

  /**
   * Kept so unbind can remove exactly this listener from the pager and leave any others added to
   * it.
   */
  public ViewPager.OnPageChangeListener pageChangeListener;

  public View wordCartView;

  public View photoCartView;

  @UiThread
  public CollectionFragment_ViewBinding(final CollectionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and castView throws when the view is not of
    // the named type; both name the field in the message.
    view = Utils.findRequiredView(source, R.id.tvManage, "field 'tvManage' and method 'onClick'");
    target.tvManage = Utils.castView(view, R.id.tvManage, "field 'tvManage'", TextView.class);
    manageView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. All three clickable views call the same
    // onClick, which switches on view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewPage, "field 'viewPage' and method 'onPageChange'");
    target.viewPage = Utils.castView(view, R.id.viewPage, "field 'viewPage'", CustomViewPager.class);
    pagerView = view;
    // Only page selection is forwarded; scroll offsets and scroll state changes are ignored. The
    // indicator therefore animates once per selected page and does not follow the drag.
    pageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        target.onPageChange(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
    view = Utils.findRequiredView(source, R.id.tvWordCart, "field 'tvWordCart' and method 'onClick'");
    target.tvWordCart = Utils.castView(view, R.id.tvWordCart, "field 'tvWordCart'", TextView.class);
    wordCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPhotoCart, "field 'tvPhotoCart' and method 'onClick'");
    target.tvPhotoCart = Utils.castView(view, R.id.tvPhotoCart, "field 'tvPhotoCart'", TextView.class);
    photoCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no handler are looked up and type-checked in one call.
    target.lnTabIndicator = Utils.findRequiredViewAsType(source, R.id.lnTabIndicator, "field 'lnTabIndicator'", ConstraintLayout.class);
    target.ivViewBg = Utils.findRequiredViewAsType(source, R.id.ivViewBg, "field 'ivViewBg'", ImageView.class);
    target.flBannerAd = Utils.findRequiredViewAsType(source, R.id.flBannerAd, "field 'flBannerAd'", FrameLayout.class);
    target.iv_banner_close = Utils.findRequiredViewAsType(source, R.id.iv_banner_close, "field 'iv_banner_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionFragment target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvManage = null;
    target.viewPage = null;
    target.tvWordCart = null;
    target.tvPhotoCart = null;
    target.lnTabIndicator = null;
    target.ivViewBg = null;
    target.flBannerAd = null;
    target.iv_banner_close = null;

    manageView.setOnClickListener(null);
    manageView = null;
    ((ViewPager) pagerView).removeOnPageChangeListener(pageChangeListener);
    pageChangeListener = null;
    pagerView = null;
    wordCartView.setOnClickListener(null);
    wordCartView = null;
    photoCartView.setOnClickListener(null);
    photoCartView = null;
  }
}
