/*
 * Attaches SplashActivity's container and ivLogo fields to views found by id under the source
 * view, and unbind later clears them. The constructor must run before those fields are read, and
 * unbind may run only once.
 */
package com.elrinor.cdn.b6g;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
    public SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.splashContainer, "field 'container'", FrameLayout.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo,"field 'ivLogo'",ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.ivLogo = null;
    }
}
