/*
 * Fills the six view fields of a CardCollectionAdapter.ViewHolder from its item layout, looking
 * each one up by id under source, and clears them in unbind. The ViewHolder constructor reaches
 * this through ButterKnife.bind, so the layout must contain every id listed here, each with a
 * matching view type.
 */
package com.elrinor.cdn.b6g.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinor.cdn.b6g.R;

public class CardCollectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CardCollectionAdapter.ViewHolder target;

  @UiThread
  public CardCollectionAdapter$ViewHolder_ViewBinding(CardCollectionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field in its message, if the id is missing or the view
    // has another type, so a layout change shows up when the holder is created.
    target.ivCardType = Utils.findRequiredViewAsType(source, R.id.ivCardType, "field 'ivCardType'", ImageView.class);
    target.tvCardChinese = Utils.findRequiredViewAsType(source, R.id.tvCardChinese, "field 'tvCardChinese'", TextView.class);
    target.tvCardEnglish = Utils.findRequiredViewAsType(source, R.id.tvCardEnglish, "field 'tvCardEnglish'", TextView.class);
    target.ivSelectState = Utils.findRequiredViewAsType(source, R.id.ivSelectState, "field 'ivSelectState'", ImageView.class);
    target.clRootView = Utils.findRequiredViewAsType(source, R.id.clRootView, "field 'clRootView'", ConstraintLayout.class);
    target.lnRootView = Utils.findRequiredViewAsType(source, R.id.lnRootView, "field 'lnRootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardCollectionAdapter.ViewHolder target = this.target;
    // unbind works once; a null target marks it as already done.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCardType = null;
    target.tvCardChinese = null;
    target.tvCardEnglish = null;
    target.ivSelectState = null;
    target.clRootView = null;
    target.lnRootView = null;
  }
}
