// Stand-in for Realm Java (io.realm, not runnable on the JVM): the rows a query found.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E> extends ArrayList<E> {

    RealmResults(Collection<E> rows) {
        super(rows);
    }

    /** Deletes every row of these results from the store; true when there was any. */
    public boolean deleteAllFromRealm() {
        // Realm throws outside a transaction. This stub deletes at any time.
        for (E row : this) {
            Realm.deleteRow(row);
        }
        boolean any = !isEmpty();
        clear();
        return any;
    }
}
