/*
 * Binds the five view fields of a ProBannerAdapter$ViewHolder from an item view, and releases them
 * in unbind. The holder reference marks the binding as live. unbind nulls that reference before
 * clearing the fields, so a second unbind throws instead of running twice.
 */
package com.elrinor.cdn.b6g.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinor.cdn.b6g.R;

public class ProBannerAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ProBannerAdapter$ViewHolder holder;

  @UiThread
  public ProBannerAdapter$ViewHolder_ViewBinding(ProBannerAdapter$ViewHolder holder, View source) {
    this.holder = holder;

    // Each call finds the view by id under source and casts it to the field's type. It fails with
    // an exception naming the field if the view is missing or of another type.
    holder.tvCardTitle = Utils.findRequiredViewAsType(source, R.id.tvCardTitle, "field 'tvCardTitle'", TextView.class);
    holder.tvCardContent = Utils.findRequiredViewAsType(source, R.id.tvCardContent, "field 'tvCardContent'", TextView.class);
    holder.ivCardType = Utils.findRequiredViewAsType(source, R.id.ivCardType, "field 'ivCardType'", ImageView.class);
    holder.ivCardSmallType = Utils.findRequiredViewAsType(source, R.id.ivCardSmallType, "field 'ivCardSmallType'", ImageView.class);
    holder.clRootView = Utils.findRequiredViewAsType(source, R.id.clRootView, "field 'clRootView'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProBannerAdapter$ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so the null check above rejects any later unbind on this binding.
    this.holder = null;

    holder.tvCardTitle = null;
    holder.tvCardContent = null;
    holder.ivCardType = null;
    holder.ivCardSmallType = null;
    holder.clRootView = null;
  }
}
