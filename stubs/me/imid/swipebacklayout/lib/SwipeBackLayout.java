// Stand-in for SwipeBackLayout (me.imid.swipebacklayout, not available): while enabled, a swipe that starts
// within 20dp of the left edge and passes a third of the width finishes the activity. No drag animation.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    private final float edge;
    private final int slop;
    private boolean enabled = true;
    private float startX = -1; // x of the current edge touch, -1 when none
    private Activity activity;

    public SwipeBackLayout(Context context) {
        super(context);
        edge = 20 * context.getResources().getDisplayMetrics().density;
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (context instanceof Activity) activity = (Activity) context;
    }

    public void setEnableGesture(boolean enable) { enabled = enable; }

    /** Moves the window's content into this layout, which takes its place in the decor view. */
    public void attachToActivity(Activity target) {
        activity = target;
        ViewGroup decor = (ViewGroup) target.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    /** Tracks an edge swipe; true while one is under way. */
    private boolean track(MotionEvent e) {
        if (!enabled) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = e.getX() <= edge ? e.getX() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (startX >= 0 && e.getX() - startX > getWidth() / 3f && activity != null) {
                    startX = -1;
                    activity.finish();
                    return true;
                }
                if (e.getActionMasked() == MotionEvent.ACTION_UP) startX = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                startX = -1;
                break;
        }
        return startX >= 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean swiping = track(e);
        return swiping && e.getActionMasked() == MotionEvent.ACTION_MOVE && e.getX() - startX > slop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return track(e) || super.onTouchEvent(e);
    }
}
