// Stand-in for the AnyLayer dialog library's DialogLayer.
// A real android.app.Dialog over the activity: a full-window translucent Dialog whose root is a
// FrameLayout painted with the backdrop colour, holding the content view centred. A tap on the
// backdrop dismisses when cancelableOnTouchOutside (default true); back dismisses when
// cancelableOnClickKeyBack (default true). On show(): inflate (once), run all data binders in
// order, wire the clicks, show, then fire onShow.
// In Robolectric: ShadowDialog.getLatestDialog() (or ShadowDialog.getShownDialogs()) is the shown
// dialog; dialog.findViewById(R.id.x).performClick() clicks a button; isShowing() after dismiss() is false.
// Written from the callers, not the library's source.
package per.goweii.anylayer;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DialogLayer extends Layer {
    private final Context ctx;
    private int layout;
    private boolean outside = true, back = true;
    private int dim;
    private final List<DataBinder> binders = new ArrayList<>();
    private final List<Object[]> clicks = new ArrayList<>(); // {id, listener or null, dismiss?}
    private final List<OnVisibleChangeListener> visible = new ArrayList<>();
    private final List<OnDismissListener> dismiss = new ArrayList<>();
    private Dialog dialog;
    private FrameLayout root;
    private View content;

    DialogLayer(Context c) { ctx = c; }

    public DialogLayer contentView(int layoutRes) { layout = layoutRes; return this; }

    public DialogLayer cancelableOnTouchOutside(boolean b) { outside = b; return this; }

    public DialogLayer cancelableOnClickKeyBack(boolean b) { back = b; if (dialog != null) dialog.setCancelable(b); return this; }

    /** Backdrop (dim) colour. */
    public DialogLayer backgroundColorInt(int color) { dim = color; if (root != null) root.setBackgroundColor(color); return this; }

    public DialogLayer backgroundColorRes(int colorRes) { return backgroundColorInt(ctx.getColor(colorRes)); }

    /** Adds a data binder; all run in order after inflation, before showing. */
    public DialogLayer bindData(DataBinder binder) { binders.add(binder); return this; }

    /** Click listener on a view of the content. */
    public DialogLayer onClick(int id, OnClickListener l) { clicks.add(new Object[]{id, l, false}); return this; }

    /** Click listener, then dismiss. */
    public DialogLayer onClickToDismiss(int id, OnClickListener l) { clicks.add(new Object[]{id, l, true}); return this; }

    /** Dismiss on click of each id. */
    public DialogLayer onClickToDismiss(int... ids) { for (int id : ids) clicks.add(new Object[]{id, null, true}); return this; }

    public DialogLayer onVisibleChangeListener(OnVisibleChangeListener l) { visible.add(l); return this; }

    public DialogLayer onDismissListener(OnDismissListener l) { dismiss.add(l); return this; }

    /** Finds a view in the inflated content (null before show()). */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) { return content == null ? null : (V) content.findViewById(id); }

    public void show() {
        if (isShow()) return;
        if (dialog == null) build();
        dialog.show();
        for (OnVisibleChangeListener l : new ArrayList<>(visible)) l.onShow(this);
    }

    /** No-op if not showing. */
    public void dismiss() { if (isShow()) dialog.dismiss(); }

    public boolean isShow() { return dialog != null && dialog.isShowing(); }

    private void build() {
        dialog = new Dialog(ctx, android.R.style.Theme_Translucent_NoTitleBar) {
            @Override public void dismiss() {
                if (!isShowing()) return;
                for (Layer.OnDismissListener l : new ArrayList<>(dismiss)) l.onDismissing(DialogLayer.this);
                super.dismiss();
                for (OnVisibleChangeListener l : new ArrayList<>(visible)) l.onDismiss(DialogLayer.this);
                for (Layer.OnDismissListener l : new ArrayList<>(dismiss)) l.onDismissed(DialogLayer.this);
            }
        };
        dialog.setCancelable(back);
        root = new FrameLayout(ctx);
        root.setBackgroundColor(dim);
        root.setOnClickListener(v -> { if (outside) dismiss(); });
        if (layout != 0) {
            content = LayoutInflater.from(ctx).inflate(layout, root, false);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            if (lp instanceof FrameLayout.LayoutParams && ((FrameLayout.LayoutParams) lp).gravity == -1)
                ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER;
            content.setClickable(true); // taps on the content do not reach the backdrop
            root.addView(content);
        }
        dialog.setContentView(root, new ViewGroup.LayoutParams(-1, -1));
        if (dialog.getWindow() != null) dialog.getWindow().setLayout(-1, -1);
        for (DataBinder b : new ArrayList<>(binders)) b.bindData(this);
        List<Integer> done = new ArrayList<>();
        for (Object[] c : clicks) {
            Integer id = (Integer) c[0];
            View v = getView(id);
            if (v == null || done.contains(id)) continue;
            done.add(id);
            v.setOnClickListener(view -> {
                boolean close = false;
                for (Object[] e : new ArrayList<>(clicks)) {
                    if (!id.equals(e[0])) continue;
                    if (e[1] != null) ((OnClickListener) e[1]).onClick(this, view);
                    close |= (Boolean) e[2];
                }
                if (close) dismiss();
            });
        }
    }
}
