// Stand-in for Realm Java (io.realm, not runnable on the JVM): base class of the app's Realm models.
package io.realm;

public abstract class RealmObject implements RealmModel {

    protected RealmObject() {
    }

    /** Removes this object's row (found by primary key, or by identity) from the store. */
    public final void deleteFromRealm() {
        // Realm throws for an unmanaged object or outside a transaction. This stub checks neither.
        Realm.deleteRow(this);
    }
}
