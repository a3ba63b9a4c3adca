/*
 * Connects the views of CardCollectionFragment's layout to its fields, and sends clicks on the
 * select-all row and the delete button to its onClick, which tells them apart by view id. The
 * constructor must run on the UI thread after the layout is inflated. unbind undoes every
 * assignment and listener and may be called only once.
 */
package com.elrinor.cdn.b6g.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinor.cdn.b6g.R;

public class CardCollectionFragment_ViewBinding implements Unbinder {
  public CardCollectionFragment target;

  public View deleteView;

  public View selectAllView;

  @UiThread
  public CardCollectionFragment_ViewBinding(final CardCollectionFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, naming
    // the field in the message.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
    target.ivSelectState = Utils.findRequiredViewAsType(source, R.id.ivSelectState, "field 'ivSelectState'", ImageView.class);
    target.flDelete = Utils.findRequiredViewAsType(source, R.id.flDelete, "field 'flDelete'", FrameLayout.class);
    target.tvSelectState = Utils.findRequiredViewAsType(source, R.id.tvSelectState, "field 'tvSelectState'", TextView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lnSelectAll, "method 'onClick'");
    // These two views are kept only so unbind can detach their listeners; the fragment holds no
    // field for them.
    selectAllView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDelete, "method 'onClick'");
    deleteView = view;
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
    CardCollectionFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.ivSelectState = null;
    target.flDelete = null;
    target.tvSelectState = null;
    target.ivEmpty = null;

    selectAllView.setOnClickListener(null);
    selectAllView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
