/*
 * Holds the chat screens' state as LiveData and paging fields, and runs every chat request. Each
 * public operation builds its request, usually with params, asks ChatRepo for a Flow of Resource
 * items, and collects it in viewModelScope through a collector object that receives every item.
 * The start overloads that take a field catch Success items and write an answer from their data
 * into that field before the collector sees the same item. getMessages, getMergedMessages,
 * getSavedMessages and getMembers read the cursor and page fields to decide whether to send a
 * request at all, and with which cursor or page.
 */
package com.oblalin.aurora.utility.chat.viewmodel

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.api_error.Error
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ActivitiesResult
import com.oblalin.aurora.commons.model.chat.AudienceListResult
import com.oblalin.aurora.commons.model.chat.ChangeGroupUserRoleRequest
import com.oblalin.aurora.commons.model.chat.ChangeGroupUserRoleResult
import com.oblalin.aurora.commons.model.chat.ChatAuthMeResult
import com.oblalin.aurora.commons.model.chat.ChatContentModerationResponse
import com.oblalin.aurora.commons.model.chat.ChatMessageDetailResponseResult
import com.oblalin.aurora.commons.model.chat.ChatMessageRecord
import com.oblalin.aurora.commons.model.chat.ChatNewDMResult
import com.oblalin.aurora.commons.model.chat.ChatReportedMessageDetailResult
import com.oblalin.aurora.commons.model.chat.ChatReportedMessagesListResult
import com.oblalin.aurora.commons.model.chat.ChatReportsResult
import com.oblalin.aurora.commons.model.chat.ChatUserIdResult
import com.oblalin.aurora.commons.model.chat.ContentModerationRequest
import com.oblalin.aurora.commons.model.chat.ConversationDataByUserIdResult
import com.oblalin.aurora.commons.model.chat.GetProfileDetailByExternalIdResponse
import com.oblalin.aurora.commons.model.chat.GetUserGroupByIdRecord
import com.oblalin.aurora.commons.model.chat.InboxListRecord
import com.oblalin.aurora.commons.model.chat.MuteGroupRequest
import com.oblalin.aurora.commons.model.chat.ReportedConversationsListResult
import com.oblalin.aurora.commons.model.chat.User
import com.oblalin.aurora.commons.model.chat.UserGroupMemberListResponse
import com.oblalin.aurora.commons.model.chat.UserGroupsListResult
import com.oblalin.aurora.utility.chat.repository.ChatRepo
import com.oblalin.aurora.utility.chat.repository.checkGroupChatName
import com.oblalin.aurora.utility.chat.repository.checkUserGroupHandle
import com.oblalin.aurora.utility.chat.repository.createNewDM
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import networking.ServiceFactory
import networking.api_services.ZeusApiService
import java.util.WeakHashMap

/** The most users a user search shows. */
const val MAX_SEARCHABLE_USERS = 25

/** The rows of the user search: users, then a divider with their count, or the empty section. */
class ChatSearchUsersAdapter {
    /**
     * UserRow and Divider are data classes, so they compare by their values; Empty is one shared
     * object.
     */
    sealed class Row {
        data class UserRow(val user: User) : Row()
        data class Divider(val responseTotal: String, val maxSearchableUsers: Int) : Row()
        object Empty : Row()
    }

    /**
     * Rows are only ever added by the update overloads, and clear is the only way to drop them, so
     * a new search that skips clear keeps the previous search's rows ahead of its own.
     */
    val rows = mutableListOf<Row>()

    fun clear() = rows.clear()

    /**
     * Appends the rows in the order given, after any rows already held; an empty list changes
     * nothing.
     */
    fun update(items: List<Row>) {
        rows += items
    }

    fun update(item: Row) {
        rows += item
    }

    /**
     * Builds the divider but does not add it; it shows only once passed to update, and the same
     * goes for getEmptySection.
     */
    fun getDividerWithText(responseTotal: String, maxSearchableUsers: Int) = Row.Divider(responseTotal, maxSearchableUsers)

    fun getEmptySection() = Row.Empty
}

/**
 * Drops null users and keeps the order, so [a, null, b] gives two UserRows, a then b, and an
 * all-null list gives no rows.
 */
fun List<User?>.toItemList(): List<ChatSearchUsersAdapter.Row> = filterNotNull().map { ChatSearchUsersAdapter.Row.UserRow(it) }

/**
 * The chat's state for its screens. Each operation runs a ChatRepo flow through the collector that
 * writes its outcome here; a failure reaches errorEvent or errorSnackBarData as (3, error). A check's
 * or a read's answer is kept in its own field, set on success.
 */
class ChatViewModel(
    private val repo: ChatRepo = ChatRepo(ServiceFactory.create(ZeusApiService::class.java))
) : ViewModel() {
    val authMe = MutableLiveData<ChatAuthMeResult?>()
    /**
     * Holds a View visibility constant; onLoadFinished uses postValue, so it may be called from
     * any thread.
     */
    val hideSkeletonLayout = MutableLiveData<Int>()
    val websocketUrl = MutableLiveData<String>()
    val errorEvent = MutableLiveData<Pair<Int, Error?>>()
    val errorSnackBarData = MutableLiveData<Pair<Int, Error?>>()
    val isLoading = MutableLiveData<Boolean>()
    val hideProgress = MutableLiveData<Boolean>()
    val isPullToRefresh = MutableLiveData<Boolean>()
    val bulkUsers = MutableLiveData<List<User?>?>()
    val changeRole = MutableLiveData<ChangeGroupUserRoleResult?>()
    val isRequestFlagged = MutableLiveData<Boolean>()
    val chatIdStatus = MutableLiveData<Pair<String, Boolean>>()
    val hideSkeletonLayoutVideoCall = MutableLiveData<Boolean>()
    val searchResultsData = MutableLiveData<List<ChatMessageRecord?>?>()
    val searchTotalResults = MutableLiveData<Int>()
    val isChatVerified = MutableLiveData<Boolean>()
    val chatOnlineStatus = MutableLiveData<String>()
    val isRequestUserIdResponse = MutableLiveData<ChatUserIdResult?>()
    val onlineStatusLayoutVisibility = MutableLiveData<Boolean>()
    val conversationsDirect = MutableLiveData<List<InboxListRecord?>?>()
    val conversationsGroup = MutableLiveData<List<InboxListRecord?>?>()
    val archived = MutableLiveData<List<InboxListRecord?>?>()
    val members = MutableLiveData<List<User?>?>()
    val messageList = MutableLiveData<List<ChatMessageRecord?>?>()
    val mergedMessages = MutableLiveData<List<ChatMessageRecord?>?>()
    val recordsResult = MutableLiveData<List<ChatMessageRecord?>?>()
    val recentMessages = MutableLiveData<List<ChatMessageRecord?>?>()
    val isMuted = MutableLiveData<Boolean>()
    val muteLoading = MutableLiveData<Boolean>()
    val profileDetail = MutableLiveData<GetProfileDetailByExternalIdResponse?>()
    val submitSuccess = MutableLiveData<Boolean>()
    val submitError = MutableLiveData<Boolean>()
    /**
     * Set on success from result.available by checkGroupName's answer; it becomes null when the
     * response has no result or no available value.
     */
    val isGroupNameAvailable = MutableLiveData<Boolean?>()
    val isUserGroupHandleAvailable = MutableLiveData<Boolean?>()
    /**
     * Holds the whole response rather than a result inside it, because moderateContent's answer
     * returns the data unchanged.
     */
    val contentModeration = MutableLiveData<ChatContentModerationResponse?>()
    val messageDetail = MutableLiveData<ChatMessageDetailResponseResult?>()
    val activities = MutableLiveData<ActivitiesResult?>()
    val directConversation = MutableLiveData<ChatNewDMResult?>()
    val conversationByUserId = MutableLiveData<ConversationDataByUserIdResult?>()
    val conversationDetail = MutableLiveData<ConversationDataByUserIdResult?>()
    val groupInfo = MutableLiveData<ChatNewDMResult?>()
    val userGroups = MutableLiveData<UserGroupsListResult?>()
    val userGroup = MutableLiveData<List<GetUserGroupByIdRecord>?>()
    val userGroupMembers = MutableLiveData<UserGroupMemberListResponse?>()
    val audienceList = MutableLiveData<AudienceListResult?>()
    val reports = MutableLiveData<ChatReportsResult?>()
    val reportedConversations = MutableLiveData<ReportedConversationsListResult?>()
    val reportedMessages = MutableLiveData<ChatReportedMessagesListResult?>()
    val reportedMessage = MutableLiveData<ChatReportedMessageDetailResult?>()
    /**
     * There is one adapter per view model, so its rows last as long as this view model until they
     * are cleared.
     */
    val chatSearchUsersAdapter = ChatSearchUsersAdapter()

    /**
     * getMembers reads both page fields but never changes them. Both start at 1, so an append
     * requests nothing until lastPage has been raised above currentPage.
     */
    var currentPage = 1
    var lastPage = 1
    var isLoadCompleted = false
    /**
     * A null cursor and the text "null" both mean there is no page in that direction; getMessages
     * and getMergedMessages then send nothing.
     */
    var previousCursor: String? = null
    var nextCursor: String? = null
    /**
     * Follows the same null and "null" rule as the message cursors, and is read only when
     * getSavedMessages loads more.
     */
    var nextSearchCursorSavedMessages: String? = null

    /** A page of messages has arrived: the skeleton goes. */
    fun onLoadFinished() = hideSkeletonLayout.postValue(View.GONE)

    /**
     * Each call launches its own coroutine, so calls run side by side and may finish in any order.
     * All of them are cancelled when the view model is cleared, and the returned Job can cancel
     * one.
     */
    private fun <T> start(flow: Flow<T>, collector: FlowCollector<T>) = viewModelScope.launch { flow.collect(collector) }

    /** As start, a success first setting field to what answer reads from its data. */
    private fun <T, R> start(flow: Flow<Resource<T>>, collector: FlowCollector<Resource<*>>, field: MutableLiveData<R>, answer: (T?) -> R) =
        start(flow.onEach { if (it is Resource.Success) field.value = answer(it.data) }, collector)

    /**
     * The answer reads result from the BaseResponse: a Success whose data holds result X sets
     * field to X, and null data sets it to null. onEach runs in the collecting coroutine on
     * viewModelScope's main dispatcher, which lets the other overload assign value directly.
     */
    private fun <T> start(flow: Flow<Resource<BaseResponse<T>>>, collector: FlowCollector<Resource<*>>, field: MutableLiveData<T?>) =
        start(flow, collector, field) { it?.result }

    /**
     * Builds a fresh map from the pairs; a repeated key keeps its last value, and no pairs give an
     * empty map.
     */
    private fun params(vararg pairs: Pair<String, Any>) = WeakHashMap<String, Any>().apply { putAll(pairs) }

    // The chat user, stored in the chat preferences.
    fun chatLogin(showSkeleton: Boolean = true) = start(repo.getChatAuthMeData(), AuthMeCollector(this, showSkeleton))

    // The inbox of one conversation type: DIRECT, GROUP or ARCHIVE.
    fun getConversations(type: String, showSkeleton: Boolean = true) = hashMapOf<String, Any>("conversationType" to type).let {
        // The same map goes to both the repository and the collector, so the collector sees which
        // type was asked for.
        start(repo.getChatConversations(it), ConversationListCollector(this, it, showSkeleton))
    }

    // A conversation's messages. INITIAL loads the latest page, PREVIOUS and NEXT page from the
    // cursors, CONTEXT loads the page around messageId.
    fun getMessages(conversationId: String, direction: String = "INITIAL", messageId: String? = null) {
        // PREVIOUS and NEXT take the stored cursors; INITIAL, CONTEXT and any other direction take
        // messageId.
        val cursor = when (direction) {
            "PREVIOUS" -> previousCursor
            "NEXT" -> nextCursor
            else -> messageId
        }
        // Every direction except INITIAL needs a cursor. A missing one, null or "null", returns
        // before isLoadCompleted or the request is touched, so CONTEXT with no messageId sends
        // nothing.
        if (direction != "INITIAL" && (cursor == null || cursor == "null")) return
        // Reset only once a request is certain to go out.
        isLoadCompleted = false
        val request = params("conversationId" to conversationId, "direction" to direction)
        // The guard above already returned for every non-INITIAL call without a cursor, so cursor
        // is non-null here. INITIAL sends no cursor even when a messageId is given.
        if (direction != "INITIAL") request["cursor"] = cursor!!
        // The collector is told to append for every direction except INITIAL, and it gets the list
        // held at call time, or an empty list if none is held.
        start(repo.getChatMessages(request), MessageListCollector(this, direction != "INITIAL", messageList.value ?: emptyList(), direction))
    }

    /** The conversation's messages, later calls prepending the older pages. */
    fun getMergedMessages(conversationId: String, older: Boolean) {
        // Loading older pages needs previousCursor, and without one nothing is sent; a call that
        // is not for older pages always asks for the INITIAL page.
        if (older && (previousCursor == null || previousCursor == "null")) return
        val request = params("conversationId" to conversationId, "direction" to if (older) "PREVIOUS" else "INITIAL")
        if (older) request["cursor"] = previousCursor!!
        start(repo.getChatMessages(request), MessageMergeCollector(this, older))
    }

    fun getPinnedMessages(conversationId: String) =
        start(repo.pinnedMessageList(params("conversationId" to conversationId)), RecordsCollector(this, true))

    /**
     * On success messageDetail takes the response's result, and the collector still gets every
     * item.
     */
    fun getMessageDetail(id: String) = start(repo.getMessageDetail(id), ChatLoadingCollector(this), messageDetail)
    fun getActivities(conversationId: String) =
        start(repo.getChatActivities(hashMapOf("conversationId" to conversationId)), ChatLoadingCollector(this), activities)

    // Pins and saved messages.
    fun pinMessage(id: String) = start(repo.pinnedMessage(id), SubmitStatusCollector(this))
    /**
     * Pin, unpin and save operations report only through SubmitStatusCollector; no field here
     * changes.
     */
    fun unpinMessage(id: String) = start(repo.unPinnedMessage(id), SubmitStatusCollector(this))
    fun saveMessage(id: String) = start(repo.saveMessage(id), SubmitStatusCollector(this))
    /**
     * All the ids travel as one list value under messageIds.
     */
    fun saveMessages(ids: List<String>) = start(repo.saveMessages(params("messageIds" to ids)), SubmitStatusCollector(this))
    fun removeSavedMessage(id: String) = start(repo.removeSavedMessages(id), SubmitStatusCollector(this))

    fun getSavedMessages(loadMore: Boolean, silent: Boolean = false) {
        val request = hashMapOf<String, Any>()
        // When loading more, a usable cursor goes into the request, and with none the call
        // returns. The lambda ends in an assignment, so let yields Unit, never null, and the
        // return fires only when the cursor is missing. For example, cursor abc sends {cursor:
        // abc}, and cursor "null" sends nothing. A first load sends an empty map.
        if (loadMore) nextSearchCursorSavedMessages?.takeIf { it != "null" }?.let { request["cursor"] = it } ?: return
        start(repo.getChatSavedMessages(request), SavedMessagesCollector(this, loadMore, silent))
    }

    // Search.
    fun overallSearch(query: String, page: Int = 1) = start(
        repo.chatOverallSearch(query, page, SEARCH_PAGE_SIZE, "users", "files", "links", "true"),
        ChatSearchResultsCollector(this, page > 1)
    )

    /**
     * externalStatus goes only to the collector, never into the search request.
     */
    fun searchUsers(search: String, externalStatus: String = "ACTIVE") =
        start(repo.chatSearchUsers(search), ChatSearchUsersCollector(true, this, externalStatus))

    fun getBulkUsers(ids: List<String>) = start(repo.getChatBulkUsers(ids), BulkUsersCollector(this))

    // A direct conversation and a chat user.
    fun openDirectMessage(userId: String) =
        start(repo.createNewDM(params("userId" to userId)), SubmitStatusCollector(this), directConversation)

    /**
     * On success conversationByUserId takes the result of the lookup.
     */
    fun getConversationByUserId(userId: String) =
        start(repo.getConversationByUserId(params("userId" to userId)), ChatLoadingCollector(this), conversationByUserId)

    fun getConversationDetail(id: String) = start(repo.getConversationDetail(id), ChatLoadingCollector(this), conversationDetail)
    fun getChatUser(id: String) = start(repo.getChatUserById(id), ChatUserIdCollector(this))

    // Group conversations. removeMember and changeRole act on the conversation set active.
    fun checkGroupName(name: String) =
        start(repo.checkGroupChatName(name), SubmitStatusCollector(this), isGroupNameAvailable) { it?.result?.available }

    fun editGroup(id: String, name: String) = start(repo.editGroupInfo(id, params("name" to name)), SubmitStatusCollector(this))
    fun getGroupInfo(id: String) = start(repo.getGroupInfo(id), ChatLoadingCollector(this), groupInfo)
    fun joinGroup(id: String) = start(repo.chatJoinGroup(id), SubmitStatusCollector(this))
    /**
     * Only the repository gets the conversation id; ChatVisibilityCollector handles the outcome.
     */
    fun setActive(conversationId: String) = start(repo.chatSetActive(conversationId), ChatVisibilityCollector(this))
    fun addMembers(conversationId: String, userIds: List<String>) =
        start(repo.addNewMember(params("conversationId" to conversationId, "userIds" to userIds)), SubmitStatusCollector(this))

    /**
     * Only the user id is sent; no conversation id is passed from here.
     */
    fun removeMember(userId: String) = start(repo.removeUserFromGroup(userId), SubmitStatusCollector(this))
    fun changeRole(userId: String, role: String) =
        start(repo.changeGroupUserRole(userId, ChangeGroupUserRoleRequest(role)), ChangeRoleCollector(this))

    /**
     * An append stops once currentPage has reached lastPage. With currentPage 2 and lastPage 5 it
     * asks for page 3; with currentPage 5 and lastPage 5 it asks for nothing.
     */
    fun getMembers(conversationId: String, append: Boolean, showLoading: Boolean = true) {
        if (append && currentPage >= lastPage) return
        // A load that is not an append always asks for page 1, with MEMBERS_PAGE_SIZE members per
        // page.
        val page = if (append) currentPage + 1 else 1
        start(
            repo.getChatMembers(hashMapOf("conversationId" to conversationId, "page" to page, "size" to MEMBERS_PAGE_SIZE)),
            MembersPageCollector(this, append, showLoading)
        )
    }

    /**
     * Leave, archive, unarchive and delete each hand the id to ChatIdStatusCollector as well as to
     * the repository.
     */
    fun leaveGroup(id: String) = start(repo.leaveGroup(id), ChatIdStatusCollector(this, id))
    fun archiveGroup(id: String) = start(repo.archiveGroup(id), ChatIdStatusCollector(this, id))
    fun unarchiveGroup(id: String) = start(repo.unarchiveGroup(id), ChatIdStatusCollector(this, id))
    fun deleteConversation(id: String) = start(repo.deleteConversation(id), ChatIdStatusCollector(this, id))
    /**
     * One MuteGroupRequest goes to both the repository and the collector, so both see the same
     * mute value.
     */
    fun muteGroup(id: String, mute: Boolean) = MuteGroupRequest(mute).let { start(repo.muteGroup(id, it), MuteGroupCollector(this, it)) }
    fun uploadAttachment(conversationId: String, fileName: String) =
        start(repo.uploadAttachments(params("conversationId" to conversationId, "fileName" to fileName)), SubmitStatusCollector(this))

    // User groups.
    fun getUserGroups() = start(repo.getUserGroups(params()), ChatLoadingCollector(this), userGroups)
    fun getUserGroup(id: String) = start(repo.getUserGroupById(id), ChatLoadingCollector(this), userGroup)
    fun createUserGroup(name: String, handle: String) =
        start(repo.createUserGroup(params("name" to name, "handle" to handle)), SubmitStatusCollector(this))

    /**
     * No answer is given here, so the response's result itself, a Boolean, goes into
     * isUserGroupHandleAvailable.
     */
    fun checkUserGroupHandle(handle: String) =
        start(repo.checkUserGroupHandle(handle), SubmitStatusCollector(this), isUserGroupHandleAvailable)

    fun saveUserGroup(id: String, name: String) = start(repo.userGroupDetailSave(id, params("name" to name)), SubmitStatusCollector(this))
    /**
     * params() with no pairs sends an empty map.
     */
    fun getUserGroupMembers(id: String) = start(repo.userGroupMembers(id, params()), ChatLoadingCollector(this), userGroupMembers)
    fun addUserGroupMembers(id: String, userIds: List<String>) =
        start(repo.userGroupMemberAdd(id, params("userIds" to userIds)), SubmitStatusCollector(this))

    fun removeUserGroupMembers(id: String, userIds: List<String>) =
        start(repo.userGroupMemberRemove(id, params("userIds" to userIds)), SubmitStatusCollector(this))

    /**
     * Deactivation sends a single entry, active set to false.
     */
    fun deactivateUserGroup(id: String) = start(repo.userGroupDeactivate(id, params("active" to false)), SubmitStatusCollector(this))
    fun deleteUserGroup(id: String) = start(repo.userGroupDelete(id), SubmitStatusCollector(this))
    fun getAudienceList(search: String) =
        start(repo.getAudienceList(params("search" to search)), ChatLoadingCollector(this), audienceList)

    // Reports and moderation.
    fun reportConversation(conversationId: String?, messageId: String?, reason: String) = start(
        repo.reportConversation(params("reason" to reason).apply {
            // A null id leaves its key out of the map, so reason is the only value always sent.
            conversationId?.let { put("conversationId", it) }
            messageId?.let { put("messageId", it) }
        }), ChatFlagCollector(this)
    )

    fun moderateContent(text: String) =
        start(repo.chatContentModeration(ContentModerationRequest(text)), ChatLoadingCollector(this), contentModeration) { it }

    fun getReports(status: String) = start(repo.chatGetReports(params("status" to status)), ChatLoadingCollector(this), reports)
    fun getReportedConversations() = start(repo.getReportedConversationsList(), ChatLoadingCollector(this), reportedConversations)
    fun getReportedMessages() = start(repo.getReportedMessagesList(params()), ChatLoadingCollector(this), reportedMessages)
    fun getReportedMessage(id: String) = start(repo.getReportedMessagesDetail(id), ChatLoadingCollector(this), reportedMessage)
    /**
     * Built directly because this call takes a map of String values, which params does not
     * produce.
     */
    fun updateReportStatus(id: String, status: String) =
        start(repo.chatReportStatusUpdate(id, WeakHashMap<String, String>().apply { put("status", status) }), SubmitStatusCollector(this))

    fun editReport(id: String, comment: String) = start(repo.chatEditReport(id, params("comment" to comment)), SubmitStatusCollector(this))

    // Presence.
    fun updateStatus(status: String) = start(repo.updateUserStatus(params("status" to status)), ChatStatusCollector(this, status))

    // A profile by its people id.
    fun getProfile(externalId: String) = start(repo.getUserProfileDetailByExternalId(externalId), ProfileDetailCollector(this))

    /**
     * overallSearch asks for SEARCH_PAGE_SIZE results per page, and getMembers asks for
     * MEMBERS_PAGE_SIZE members per page.
     */
    companion object {
        const val SEARCH_PAGE_SIZE = 20
        const val MEMBERS_PAGE_SIZE = 20
    }
}
