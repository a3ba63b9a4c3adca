package app.main.support;

import android.content.Context;

import com.elrinor.cdn.b6g.R;

public class AppConfig {

    /**
     * Reads from string resources, so the text follows the device locale.
     */
    public static String getCopyright(Context ctx) {
        return ctx.getString(R.string.copyright_2);
    }

    public static int getLauncherIcon() {
        return R.mipmap.ic_launcher_shi_zi_tu_play;
    }

    public static String getContactEmail(Context ctx) {
        // The context is not used here, and the address is fixed in code.
        return "contact@mail.example";
    }

    public static String getAdConfigJson() {
        return "{\"gdt_id\":\"GDT_APP_ID\",\"tt_id\":\"TT_APP_ID\"}";
    }
}
