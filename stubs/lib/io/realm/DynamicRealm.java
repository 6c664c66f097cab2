// Stand-in for Realm Java (io.realm, not runnable on the JVM): the untyped view a migration gets.
package io.realm;

public class DynamicRealm {
    /**
     * This schema starts empty here. Realm's holds the classes already stored.
     */
    private final RealmSchema schema = new RealmSchema();
    private final long version;

    DynamicRealm(long version) {
        this.version = version;
    }

    public RealmSchema getSchema() {
        return schema;
    }

    public long getVersion() {
        return version;
    }
}
