// Stand-in for Realm's DynamicRealm (obfuscated h.b.c_2), as handed to a migration: it edits the
// stored JSON rows of a store before they are read as beans.
package h.b;

import com.google.gson.JsonObject;

public class c_2 {
    private final JsonObject classes;

    c_2(JsonObject classes) { this.classes = classes; }

    /** The schema. */
    public c0 L() { return new c0(classes); }
}
