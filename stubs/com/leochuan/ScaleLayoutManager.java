// Stand-in for ScaleLayoutManager (com.leochuan, not available): a horizontal LinearLayoutManager for a
// PagerSnapHelper pager. The setters for item space, infinite looping and the two scale settings do
// nothing: pages are laid out edge to edge, without wrap-around or scaling.
package com.leochuan;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ScaleLayoutManager extends LinearLayoutManager {
    /**
     * itemSpace is ignored here. The library's ScaleLayoutManager spaces the pages by it.
     */
    public ScaleLayoutManager(Context context, int itemSpace) {
        super(context, HORIZONTAL, false);
    }

    /** Infinite (wrap-around) paging. */
    public void setInfinite(boolean enable) { }

    /** Space between items, in px. */
    public void setItemSpace(int space) { }

    /** Scale of the pages beside the current one. */
    public void setMinScale(float scale) { }

    /** Scroll speed factor. */
    public void setMoveSpeed(float speed) { }

    /** Adapter position of the page nearest the centre (the one a PagerSnapHelper settles on). */
    public int getCurrentPosition() {
        int centre = getWidth() / 2, best = -1, bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((getDecoratedLeft(child) + getDecoratedRight(child)) / 2 - centre);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = getPosition(child);
            }
        }
        return best < 0 ? 0 : best;
    }
}
