/*
 * Binds WordCardFragment's view fields by id from its inflated layout, and routes clicks on the
 * two pro views and the settings view to its onClick. unbind reverses all of this. Each required
 * lookup throws when the id is missing from the layout, and each click listener is a debouncing
 * listener, so rapid repeated taps are dropped.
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

public class WordCardFragment_ViewBinding implements Unbinder {
  public WordCardFragment target;

  /**
   * Kept only so that unbind can remove the click listeners; the settings view has no field on the
   * target.
   */
  public View ivOpenProView;

  public View tvOpenProView;

  public View ivSettingView;

  @UiThread
  public WordCardFragment_ViewBinding(final WordCardFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivOpenPro, "field 'ivOpenPro' and method 'onClick'");
    target.ivOpenPro = Utils.castView(view, R.id.ivOpenPro, "field 'ivOpenPro'", ImageView.class);
    ivOpenProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOpenPro, "field 'tvOpenPro' and method 'onClick'");
    target.tvOpenPro = Utils.castView(view, R.id.tvOpenPro, "field 'tvOpenPro'", TextView.class);
    tvOpenProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list, tag and update views are bound without listeners.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
    target.viewTag = Utils.findRequiredView(source, R.id.viewTag, "field 'viewTag'");
    target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivSetting, "method 'onClick'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WordCardFragment target = this.target;
    // Unbinding a second time is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the target's bound fields, so fragment code that touches them after unbind gets a
    // NullPointerException.
    target.ivOpenPro = null;
    target.tvOpenPro = null;
    target.rvContent = null;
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
