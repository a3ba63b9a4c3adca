// Stand-in for the AnyLayer dialog library's entry point: creates the layers.
package per.goweii.anylayer;

import android.content.Context;

public class AnyLayer {
    /** A dialog layer over the given (activity) context. */
    public static DialogLayer dialog(Context context) { return new DialogLayer(context); }
}
