// Stand-in for the AnyLayer dialog library's Layer base class: only holds the listener types that
// the app's dialog calls (DialogLayer) take. Written from the callers.
package per.goweii.anylayer;

import android.view.View;

public class Layer {
    /** Called with the layer once its view is inflated, before it shows. */
    public interface DataBinder { void bindData(DialogLayer layer); }

    /** The layer and the clicked view. */
    public interface OnClickListener { void onClick(DialogLayer layer, View view); }

    /** Right after show, right after dismiss. */
    public interface OnVisibleChangeListener { void onShow(DialogLayer layer); void onDismiss(DialogLayer layer); }

    /** Just before it goes, just after. */
    public interface OnDismissListener { void onDismissing(DialogLayer layer); void onDismissed(DialogLayer layer); }
}
