/*
 * Binds DetailActivity's title text and card list, and forwards clicks on the back and examination
 * images to the activity's onClick through debouncing listeners. unbind reverses the constructor:
 * it nulls the two activity fields, detaches both listeners and drops the stored views. A second
 * unbind throws because target is already null.
 */
package com.elrinor.cdn.b6g;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DetailActivity_ViewBinding implements Unbinder {
  public DetailActivity target;

  public View viewPageBack;

  public View viewExamination;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
    // Neither clickable image has a field on the activity; each is kept here only so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
    viewPageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivExamination, "method 'onClick'");
    viewExamination = view;
    // Both listeners call the same onClick, which tells the two views apart by their id.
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
    DetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPageTitle = null;
    target.rvContent = null;

    viewPageBack.setOnClickListener(null);
    viewPageBack = null;
    viewExamination.setOnClickListener(null);
    viewExamination = null;
  }
}
