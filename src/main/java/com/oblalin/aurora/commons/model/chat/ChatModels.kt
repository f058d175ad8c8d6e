package com.oblalin.aurora.commons.model.chat

/** The chat service's answers and requests, with the fields the app reads or sends. */

/** A chat user: chat id, name, people (external) id, account status and presence status. */
data class User(
    val id: String?, val name: String?, val externalUserId: String?, val externalStatus: String? = null, val status: String? = null
)

/** Paging of a list: cursors for messages, pages for members. */
data class Meta(val previousCursor: String?, val nextCursor: String?, val currentPage: Int?, val lastPage: Int?)

data class ChatAuthMeResult(
    val id: String?, val name: String?, val externalUserId: String?, val profilePicture: String?, val websocketUrl: String?
)

/** One conversation of the inbox; onlineStatus is kept on the device, the server sends none. */
data class InboxListRecord(val id: String?, val name: String?, val onlineStatus: Boolean? = null)

data class ChatConversationResult(val records: List<InboxListRecord?>?)

/** A message: its sender, text, its conversation and that conversation's type, and whether it is pinned. */
data class ChatMessageRecord(
    val id: String?, val user: User?, val text: String?, val conversationType: String?,
    val conversationId: String? = null, val pinned: Boolean? = null
)

data class ChatMessageListResult(val records: List<ChatMessageRecord?>?, val meta: Meta?)

data class SavedMessagesResult(val records: List<ChatMessageRecord?>?, val meta: Meta?)

data class ChatOverallSearchResult(val records: List<ChatMessageRecord?>?, val total: Int?)

data class ChatSearchUsersResult(val records: List<User?>?)

data class ChatGetBulkUsersResult(val result: List<User?>?)

data class ChatMembersResult(val records: List<User?>?, val meta: Meta?)

data class GetProfileDetailByExternalIdResponse(val result: User?)

data class MuteGroupRequest(val isMute: Boolean?)

data class ChangeGroupUserRoleRequest(val role: String)

data class ContentModerationRequest(val text: String)

/** A conversation: name (a direct one's is the other member's), type, and members mapped to their roles. */
data class ConversationDataByUserIdResult(
    val id: String?, val name: String?, val type: String?, val archived: Boolean?, val muted: Boolean?, val members: Map<String, String>?
)

data class ActivityRecord(val userId: String?, val action: String?)

data class ActivitiesResult(val records: List<ActivityRecord?>?)

data class GetUserGroupByIdRecord(val id: String?, val name: String?, val handle: String?, val active: Boolean?, val members: List<String>?)

data class UserGroupsListResult(val records: List<GetUserGroupByIdRecord?>?)

data class UserGroupMemberListResponse(val records: List<User?>?)

/** An audience entry: a user group (handle, active, members) or a user (externalUserId, externalStatus, status). */
data class AudienceRecord(
    val id: String?, val name: String?, val handle: String?, val active: Boolean?, val members: List<String>?,
    val externalUserId: String?, val externalStatus: String?, val status: String?
)

data class AudienceListResult(val records: List<AudienceRecord?>?)

data class CheckNameResult(val available: Boolean?)

/** Not wrapped in a result: whether the text is flagged, and the blocked words found in it. */
data class ChatContentModerationResponse(val flagged: Boolean?, val words: List<String>?)

/** A report of a conversation or of a message. */
data class ChatReportedMessageDetailResult(
    val id: String?, val conversationId: String?, val messageId: String?, val reason: String?, val status: String?, val comment: String?
)

data class ChatReportsResult(val records: List<ChatReportedMessageDetailResult?>?)

typealias ChatMessageDetailResponseResult = ChatMessageRecord
typealias ChatNewDMResult = ConversationDataByUserIdResult
typealias ChatReportedMessagesListResult = ChatReportsResult
typealias ChatUserIdResult = User
typealias ReportedConversationsListResult = ChatReportsResult

class AddMemberResult
class ArchiveGroupResult
class ChangeGroupUserRoleResult
class ChatJoinGroupResult
class ChatSetActiveResult
class ChatUploadAttachmentResult
class MuteGroupResult
class UnarchiveGroupResult
class UserGroupCreateResult
