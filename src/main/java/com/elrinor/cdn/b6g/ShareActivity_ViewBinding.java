/*
 * Connects ShareActivity's annotated fields and click handler to the views under a given root
 * view. The constructor looks up each id in source, casts it to the field's type and stores it on
 * target. The back, save and share views also get a debouncing listener that forwards to
 * target.onClick, and are kept in fields of their own. unbind reverses all of this by nulling
 * every field and removing those three listeners, and it may run only once.
 */
package com.elrinor.cdn.b6g;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShareActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  public ShareActivity target;

  /**
   * Held only so that unbind can detach the listener; the same view object is also stored in
   * target.ivPageBack, and the next two fields follow the same scheme.
   */
  public View viewPageBack;

  public View viewSaveLocal;

  public View viewShare;

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the given description when the id is missing or the view
    // has another type, so the layout must contain every bound id.
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tvCardType, "field 'tvCardType'", TextView.class);
    target.ivCardPhoto = Utils.findRequiredViewAsType(source, R.id.ivCardPhoto, "field 'ivCardPhoto'", ImageView.class);
    target.tvEnglish = Utils.findRequiredViewAsType(source, R.id.tvEnglish, "field 'tvEnglish'", TextView.class);
    target.tvEnglishPhonetic = Utils.findRequiredViewAsType(source, R.id.tvEnglishPhonetic, "field 'tvEnglishPhonetic'", TextView.class);
    target.clRootView = Utils.findRequiredViewAsType(source, R.id.clRootView, "field 'clRootView'", ConstraintLayout.class);
    target.lnChinese = Utils.findRequiredViewAsType(source, R.id.lnChinese, "field 'lnChinese'", LinearLayout.class);
    target.ivShareLogo = Utils.findRequiredViewAsType(source, R.id.ivShareLogo, "field 'ivShareLogo'", ImageView.class);
    // For clickable views the lookup and the cast are separate steps, because the same view object
    // is also kept for the listener.
    view = Utils.findRequiredView(source, R.id.ivPageBack, "field 'ivPageBack' and method 'onClick'");
    target.ivPageBack = Utils.castView(view, R.id.ivPageBack, "field 'ivPageBack'", ImageView.class);
    viewPageBack = view;
    // DebouncingOnClickListener filters rapid repeated taps before calling onClick, which
    // dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSaveLocal, "field 'tvSaveLocal' and method 'onClick'");
    target.tvSaveLocal = Utils.castView(view, R.id.tvSaveLocal, "field 'tvSaveLocal'", TextView.class);
    viewSaveLocal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShare, "field 'tvShare' and method 'onClick'");
    target.tvShare = Utils.castView(view, R.id.tvShare, "field 'tvShare'", TextView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // A second call to unbind fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardType = null;
    target.ivCardPhoto = null;
    target.tvEnglish = null;
    target.tvEnglishPhonetic = null;
    target.clRootView = null;
    target.lnChinese = null;
    target.ivShareLogo = null;
    target.ivPageBack = null;
    target.tvSaveLocal = null;
    target.tvShare = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which capture
    // target.
    viewPageBack.setOnClickListener(null);
    viewPageBack = null;
    viewSaveLocal.setOnClickListener(null);
    viewSaveLocal = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
