// Stand-in for Realm's OrderedRealmCollection (obfuscated h.b.o): the list type of query results.
package h.b;

import java.util.List;

public interface o<E> extends List<E> {
}
