// Stand-in for the AnyLayer dialog library (per.goweii.anylayer Layer base class, obfuscated n.a.a.i_2):
// only holds the listener types that the app's dialog calls (g_2) take. Written from the callers.
package n.a.a;

import android.view.View;

public class i_2 {
    /** Bind callback for g_2.c: called with the layer once its view is inflated, before it shows. */
    public interface k { void a(g_2 layer); }

    /** Click callback for g_2.m / g_2.o: the layer and the clicked view. */
    public interface n { void a(g_2 layer, View view); }

    /** Visibility listener for g_2.r: a = shown (right after show), b = dismissed (right after). */
    public interface p { void a(g_2 layer); void b(g_2 layer); }

    /** Dismiss listener for g_2.s: a = dismissing (just before it goes), g = dismissed (just after). */
    public interface r { void a(g_2 layer); void g(g_2 layer); }
}
