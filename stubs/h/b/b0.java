// Stand-in for Realm's RealmResults (obfuscated h.b.b0): live results that re-run their query
// whenever the store has changed since the last read (and on every read during a transaction).
package h.b;

import io.realm.RealmQuery;
import java.util.AbstractList;
import java.util.List;

public class b0<E> extends AbstractList<E> implements o<E> {
    private final q realm;
    private final RealmQuery<E> query;
    private List<E> rows;
    private long seen;

    public b0(q realm, RealmQuery<E> query) { this.realm = realm; this.query = query; }

    private List<E> rows() {
        long g = realm.generation();
        if (rows == null || g < 0 || g != seen) { rows = query.run(); seen = g; }
        return rows;
    }

    @Override public E get(int i) { return rows().get(i); }
    @Override public int size() { return rows().size(); }

    /** deleteAllFromRealm */
    public boolean a() {
        List<E> l = rows();
        realm.remove(l);
        return !l.isEmpty();
    }
}
