package com.oblalin.aurora.zeus.navigation_drawer.SocialCampaign

/** A social campaign as the server sends it. */
class SocialCampaignModel(
    val urlPreview: UrlPreview?,
    val recipient: String,
    val audience: Audience?,
    val author: Author?,
    val createdAt: String?,
) {
    class UrlPreview(val title: String?)
    class Audience(val displayName: String?)
    class Author(val name: String?)
}
