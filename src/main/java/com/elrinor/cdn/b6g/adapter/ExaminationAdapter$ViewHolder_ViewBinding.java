/*
 * Fills every view field of an ExaminationAdapter.ViewHolder from an item view when constructed,
 * and clears those same fields in unbind. The holder reference is the only state: it is set from
 * construction until unbind nulls it, so each binding can be released once.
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

public class ExaminationAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind checks it to refuse a second release.
   */
  public ExaminationAdapter.ViewHolder holder;

  @UiThread
  public ExaminationAdapter$ViewHolder_ViewBinding(ExaminationAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup searches source for the id and fails with an exception naming the field when the
    // view is absent. This one keeps the plain View type; the lookups below also cast to each
    // field's declared type.
    holder.viewBg = Utils.findRequiredView(source, R.id.viewBg, "field 'viewBg'");
    holder.ivCategory = Utils.findRequiredViewAsType(source, R.id.ivCategory, "field 'ivCategory'", ImageView.class);
    holder.lnChinese = Utils.findRequiredViewAsType(source, R.id.lnChinese, "field 'lnChinese'", LinearLayout.class);
    holder.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tvCategoryName, "field 'tvCategoryName'", TextView.class);
    holder.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tvLanguage, "field 'tvLanguage'", TextView.class);
    holder.clEnglish = Utils.findRequiredViewAsType(source, R.id.clEnglish, "field 'clEnglish'", ConstraintLayout.class);
    holder.ivHorn = Utils.findRequiredViewAsType(source, R.id.ivHorn, "field 'ivHorn'", ImageView.class);
    holder.ivStudyWell = Utils.findRequiredViewAsType(source, R.id.ivStudyWell, "field 'ivStudyWell'", ImageView.class);
    holder.tvLearned = Utils.findRequiredViewAsType(source, R.id.tvLearned, "field 'tvLearned'", TextView.class);
    holder.tvWatchAnswer = Utils.findRequiredViewAsType(source, R.id.tvWatchAnswer, "field 'tvWatchAnswer'", TextView.class);
    holder.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    holder.ivLearned = Utils.findRequiredViewAsType(source, R.id.ivLearned, "field 'ivLearned'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is nulled, so the views can still be cleared after the
    // live-check passes.
    ExaminationAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.viewBg = null;
    holder.ivCategory = null;
    holder.lnChinese = null;
    holder.tvCategoryName = null;
    holder.tvLanguage = null;
    holder.clEnglish = null;
    holder.ivHorn = null;
    holder.ivStudyWell = null;
    holder.tvLearned = null;
    holder.tvWatchAnswer = null;
    holder.cardView = null;
    holder.ivLearned = null;
  }
}
