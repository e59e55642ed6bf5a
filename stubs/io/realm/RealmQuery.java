/*
 * Stand-in for Realm's RealmQuery (see Realm.java): it filters a table's stored objects.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private final List<E> mResults;

    RealmQuery(List<E> table) {
        // The results are a snapshot taken here, not live results as in Realm.
        mResults = new ArrayList<>(table);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        mResults.removeIf(object -> {
            try {
                return !Objects.equals(Realm.field(object.getClass(), fieldName).get(object), value);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        });
        return this;
    }

    public List<E> findAll() {
        return mResults;
    }

    public E findFirst() {
        return mResults.isEmpty() ? null : mResults.get(0);
    }
}
