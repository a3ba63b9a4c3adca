/*
 * Fills the six view fields of a WordCardAdapter.ViewHolder from an item_word_card row and nulls
 * them on unbind. Every lookup is required, so a missing id or a view of another type throws when
 * the holder is constructed. unbind clears target first, so a second call throws
 * IllegalStateException instead of running again.
 */
package com.elrinor.cdn.b6g.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinor.cdn.b6g.R;

public class WordCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  public WordCardAdapter.ViewHolder target;

  @UiThread
  public WordCardAdapter$ViewHolder_ViewBinding(WordCardAdapter.ViewHolder target, View source) {
    this.target = target;

    target.viewBg = Utils.findRequiredView(source, R.id.viewBg, "field 'viewBg'");
    target.tvStudyState = Utils.findRequiredViewAsType(source, R.id.tvStudyState, "field 'tvStudyState'", TextView.class);
    target.tvEnglish = Utils.findRequiredViewAsType(source, R.id.tvEnglish, "field 'tvEnglish'", TextView.class);
    target.tvChinese = Utils.findRequiredViewAsType(source, R.id.tvChinese, "field 'tvChinese'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
    target.ivPro = Utils.findRequiredViewAsType(source, R.id.ivPro, "field 'ivPro'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordCardAdapter.ViewHolder target = this.target;
    // target is null only after an earlier unbind, so that is the only state in which unbinding is
    // refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBg = null;
    target.tvStudyState = null;
    target.tvEnglish = null;
    target.tvChinese = null;
    target.ivPhoto = null;
    target.ivPro = null;
  }
}
