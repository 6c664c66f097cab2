/*
 * Records missing images reported by Glide: when a load fails and its first root cause is a
 * FileNotFoundException, that exception's message is added to the "WrongImageUrls" string set in
 * preferences. Both callbacks return false, so Glide still runs its own failure and success
 * handling.
 */
package app.search

import android.graphics.drawable.Drawable
import app.prefs.PrefsStore
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.FileNotFoundException

class ImageLoadListener : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean
    ): Boolean {

        if (e != null) {
            if (e.rootCauses.isNotEmpty()) {
                if (e.rootCauses[0] is FileNotFoundException) {
                    val notFoundCause = e.rootCauses[0]
                    val notFoundCauseMessage = (notFoundCause as FileNotFoundException).message

                    //remember the message of the missing image
                    val wrongImageUrls = PrefsStore.prefs?.getStringSet(
                        "WrongImageUrls",
                        emptySet()
                    ) ?: emptySet()

                    // Copied because the set returned by getStringSet must not be modified; a null
                    // message is stored as an empty string, and a repeated message adds nothing.
                    val urls = wrongImageUrls.toMutableSet()
                    urls.add(notFoundCauseMessage ?: "")

                    PrefsStore.prefs!!.edit().putStringSet("WrongImageUrls", urls).apply()
                }
            }
        }

        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }
}
