// Stand-in for Realm's DynamicRealm, as handed to a migration: it edits the
// stored JSON rows of a store before they are read as beans.
package io.realm;

import com.google.gson.JsonObject;

public class DynamicRealm {
    private final JsonObject classes;

    DynamicRealm(JsonObject classes) { this.classes = classes; }

    public RealmSchema getSchema() { return new RealmSchema(classes); }
}
