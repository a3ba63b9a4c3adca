// Stand-in for Realm's OrderedRealmCollection: the list type of query results.
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
}
