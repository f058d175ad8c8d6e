package com.oblalin.aurora.commons.model.chat

/** The chat service's answers and requests, with the fields the app reads or sends. */

/** A chat user: chat id, name, people (external) id and account status. */
data class User(val id: String?, val name: String?, val externalUserId: String?, val externalStatus: String? = null)

/** Paging of a list: cursors for messages, pages for members. */
data class Meta(val previousCursor: String?, val nextCursor: String?, val currentPage: Int?, val lastPage: Int?)

data class ChatAuthMeResult(
    val id: String?, val name: String?, val externalUserId: String?, val profilePicture: String?, val websocketUrl: String?
)

/** One conversation of the inbox; onlineStatus is kept on the device, the server sends none. */
data class InboxListRecord(val id: String?, val name: String?, val onlineStatus: Boolean? = null)

data class ChatConversationResult(val records: List<InboxListRecord?>?)

/** A message: its sender, text and the type of its conversation. */
data class ChatMessageRecord(val id: String?, val user: User?, val text: String?, val conversationType: String?)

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

class ActivitiesResult
class AddMemberResult
class ArchiveGroupResult
class AudienceListResult
class ChangeGroupUserRoleResult
class ChatContentModerationResponse
class ChatJoinGroupResult
class ChatMessageDetailResponseResult
class ChatNewDMResult
class ChatReportedMessageDetailResult
class ChatReportedMessagesListResult
class ChatReportsResult
class ChatSetActiveResult
class ChatUploadAttachmentResult
class ChatUserIdResult
class CheckNameResult
class ConversationDataByUserIdResult
class GetUserGroupByIdRecord
class MuteGroupResult
class ReportedConversationsListResult
class UnarchiveGroupResult
class UserGroupCreateResult
class UserGroupMemberListResponse
class UserGroupsListResult
