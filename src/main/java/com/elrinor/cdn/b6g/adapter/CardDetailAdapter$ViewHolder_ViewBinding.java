/*
 * Fills the twelve view fields of a CardDetailAdapter.ViewHolder from its item layout by id, and
 * clears them in unbind. The ViewHolder constructor reaches this through ButterKnife.bind, so
 * every id below must exist in the inflated layout with the listed type. A mismatch throws when
 * the holder is created, naming the field in the message. After unbind, target is null and the
 * holder's fields no longer point at views.
 */
package com.elrinor.cdn.b6g.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinor.cdn.b6g.R;

public class CardDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CardDetailAdapter.ViewHolder target;

  @UiThread
  public CardDetailAdapter$ViewHolder_ViewBinding(CardDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    // viewBg is typed only as View, so it is looked up without a type check; the adapter only sets
    // its background.
    target.viewBg = Utils.findRequiredView(source, R.id.viewBg, "field 'viewBg'");
    target.ivCollection = Utils.findRequiredViewAsType(source, R.id.ivCollection, "field 'ivCollection'", ImageView.class);
    target.ivShareCard = Utils.findRequiredViewAsType(source, R.id.ivShareCard, "field 'ivShareCard'", ImageView.class);
    target.ivLanguage = Utils.findRequiredViewAsType(source, R.id.ivLanguage, "field 'ivLanguage'", ImageView.class);
    target.ivCategory = Utils.findRequiredViewAsType(source, R.id.ivCategory, "field 'ivCategory'", ImageView.class);
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tvCategoryName, "field 'tvCategoryName'", TextView.class);
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tvLanguage, "field 'tvLanguage'", TextView.class);
    // cardView must be a CardView, since the adapter sets its width and click listener through
    // this field.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.ivHorn = Utils.findRequiredViewAsType(source, R.id.ivHorn, "field 'ivHorn'", ImageView.class);
    target.clEnglish = Utils.findRequiredViewAsType(source, R.id.clEnglish, "field 'clEnglish'", ConstraintLayout.class);
    target.lnChinese = Utils.findRequiredViewAsType(source, R.id.lnChinese, "field 'lnChinese'", LinearLayout.class);
    target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tvIndicator, "field 'tvIndicator'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardDetailAdapter.ViewHolder target = this.target;
    // The null check makes a second unbind throw rather than clear the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBg = null;
    target.ivCollection = null;
    target.ivShareCard = null;
    target.ivLanguage = null;
    target.ivCategory = null;
    target.tvCategoryName = null;
    target.tvLanguage = null;
    target.cardView = null;
    target.ivHorn = null;
    target.clEnglish = null;
    target.lnChinese = null;
    target.tvIndicator = null;
  }
}
