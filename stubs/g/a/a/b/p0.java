// Stand-in for the payment SDK helper g.a.a.b.p0 (not available): B init, S buy, U restore. Nothing is
// paid: S and U tell the user and never call success. Test hook: setPaidForTest(true) makes them succeed.
package g.a.a.b;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

public class p0 {
    /** Called once a purchase or restore has succeeded. */
    public interface PaySuccess { void onSuccess(); }

    private static boolean paid;

    public static void B(Application app, Activity activity, String appId, String appSecret, String title,
                         String description, String money, boolean debug, PaySuccess pendingPurchase) {
        // no store to connect to, so no pending purchase can complete later
    }

    public static void S(Activity activity, String money, PaySuccess success) {
        if (paid) success.onSuccess();
        else Toast.makeText(activity, "购买未完成", Toast.LENGTH_SHORT).show();
    }

    public static void U(Activity activity, PaySuccess success) {
        if (paid) success.onSuccess();
        else Toast.makeText(activity, "未找到购买记录", Toast.LENGTH_SHORT).show();
    }

    /** Test hook: whether the store reports the user as paid. */
    public static void setPaidForTest(boolean isPaid) { paid = isPaid; }
}
