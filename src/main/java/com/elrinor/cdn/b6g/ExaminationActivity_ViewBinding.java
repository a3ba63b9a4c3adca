/*
 * Connects ExaminationActivity's layout views to its fields and sends taps on the filter and back
 * buttons to its onClick; unbind undoes all of it. The constructor must run after the layout
 * exists, because each lookup is required and throws when the view id is not found.
 */
package com.elrinor.cdn.b6g;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExaminationActivity_ViewBinding implements Unbinder {
    public ExaminationActivity target;

    /**
     * These views are kept so that unbind can detach their listeners after the target fields are
     * cleared.
     */
    public View onlyWatchView;

    public View pageBackView;

    @UiThread
    public ExaminationActivity_ViewBinding(final ExaminationActivity target, View source) {
        this.target = target;

        View view;
        target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivOnlyWatch, "field 'ivOnlyWatch' and method 'onClick'");
        target.ivOnlyWatch = Utils.castView(view, R.id.ivOnlyWatch, "field 'ivOnlyWatch'", ImageView.class);
        onlyWatchView = view;
        // ButterKnife's DebouncingOnClickListener drops quick repeat taps, so a burst of taps
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
        pageBackView = view;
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
        ExaminationActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPageTitle = null;
        target.ivOnlyWatch = null;
        target.rvContent = null;

        onlyWatchView.setOnClickListener(null);
        onlyWatchView = null;
        pageBackView.setOnClickListener(null);
        pageBackView = null;
    }
}
