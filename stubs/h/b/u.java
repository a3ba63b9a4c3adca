// Stand-in for Realm's RealmConfiguration (obfuscated h.b.u) and its Builder (u.a).
package h.b;

public class u {
    final String name;
    final long version;
    final Object module;
    final w migration;

    u(a b) { name = b.name; version = b.version; module = b.module; migration = b.migration; }

    public static class a {
        String name = "default.realm";
        long version;
        Object module;
        w migration;

        /** schemaVersion */
        public a h(long v) { version = v; return this; }
        /** name of the file */
        public a g(String n) { name = n; return this; }
        /** modules */
        public a f(Object m) { module = m; return this; }
        /** migration */
        public a e(w m) { migration = m; return this; }
        /** build */
        public u b() { return new u(this); }
    }
}
