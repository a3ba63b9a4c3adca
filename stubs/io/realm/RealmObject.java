// Stand-in for Realm's RealmObject: the base class of stored beans.
package io.realm;

/**
 * Empty, unlike Realm's.
 */
public abstract class RealmObject {
}
