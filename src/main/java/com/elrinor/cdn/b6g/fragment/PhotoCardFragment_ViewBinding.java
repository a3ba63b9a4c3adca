/*
 * Connects PhotoCardFragment's view fields to the views of its layout and routes clicks on the pro
 * icon, the pro label and the settings button to its onClick. The constructor fills the fields in
 * place. unbind nulls them, clears the three listeners and may run only once.
 */
package com.elrinor.cdn.b6g.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinor.cdn.b6g.R;

public class PhotoCardFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses the null to detect a second call.
   */
  public PhotoCardFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  public View ivOpenProView;

  public View tvOpenProView;

  public View ivSettingView;

  @UiThread
  public PhotoCardFragment_ViewBinding(final PhotoCardFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // a renamed id breaks binding at once.
    view = Utils.findRequiredView(source, R.id.ivOpenPro, "field 'ivOpenPro' and method 'onClick'");
    target.ivOpenPro = Utils.castView(view, R.id.ivOpenPro, "field 'ivOpenPro'", ImageView.class);
    ivOpenProView = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled.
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
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    target.viewTag = Utils.findRequiredView(source, R.id.viewTag, "field 'viewTag'");
    target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
    // Bound for clicks only; the fragment has no field for the settings button.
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
    PhotoCardFragment target = this.target;
    // A second unbind throws instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOpenPro = null;
    target.tvOpenPro = null;
    target.rvContent = null;
    target.tvPageTitle = null;
    target.viewTag = null;
    target.iv_new_update = null;

    ivOpenProView.setOnClickListener(null);
    ivOpenProView = null;
    tvOpenProView.setOnClickListener(null);
    tvOpenProView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
  }
}
