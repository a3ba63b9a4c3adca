/*
 * Upgrades stored data step by step to the schema version set in RealmManager, adding one field to
 * CardDatabase per step.
 */
package app.main.support;

import android.util.Log;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

public class RealmMigrationHandler implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        Log.i("Realm_migrate", oldVersion + "-----" + newVersion);
        RealmSchema schema = realm.getSchema();
        if (oldVersion == 0) {
            schema.get("CardDatabase")
                    .addField("tryUseDate", String.class);
            // Advancing oldVersion lets a version-0 file run the next step too, so going from 0 to
            // 2 adds both fields.
            oldVersion++;
        }
        if (oldVersion == 1) {
            schema.get("CardDatabase")
                    .addField("cardUnlockTime", long.class);
        }
    }
}
