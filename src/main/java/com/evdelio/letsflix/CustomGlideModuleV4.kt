package com.evdelio.letsflix

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

/**
 * Sets app-wide Glide defaults so bitmaps and GIF frames decode as RGB_565. That format uses two
 * bytes per pixel instead of the four of ARGB_8888, roughly halving image memory.
 */
@GlideModule
class CustomGlideModuleV4 : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // PREFER lets Glide still fall back to ARGB_8888 where needed, for example for images with
        // transparency.
        val requestOptions = RequestOptions().set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
            .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
        builder.setDefaultRequestOptions(requestOptions)
    }
}
