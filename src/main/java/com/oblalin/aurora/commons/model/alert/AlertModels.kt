package com.oblalin.aurora.commons.model.alert

/** An alert as it is created or updated. */
data class AlertCreatePayload(
    val message: String?,
    val includeRecipientInfo: Boolean = false,
    val isLinkEnabled: Boolean = false,
    val isDismissable: Boolean = false,
    val externalDistribution: ExternalDistributionData? = null,
    val audienceIds: List<String>? = null,
    val siteIds: List<String>? = null,
)

/** An alert as the server stores it. */
data class AlertCreateResult(
    val alertId: String?,
    val message: String?,
    val includeRecipientInfo: Boolean = false,
    val isLinkEnabled: Boolean = false,
    val isDismissable: Boolean = false,
    val status: String? = null,
    val externalDistribution: ExternalDistributionData? = null,
    val audienceIds: List<String>? = null,
    val siteIds: List<String>? = null,
)

/** Alert listing request: filters (status, term) and paging. */
data class AlertRequestPayload(val size: Int = 16, val nextPageToken: Int? = null, val status: String? = null, val term: String? = null)

/** The ABAC listing's request: as AlertRequestPayload, filtered by audience. */
data class AlertAbacRequestPayload(val size: Int = 16, val nextPageToken: Int? = null, val status: String? = null, val audienceId: String? = null)

/** One page of alerts; language is the Language-code the page was asked in. */
data class AlertResponse(val listOfItems: List<AlertCreateResult>?, val nextPageToken: Int?, val totalRecords: Int, val language: String?)

data class FilterOptionsResponse(val status: List<String>?, val sites: List<Site>?)

data class AudienceFilterResponse(val status: List<String>?, val audiences: List<Audience>?)

data class AudienceListPayload(val size: Int)

data class Audience(val audienceId: String, val name: String, val parentId: String? = null, val userIds: List<String> = emptyList())

data class AudienceResponse(val listOfItems: List<Audience>?, val totalRecords: Int)

data class SiteRequestPayload(val term: String? = null, val size: Int = 16)

data class Site(val siteId: String, val name: String)

data class SiteSearchResult(val listOfItems: List<Site>?)

/** Children of parentId (the top when null), a page at a time. */
data class AudienceTreeRequest(val parentId: String? = null, val nextPageToken: Int? = null, val size: Int = 16)

data class AudienceTreeResult(val listOfItems: List<Audience>?, val nextPageToken: Int?)

/** The distinct users of the given audiences, a page at a time. */
data class AudienceRequest(val audienceIds: List<String>, val nextPageToken: Int? = null, val size: Int = 16)

data class AlertUser(val userId: String, val name: String)

data class UniqueUsersResult(val listOfItems: List<AlertUser>?, val nextPageToken: Int?, val totalRecords: Int)

data class SlackChannel(val id: String, val name: String)

data class SlackChannelsList(val listOfItems: List<SlackChannel>?)

data class JoinedTeamsResponse(val id: String, val displayName: String)

data class JoinedChannelsResponse(val id: String, val displayName: String)

/** A text and the language to translate it to; translatedText is the answer's. */
data class LanguageTranslation(val text: String?, val languageCode: String?, val translatedText: String? = null)

/** The signed-in user, with the Slack and Teams accounts they connected. */
data class ProfileDetailV2(val peopleId: String?, val name: String?, val slackConnectedUserId: String?, val msTeamsConnectedUserId: String?)

/** The toggles of the alert config section. */
data class AlertUiState(val includeRecipientInfo: Boolean = false, val isLinkEnabled: Boolean = false, val isDismissable: Boolean = false)

/** Where an alert goes besides the app: Slack and Microsoft Teams. */
data class ExternalDistributionData(val slack: SlackDistribution? = null, val msTeams: MsTeamsDistribution? = null)

data class SlackDistribution(
    val slackConnectedUserId: String? = null,
    val isSlackSelected: Boolean = false,
    val isSlackPostAlertAsChannel: Boolean = false,
    val slackChannelId: String? = null,
)

data class MsTeamsDistribution(
    val msTeamsConnectedUserId: String? = null,
    val isMsTeamsSelected: Boolean = false,
    val isMSTeamsPostAlertAsChannel: Boolean = false,
    val msTeamsTeamId: String? = null,
    val msTeamsChannelId: String? = null,
)
