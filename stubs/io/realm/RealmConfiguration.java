// Stand-in for Realm's RealmConfiguration and its Builder.
package io.realm;

public class RealmConfiguration {
    final String name;
    final long version;
    final Object module;
    final RealmMigration migration;

    RealmConfiguration(Builder b) { name = b.name; version = b.version; module = b.module; migration = b.migration; }

    public static class Builder {
        String name = "default.realm";
        long version;
        Object module;
        RealmMigration migration;

        /**
         * Negative versions pass in this stub; Realm throws IllegalArgumentException for them.
         */
        public Builder schemaVersion(long v) { version = v; return this; }
        /** Name of the file. */
        public Builder name(String n) { name = n; return this; }
        public Builder modules(Object m) { module = m; return this; }
        public Builder migration(RealmMigration m) { migration = m; return this; }
        public RealmConfiguration build() { return new RealmConfiguration(this); }
    }
}
