package com.oblalin.aurora.commons.model.album

/** An item shown by the full-screen album viewer. */
class MediaAlbumItem
