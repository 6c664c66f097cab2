// Stand-in for Firebase Firestore's Kotlin extensions (firebase-firestore-ktx, not served).
// From Java: FirestoreKt.getFirestore(Firebase.INSTANCE).
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase

val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.getInstance()
