package com.oblalin.aurora.commons.utils

import android.widget.ImageView
import app.MainApplication
import com.squareup.picasso.Picasso

object ImageUtils {
    private val picasso by lazy { Picasso.Builder(MainApplication.instance).build() }

    /** Loads the image at url into view; nothing for an empty url. */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?) {
        if (!url.isNullOrEmpty()) picasso.load(url).into(view)
    }
}
