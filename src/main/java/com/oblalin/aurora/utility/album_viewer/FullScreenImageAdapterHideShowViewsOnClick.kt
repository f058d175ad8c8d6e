/*
 * Callbacks for a full-screen media view that toggle views when an image is tapped, adjust a
 * MediaViewHolder for native video, and handle audio for a position.
 */
package com.oblalin.aurora.utility.album_viewer

import com.oblalin.aurora.commons.model.album.MediaAlbumItem
import media.MediaViewHolder

interface FullScreenImageAdapterHideShowViewsOnClick {
    fun hideShowViewsOnImageClick()
    fun updateViewForNativeVideo(
        holder: MediaViewHolder,
        albumMedia: MediaAlbumItem
    )
    fun handleAudioPlayer(
        position: Int,
        holder: MediaViewHolder
    )
}
