/*
 * Binds ChooseVoiceActivity's views from a source view. It routes clicks on tvOpenCard and on the
 * ivEnglishUk, ivEnglishEn, ivPlayVoiceUk and ivPlayVoiceEn images to the activity's single
 * onClick, through debouncing listeners. The constructor runs on the UI thread and fills the
 * activity's fields before the activity uses them. unbind reverses it: it nulls those fields,
 * detaches every listener and drops the stored views, so a second unbind throws.
 */
package com.elrinor.cdn.b6g;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChooseVoiceActivity_ViewBinding implements Unbinder {
  public ChooseVoiceActivity target;

  public View viewOpenCard;

  public View viewEnglishUk;

  public View viewEnglishEn;

  public View viewPlayVoiceUk;

  public View viewPlayVoiceEn;

  @UiThread
  public ChooseVoiceActivity_ViewBinding(ChooseVoiceActivity target, View source) {
    this.target = target;

    View view;
    target.ivSelectUk = Utils.findRequiredViewAsType(source, R.id.ivSelectUk, "field 'ivSelectUk'", ImageView.class);
    target.ivSelectEn = Utils.findRequiredViewAsType(source, R.id.ivSelectEn, "field 'ivSelectEn'", ImageView.class);
    // tvOpenCard is fetched once as a plain View, so the same reference can be cast into the
    // activity's field and also receive a click listener. The description string names the field
    // and method in the error raised if the id is absent.
    view = Utils.findRequiredView(source, R.id.tvOpenCard, "field 'tvOpenCard' and method 'onClick'");
    target.tvOpenCard = Utils.castView(view, R.id.tvOpenCard, "field 'tvOpenCard'", TextView.class);
    // Kept so unbind can detach the listener.
    viewOpenCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These four images have no field on the activity, so the binding's own field is the only
    // reference unbind can use to remove their listeners.
    view = Utils.findRequiredView(source, R.id.ivEnglishUk, "method 'onClick'");
    viewEnglishUk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEnglishEn, "method 'onClick'");
    viewEnglishEn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPlayVoiceUk, "method 'onClick'");
    viewPlayVoiceUk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPlayVoiceEn, "method 'onClick'");
    viewPlayVoiceEn = view;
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
    ChooseVoiceActivity target = this.target;
    // A null target marks a binding that has already been unbound. Because the target is cleared
    // before anything else, a second call stops here instead of touching views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelectUk = null;
    target.ivSelectEn = null;
    target.tvOpenCard = null;

    viewOpenCard.setOnClickListener(null);
    viewOpenCard = null;
    viewEnglishUk.setOnClickListener(null);
    viewEnglishUk = null;
    viewEnglishEn.setOnClickListener(null);
    viewEnglishEn = null;
    viewPlayVoiceUk.setOnClickListener(null);
    viewPlayVoiceUk = null;
    viewPlayVoiceEn.setOnClickListener(null);
    viewPlayVoiceEn = null;
  }
}
