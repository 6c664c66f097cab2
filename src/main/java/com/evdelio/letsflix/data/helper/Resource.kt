package com.evdelio.letsflix.data.helper

import androidx.annotation.Keep
import app.event.Status

/**
 * Por convención se debe encapsular los datos de respuesta en Resource, clase que contiene el estado de
 * la respuesta para ser consumida desde la capa UI y que las mismas puedan notificar de distintos
 * estados (mostrar progreso, mostrar error, etc.)
 */
@Keep
data class Resource<out T>(val status: Status, val data: T?, val message: String?, val throwable: Throwable?) {

    companion object {
        /**
         * Wraps a loaded value with SUCCESS status; message and throwable are always null, so UI
         * code can branch on status alone.
         */
        fun <T> success(data: T): Resource<T> {
            return Resource(Status.SUCCESS, data, null, null)
        }

        /**
         * Builds an ERROR result with no data; throwable is required while message may be null.
         */
        fun error(message: String?, throwable: Throwable): Resource<Nothing> {
            return Resource(Status.ERROR, null, message, throwable)
        }
    }
}
