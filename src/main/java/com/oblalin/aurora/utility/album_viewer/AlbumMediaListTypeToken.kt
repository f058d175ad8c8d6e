/*
 * Keeps the type ArrayList<AlbumMedia> available at runtime for Gson deserialization.
 */
package com.oblalin.aurora.utility.album_viewer

import com.google.gson.reflect.TypeToken
import com.oblalin.aurora.commons.model.common_models.feed.AlbumMedia

class AlbumMediaListTypeToken : TypeToken<ArrayList<AlbumMedia>>()
