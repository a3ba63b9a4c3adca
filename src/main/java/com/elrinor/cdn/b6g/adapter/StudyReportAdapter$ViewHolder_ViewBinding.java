/*
 * Fills the ten view fields of a StudyReportAdapter.ViewHolder from an inflated item_study_report
 * row, and clears them again on unbind. The constructor looks up each id under source and stores
 * the result on the holder kept in target. unbind takes that reference, nulls it, then nulls every
 * field, so it succeeds once per binding.
 */
package com.elrinor.cdn.b6g.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinor.cdn.b6g.R;

public class StudyReportAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; it is null once unbind has run, which is the state the
   * guard in unbind checks.
   */
  public StudyReportAdapter.ViewHolder target;

  @UiThread
  public StudyReportAdapter$ViewHolder_ViewBinding(StudyReportAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws when the id is missing under source, and the AsType calls below also
    // cast to the given class. A layout lacking any of these ids, or using another widget type for
    // one, therefore fails here, when the holder is built, rather than on first use.
    target.viewBg = Utils.findRequiredView(source, R.id.viewBg, "field 'viewBg'");
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tvCardType, "field 'tvCardType'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
    target.tvChineseCurrent = Utils.findRequiredViewAsType(source, R.id.tvChineseCurrent, "field 'tvChineseCurrent'", TextView.class);
    target.tvChineseCount = Utils.findRequiredViewAsType(source, R.id.tvChineseCount, "field 'tvChineseCount'", TextView.class);
    target.chProgressBar = Utils.findRequiredViewAsType(source, R.id.chProgressBar, "field 'chProgressBar'", ProgressBar.class);
    target.tvEnglishCurrent = Utils.findRequiredViewAsType(source, R.id.tvEnglishCurrent, "field 'tvEnglishCurrent'", TextView.class);
    target.tvEnglishCount = Utils.findRequiredViewAsType(source, R.id.tvEnglishCount, "field 'tvEnglishCount'", TextView.class);
    target.enProgressBar = Utils.findRequiredViewAsType(source, R.id.enProgressBar, "field 'enProgressBar'", ProgressBar.class);
    target.ivPro = Utils.findRequiredViewAsType(source, R.id.ivPro, "field 'ivPro'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyReportAdapter.ViewHolder target = this.target;
    // Nulling target before the fields makes a second unbind throw here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBg = null;
    target.tvCardType = null;
    target.ivPhoto = null;
    target.tvChineseCurrent = null;
    target.tvChineseCount = null;
    target.chProgressBar = null;
    target.tvEnglishCurrent = null;
    target.tvEnglishCount = null;
    target.enProgressBar = null;
    target.ivPro = null;
  }
}
