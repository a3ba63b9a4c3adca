// Stand-in for Realm's RealmQuery: conditions and sort order over the public fields of the beans
// of one class in a store (see h.b.q).
package io.realm;

import h.b.b0;
import h.b.e0;
import h.b.q;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final q realm;
    private final Class<E> type;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private boolean not;
    private Comparator<Object> order;

    public RealmQuery(q realm, Class<E> type) { this.realm = realm; this.type = type; }

    private static Object field(Object bean, String name) {
        try {
            return bean.getClass().getField(name).get(bean);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No field '" + name + "' in " + bean.getClass(), e);
        }
    }

    private RealmQuery<E> add(String name, Predicate<Object> test) {
        boolean negate = not;
        not = false;
        conditions.add(bean -> test.test(field(bean, name)) != negate);
        return this;
    }

    /** equalTo(int) */
    public RealmQuery<E> g(String name, int v) { return add(name, x -> x instanceof Number && ((Number) x).longValue() == v); }
    /** equalTo(String) */
    public RealmQuery<E> h(String name, String v) { return add(name, x -> Objects.equals(x, v)); }
    /** equalTo(boolean) */
    public RealmQuery<E> f(String name, boolean v) { return add(name, x -> Boolean.valueOf(v).equals(x)); }
    /** not(): negates the next condition */
    public RealmQuery<E> u() { not = !not; return this; }
    /** in(String[]) */
    public RealmQuery<E> q(String name, String[] values) { List<String> l = Arrays.asList(values); return add(name, l::contains); }

    /** sort(field1, order1, field2, order2) */
    public RealmQuery<E> w(String f1, e0 s1, String f2, e0 s2) { order = by(f1, s1).thenComparing(by(f2, s2)); return this; }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Comparator<Object> by(String name, e0 sort) {
        Comparator<Object> c = (a, b) -> {
            Comparable x = (Comparable) field(a, name);
            Object y = field(b, name);
            return x == null || y == null ? (x == null ? (y == null ? 0 : -1) : 1) : x.compareTo(y);
        };
        return sort == e0.DESCENDING ? c.reversed() : c;
    }

    /** findAll: live results */
    public b0<E> m() { return new b0<>(realm, this); }

    /** findFirst: the stored object itself, or null */
    public E n() { List<E> r = run(); return r.isEmpty() ? null : r.get(0); }

    /** The stored objects that match now, in order. */
    public List<E> run() {
        List<E> out = new ArrayList<>();
        for (Object bean : realm.all(type)) {
            boolean ok = true;
            for (Predicate<Object> c : conditions) if (!(ok = c.test(bean))) break;
            if (ok) out.add(type.cast(bean));
        }
        if (order != null) out.sort(order);
        return out;
    }
}
