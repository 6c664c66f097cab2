package app.detail.ui

/**
 * The detail screen's side of the backdrops: a tap on an image stops the slideshow.
 */
interface DetailCallbacks : DetailListener {
    fun stopSlideshow()

    /**
     * Implementers write only stopSlideshow; a tap on a backdrop reaches it through this default.
     */
    override fun onImageTapped() = stopSlideshow()
}
