// Stand-in for Realm's RealmResults: live results that re-run their query
// whenever the store has changed since the last read (and on every read during a transaction).
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final Realm realm;
    private final RealmQuery<E> query;
    private List<E> rows;
    private long seen;

    public RealmResults(Realm realm, RealmQuery<E> query) { this.realm = realm; this.query = query; }

    private List<E> rows() {
        long g = realm.generation();
        if (rows == null || g < 0 || g != seen) { rows = query.run(); seen = g; }
        return rows;
    }

    @Override public E get(int i) { return rows().get(i); }
    @Override public int size() { return rows().size(); }

    public boolean deleteAllFromRealm() {
        List<E> l = rows();
        realm.remove(l);
        return !l.isEmpty();
    }
}
