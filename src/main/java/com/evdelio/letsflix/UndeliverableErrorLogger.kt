/*
 * Logs each Throwable handed to it under the tag UndeliverableException, using its message, or its
 * toString when that is null.
 */
package com.evdelio.letsflix

import android.util.Log
import io.reactivex.rxjava3.functions.Consumer

class UndeliverableErrorLogger<T : Throwable> : Consumer<Throwable> {
    companion object {
        val instance = UndeliverableErrorLogger<Throwable>()
    }

    override fun accept(t: Throwable?) {
        Log.e("UndeliverableException", t?.message ?: t.toString())
    }

}
