// Stand-in for Realm's RealmMigration (obfuscated h.b.w).
package h.b;

public interface w {
    void a(c_2 realm, long oldVersion, long newVersion);
}
