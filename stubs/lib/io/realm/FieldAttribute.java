// Stand-in for Realm Java (io.realm, not runnable on the JVM): attributes of a schema field.
package io.realm;

public enum FieldAttribute {
    INDEXED, PRIMARY_KEY, REQUIRED
}
