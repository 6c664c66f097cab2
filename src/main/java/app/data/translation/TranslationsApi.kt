/*
 * Retrofit service that issues a GET to a full URL given per call, typed as a String response.
 */
package app.data.translation

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface TranslationsApi {
    @GET
    fun get(@Url url: String): Call<String>?
}
