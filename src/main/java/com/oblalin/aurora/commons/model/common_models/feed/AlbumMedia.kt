package com.oblalin.aurora.commons.model.common_models.feed

/** One photo or video of an album. */
class AlbumMedia(val url: String?, val type: String?)
