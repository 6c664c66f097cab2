// Stand-in for Firebase Firestore (not served): the error a failed Firestore operation reports.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public enum Code {
        /**
         * Only one of Firestore's codes exists in this stub.
         */
        INVALID_ARGUMENT
    }

    private final Code code;

    public FirebaseFirestoreException(String detailMessage, Code code) {
        super(detailMessage);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
