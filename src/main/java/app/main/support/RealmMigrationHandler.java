package app.main.support;

import android.util.Log;

import h.b.c_2;

/**
 * Upgrades the card schema one step at a time, so a version 0 database passes through 1 and then
 * 2.
 */
public class RealmMigrationHandler implements h.b.w {

    @Override
    public void a(c_2 realm, long oldVersion, long newVersion) {
        Log.i("Realm_migrate", oldVersion + "-----" + newVersion);
        h.b.c0 schema = realm.L();
        if (oldVersion == 0) {
            schema.c("CardDatabase")
                    .a("tryUseDate", String.class);
            // The version is advanced so the next step can apply in the same run.
            oldVersion++;
        }
        if (oldVersion == 1) {
            schema.c("CardDatabase")
                    .a("cardUnlockTime", long.class);
        }
    }
}
