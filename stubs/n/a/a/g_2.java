// Stand-in for the AnyLayer dialog library (per.goweii.anylayer DialogLayer, obfuscated n.a.a.g_2).
// A real android.app.Dialog over the activity: a full-window translucent Dialog whose root is a
// FrameLayout painted with the dim colour (a/b), holding the layout from g() centred. A tap on the
// backdrop dismisses when d(true) (default true); back dismisses when e(true) (default true).
// On t(): inflate (once), run all c() binders in order, wire m/o/p clicks, show, then fire r().a.
// In Robolectric: ShadowDialog.getLatestDialog() (or ShadowDialog.getShownDialogs()) is the shown
// dialog; dialog.findViewById(R.id.x).performClick() clicks a button; isShowing() after i() is false.
// Written from the callers, not the library's source.
package n.a.a;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class g_2 extends i_2 {
    private final Context ctx;
    private int layout;
    private boolean outside = true, back = true;
    private int dim;
    private final List<k> binders = new ArrayList<>();
    private final List<Object[]> clicks = new ArrayList<>(); // {id, listener or null, dismiss?}
    private final List<p> visible = new ArrayList<>();
    private final List<r> dismiss = new ArrayList<>();
    private Dialog dialog;
    private FrameLayout root;
    private View content;

    private g_2(Context c) { ctx = c; }

    /** Creates a dialog layer over the given (activity) context. */
    public static g_2 u(Context c) { return new g_2(c); }

    /** Content layout. */
    public g_2 g(int layoutRes) { layout = layoutRes; return this; }

    /** Cancelable by a tap outside the content. */
    public g_2 d(boolean b) { outside = b; return this; }

    /** Cancelable by back. */
    public g_2 e(boolean b) { back = b; if (dialog != null) dialog.setCancelable(b); return this; }

    /** Backdrop (dim) colour, as a colour int. */
    public g_2 a(int color) { dim = color; if (root != null) root.setBackgroundColor(color); return this; }

    /** Backdrop colour, as a colour resource. */
    public g_2 b(int colorRes) { return a(ctx.getColor(colorRes)); }

    /** Adds a bind callback; all run in order after inflation, before showing. */
    public g_2 c(k binder) { binders.add(binder); return this; }

    /** Click listener on a view of the content. */
    public g_2 m(int id, n l) { clicks.add(new Object[]{id, l, false}); return this; }

    /** Click listener, then dismiss. */
    public g_2 o(int id, n l) { clicks.add(new Object[]{id, l, true}); return this; }

    /** Dismiss on click of each id. */
    public g_2 p(int... ids) { for (int id : ids) clicks.add(new Object[]{id, null, true}); return this; }

    /** Show / dismiss visibility listener. */
    public g_2 r(p l) { visible.add(l); return this; }

    /** Dismissing / dismissed listener. */
    public g_2 s(r l) { dismiss.add(l); return this; }

    /** Finds a view in the inflated content (null before t()). */
    @SuppressWarnings("unchecked")
    public <V extends View> V j(int id) { return content == null ? null : (V) content.findViewById(id); }

    /** Shows the dialog. */
    public void t() {
        if (l()) return;
        if (dialog == null) build();
        dialog.show();
        for (p l : new ArrayList<>(visible)) l.a(this);
    }

    /** Dismisses the dialog (no-op if not showing). */
    public void i() { if (l()) dialog.dismiss(); }

    /** Whether the dialog is showing. */
    public boolean l() { return dialog != null && dialog.isShowing(); }

    private void build() {
        dialog = new Dialog(ctx, android.R.style.Theme_Translucent_NoTitleBar) {
            @Override public void dismiss() {
                if (!isShowing()) return;
                for (r l : new ArrayList<>(dismiss)) l.a(g_2.this);
                super.dismiss();
                for (p l : new ArrayList<>(visible)) l.b(g_2.this);
                for (r l : new ArrayList<>(dismiss)) l.g(g_2.this);
            }
        };
        dialog.setCancelable(back);
        root = new FrameLayout(ctx);
        root.setBackgroundColor(dim);
        root.setOnClickListener(v -> { if (outside) i(); });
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
        for (k b : new ArrayList<>(binders)) b.a(this);
        List<Integer> done = new ArrayList<>();
        for (Object[] c : clicks) {
            Integer id = (Integer) c[0];
            View v = j(id);
            if (v == null || done.contains(id)) continue;
            done.add(id);
            v.setOnClickListener(view -> {
                boolean close = false;
                for (Object[] e : new ArrayList<>(clicks)) {
                    if (!id.equals(e[0])) continue;
                    if (e[1] != null) ((n) e[1]).a(this, view);
                    close |= (Boolean) e[2];
                }
                if (close) i();
            });
        }
    }
}
