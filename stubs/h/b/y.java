// Stand-in for Realm's RealmObject (obfuscated h.b.y): the base class of stored beans.
package h.b;

public abstract class y {
}
