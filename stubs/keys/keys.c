/*
 * Stand-in for the app's native "keys" library (libkeys.so), which backs
 * com.evdelio.letsflix.data.helper.Keys. It holds no key text: apiKey() returns what the
 * environment variable LETSFLIX_API_KEY holds and tmdbApiKey() what LETSFLIX_TMDB_API_KEY
 * holds, or "" when the variable is unset.
 */
#include <jni.h>
#include <stdlib.h>

static jstring env_string(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value != NULL ? value : "");
}

JNIEXPORT jstring JNICALL
Java_com_evdelio_letsflix_data_helper_Keys_apiKey(JNIEnv *env, jobject self) {
    (void) self;
    return env_string(env, "LETSFLIX_API_KEY");
}

JNIEXPORT jstring JNICALL
Java_com_evdelio_letsflix_data_helper_Keys_tmdbApiKey(JNIEnv *env, jobject self) {
    (void) self;
    return env_string(env, "LETSFLIX_TMDB_API_KEY");
}
