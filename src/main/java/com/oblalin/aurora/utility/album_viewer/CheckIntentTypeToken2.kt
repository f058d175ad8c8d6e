package com.oblalin.aurora.utility.album_viewer

import com.google.gson.reflect.TypeToken
import com.oblalin.aurora.commons.model.common_models.feed.AlbumMedia

/**
 * Same type as CheckIntentTypeToken1, so Gson builds AlbumMedia elements when it deserializes the
 * list.
 */
class CheckIntentTypeToken2 : TypeToken<ArrayList<AlbumMedia>>()
