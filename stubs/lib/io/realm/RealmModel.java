// Stand-in for Realm Java (io.realm, not runnable on the JVM): marker interface of storable classes.
package io.realm;

public interface RealmModel {
}
