// Stand-in for Realm's RealmSchema, working on the stored JSON rows.
package io.realm;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class RealmSchema {
    private final JsonObject classes;

    RealmSchema(JsonObject classes) { this.classes = classes; }

    /** The schema of one class (by simple name). */
    public RealmObjectSchema get(String className) {
        JsonArray rows = classes.getAsJsonArray(className);
        // Creates a missing class; Realm returns null.
        if (rows == null) classes.add(className, rows = new JsonArray());
        return new RealmObjectSchema(rows);
    }

    /** Stand-in for RealmObjectSchema. */
    public static class RealmObjectSchema {
        private final JsonArray rows;

        RealmObjectSchema(JsonArray rows) { this.rows = rows; }

        /** Adds a field: every stored row lacking it gets the type's default value. */
        public RealmObjectSchema addField(String field, Class<?> type) {
            JsonElement d = type == boolean.class || type == Boolean.class ? new JsonPrimitive(false)
                    : type == String.class ? new JsonPrimitive("")
                    : type.isPrimitive() || Number.class.isAssignableFrom(type) ? new JsonPrimitive(0)
                    : JsonNull.INSTANCE;
            for (JsonElement e : rows) {
                JsonObject row = e.getAsJsonObject();
                // Existing fields are kept; Realm throws.
                if (!row.has(field)) row.add(field, d);
            }
            return this;
        }
    }
}
