/*
 * Binds StudyReportFragment's thirteen view fields to the views of its layout and sends clicks on
 * five views (the two tab labels, the pro icon, the pro label and the settings button) to its
 * onClick. The constructor does all lookups at once. unbind nulls every field, removes each
 * listener and drops the target. A second unbind throws, so the pair must be called once, in that
 * order.
 */
package com.elrinor.cdn.b6g.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinor.cdn.b6g.R;

public class StudyReportFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; its null state marks the bindings as released.
   */
  public StudyReportFragment target;

  /**
   * The clickable views are kept here only so unbind can take their listeners off.
   */
  public View tvReadPhotoView;

  public View tvReadWordView;

  public View ivOpenProView;

  public View tvOpenProView;

  public View ivSettingView;

  @UiThread
  public StudyReportFragment_ViewBinding(final StudyReportFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step and fails with the field description when
    // the id is missing or the type does not match.
    target.tvUseDay = Utils.findRequiredViewAsType(source, R.id.tvUseDay, "field 'tvUseDay'", TextView.class);
    target.tvTotalUseTime = Utils.findRequiredViewAsType(source, R.id.tvTotalUseTime, "field 'tvTotalUseTime'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
    // Views that are both fields and click targets are found once, cast for the field, stored for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tvReadPhoto, "field 'tvReadPhoto' and method 'onClick'");
    target.tvReadPhoto = Utils.castView(view, R.id.tvReadPhoto, "field 'tvReadPhoto'", TextView.class);
    tvReadPhotoView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so a double tap reloads a tab only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReadWord, "field 'tvReadWord' and method 'onClick'");
    target.tvReadWord = Utils.castView(view, R.id.tvReadWord, "field 'tvReadWord'", TextView.class);
    tvReadWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivViewBg = Utils.findRequiredViewAsType(source, R.id.ivViewBg, "field 'ivViewBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivOpenPro, "field 'ivOpenPro' and method 'onClick'");
    target.ivOpenPro = Utils.castView(view, R.id.ivOpenPro, "field 'ivOpenPro'", ImageView.class);
    ivOpenProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOpenPro, "field 'tvOpenPro' and method 'onClick'");
    target.tvOpenPro = Utils.castView(view, R.id.tvOpenPro, "field 'tvOpenPro'", TextView.class);
    tvOpenProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.flBannerAd = Utils.findRequiredViewAsType(source, R.id.flBannerAd, "field 'flBannerAd'", FrameLayout.class);
    // viewTag is bound as a plain View, so no cast is done.
    target.viewTag = Utils.findRequiredView(source, R.id.viewTag, "field 'viewTag'");
    target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
    target.iv_banner_close = Utils.findRequiredViewAsType(source, R.id.iv_banner_close, "field 'iv_banner_close'", ImageView.class);
    // The settings button is bound for clicks only; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.ivSetting, "method 'onClick'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyReportFragment target = this.target;
    // A second unbind throws instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the fragment's views can be collected once its
    // view is gone.
    target.tvUseDay = null;
    target.tvTotalUseTime = null;
    target.rvContent = null;
    target.tvReadPhoto = null;
    target.tvReadWord = null;
    target.ivViewBg = null;
    target.ivOpenPro = null;
    target.tvOpenPro = null;
    target.scrollView = null;
    target.flBannerAd = null;
    target.viewTag = null;
    target.iv_new_update = null;
    target.iv_banner_close = null;

    // Removing each listener drops its reference to the fragment through the captured target.
    tvReadPhotoView.setOnClickListener(null);
    tvReadPhotoView = null;
    tvReadWordView.setOnClickListener(null);
    tvReadWordView = null;
    ivOpenProView.setOnClickListener(null);
    ivOpenProView = null;
    tvOpenProView.setOnClickListener(null);
    tvOpenProView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
  }
}
