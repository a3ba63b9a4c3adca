/*
 * Binds MainActivity: the constructor looks up each required view in source, casts it into the
 * activity's fields and wires six clickable views to its single onClick. It keeps its own
 * references to those six views so unbind can remove their listeners later. unbind then clears
 * every activity field it set, and the nulled target marks the binding as spent.
 */
package com.elrinor.cdn.b6g;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrinor.cdn.b6g.view.CustomViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds MainActivity's views and routes the four tabs, the ad banner and its close button to its
 * single onClick.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target means the bindings are already cleared.
   */
  public MainActivity target;

  /**
   * These view fields exist only so unbind can detach listeners; the tab containers are not fields
   * of MainActivity.
   */
  public View viewWordCard;

  public View viewPhotoCard;

  public View viewStudyReport;

  public View viewCollection;

  public View viewClose;

  public View viewAdView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.clRootView = Utils.findRequiredViewAsType(source, R.id.clRootView, "field 'clRootView'", ConstraintLayout.class);
    target.ivWordCard = Utils.findRequiredViewAsType(source, R.id.ivWordCard, "field 'ivWordCard'", ImageView.class);
    target.ivPhotoCard = Utils.findRequiredViewAsType(source, R.id.ivPhotoCard, "field 'ivPhotoCard'", ImageView.class);
    target.ivStudyReport = Utils.findRequiredViewAsType(source, R.id.ivStudyReport, "field 'ivStudyReport'", ImageView.class);
    target.ivCollection = Utils.findRequiredViewAsType(source, R.id.ivCollection, "field 'ivCollection'", ImageView.class);
    target.tvWordCart = Utils.findRequiredViewAsType(source, R.id.tvWordCart, "field 'tvWordCart'", TextView.class);
    target.tvPhotoCart = Utils.findRequiredViewAsType(source, R.id.tvPhotoCart, "field 'tvPhotoCart'", TextView.class);
    target.tvStudyReport = Utils.findRequiredViewAsType(source, R.id.tvStudyReport, "field 'tvStudyReport'", TextView.class);
    target.tvCollection = Utils.findRequiredViewAsType(source, R.id.tvCollection, "field 'tvCollection'", TextView.class);
    // viewWave is taken as a plain View, so no type check is made.
    target.viewWave = Utils.findRequiredView(source, R.id.viewWave, "field 'viewWave'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    target.lnBottomTab = Utils.findRequiredViewAsType(source, R.id.lnBottomTab, "field 'lnBottomTab'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lnWordCard, "method 'onClick'");
    viewWordCard = view;
    // ButterKnife's debouncing listener ignores a click that follows another before its re-enable
    // has run, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same target.onClick, which has to tell them apart by
        // v.getId().
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnPhotoCard, "method 'onClick'");
    viewPhotoCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnStudyReport, "method 'onClick'");
    viewStudyReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnCollection, "method 'onClick'");
    viewCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // clAdView is both a field and a click target, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.clAdView, "field 'clAdView' and method 'onClick'");
    target.clAdView = Utils.castView(view, R.id.clAdView, "field 'clAdView'", ConstraintLayout.class);
    viewAdView = view;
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
    MainActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.clRootView = null;
    target.ivWordCard = null;
    target.ivPhotoCard = null;
    target.ivStudyReport = null;
    target.ivCollection = null;
    target.tvWordCart = null;
    target.tvPhotoCart = null;
    target.tvStudyReport = null;
    target.tvCollection = null;
    target.viewWave = null;
    target.viewPager = null;
    target.lnBottomTab = null;
    target.clAdView = null;

    // The listeners capture the target, so removing them drops the views' reference to the
    // activity.
    viewWordCard.setOnClickListener(null);
    viewWordCard = null;
    viewPhotoCard.setOnClickListener(null);
    viewPhotoCard = null;
    viewStudyReport.setOnClickListener(null);
    viewStudyReport = null;
    viewCollection.setOnClickListener(null);
    viewCollection = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewAdView.setOnClickListener(null);
    viewAdView = null;
  }
}
