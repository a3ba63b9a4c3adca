// Stand-in for Realm's RealmQuery: conditions and sort order over the public fields of the beans
// of one class in a store (see Realm).
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> type;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private boolean not;
    private Comparator<Object> order;

    public RealmQuery(Realm realm, Class<E> type) { this.realm = realm; this.type = type; }

    /**
     * Reads only public fields, so a private field throws here, unlike Realm, which resolves any
     * persisted field from its schema.
     */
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

    public RealmQuery<E> equalTo(String name, int v) { return add(name, x -> x instanceof Number && ((Number) x).longValue() == v); }
    public RealmQuery<E> equalTo(String name, String v) { return add(name, x -> Objects.equals(x, v)); }
    public RealmQuery<E> equalTo(String name, boolean v) { return add(name, x -> Boolean.valueOf(v).equals(x)); }
    /** Negates the next condition. */
    public RealmQuery<E> not() { not = !not; return this; }
    public RealmQuery<E> in(String name, String[] values) { List<String> l = Arrays.asList(values); return add(name, l::contains); }

    public RealmQuery<E> sort(String f1, Sort s1, String f2, Sort s2) { order = by(f1, s1).thenComparing(by(f2, s2)); return this; }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Comparator<Object> by(String name, Sort sort) {
        Comparator<Object> c = (a, b) -> {
            Comparable x = (Comparable) field(a, name);
            Object y = field(b, name);
            return x == null || y == null ? (x == null ? (y == null ? 0 : -1) : 1) : x.compareTo(y);
        };
        return sort == Sort.DESCENDING ? c.reversed() : c;
    }

    /** Live results. */
    public RealmResults<E> findAll() { return new RealmResults<>(realm, this); }

    /** The stored object itself, or null. */
    public E findFirst() { List<E> r = run(); return r.isEmpty() ? null : r.get(0); }

    /** The stored objects that match now, in order. */
    public List<E> run() {
        // Realm's RealmQuery has no run(); here it rescans the whole store on every call.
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
