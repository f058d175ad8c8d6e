/*
 * Parses a JSON array, of the shape an intent extra carries, through Gson with
 * AlbumMediaListTypeToken's type. It checks that the items come back as AlbumMedia, in order, with
 * their type and url.
 */
package com.oblalin.aurora.utility.album_viewer

import com.google.gson.Gson
import com.oblalin.aurora.commons.model.common_models.feed.AlbumMedia
import org.junit.Assert.assertEquals
import org.junit.Test

class AlbumMediaListTypeTokenTest {
    @Test fun albumMediaListFromAnIntentExtraReadsAsAlbumMedia() {
        val json = """[{"url":"http://h/1.png","type":"image"},{"url":"http://h/2.mp4","type":"video"}]"""
        val media: ArrayList<AlbumMedia> = Gson().fromJson(json, AlbumMediaListTypeToken().type)
        assertEquals(listOf("image", "video"), media.map { it.type })
        assertEquals("http://h/2.mp4", media[1].url)
    }
}
