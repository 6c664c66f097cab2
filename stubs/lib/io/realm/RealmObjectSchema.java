// Stand-in for Realm Java (io.realm, not runnable on the JVM): the fields of one class in a schema.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RealmObjectSchema {
    private final String className;
    private final Map<String, Object> fields = new LinkedHashMap<>();
    private String primaryKey;

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        put(fieldName, fieldType);
        // Only PRIMARY_KEY takes effect in this stub; INDEXED and REQUIRED are ignored, while
        // Realm adds an index or makes the field non-nullable.
        for (FieldAttribute attribute : attributes) {
            if (attribute == FieldAttribute.PRIMARY_KEY) {
                addPrimaryKey(fieldName);
            }
        }
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        return put(fieldName, primitiveType);
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return put(fieldName, objectSchema);
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        if (!fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + fieldName);
        }
        primaryKey = fieldName;
        return this;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public RealmObjectSchema removeField(String fieldName) {
        // A field that does not exist is ignored here, while Realm throws
        // IllegalArgumentException.
        fields.remove(fieldName);
        if (fieldName.equals(primaryKey)) {
            primaryKey = null;
        }
        return this;
    }

    public RealmObjectSchema renameField(String currentName, String newName) {
        put(newName, fields.remove(currentName));
        if (currentName.equals(primaryKey)) {
            primaryKey = newName;
        }
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    public Set<String> getFieldNames() {
        return fields.keySet();
    }

    private RealmObjectSchema put(String fieldName, Object type) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        fields.put(fieldName, type);
        return this;
    }
}
