/*
 * ChatRepo turns each chat call on ZeusApiService into a cold Kotlin Flow of Resource values, so
 * no request is sent until a collector collects, and each new collection sends the request again.
 * Most flows emit Resource.Loading(true) first and then the response mapped by
 * ResourceMapper.mapResponse. Any exception thrown upstream is caught and emitted as a
 * Resource.Error, so collectors see a terminal Error item instead of a thrown exception. Some
 * flows are built inline here, while the rest pass this repo to package-level helpers that emit
 * into the collector. The only state is the service reference, which is shared by every flow.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatJoinGroupResult
import com.oblalin.aurora.commons.model.chat.ActivitiesResult
import com.oblalin.aurora.commons.model.chat.AddMemberResult
import com.oblalin.aurora.commons.model.chat.ArchiveGroupResult
import com.oblalin.aurora.commons.model.chat.AudienceListResult
import com.oblalin.aurora.commons.model.chat.ChangeGroupUserRoleResult
import com.oblalin.aurora.commons.model.chat.ChatAuthMeResult
import com.oblalin.aurora.commons.model.chat.ChatContentModerationResponse
import com.oblalin.aurora.commons.model.chat.ChatConversationResult
import com.oblalin.aurora.commons.model.chat.ChatGetBulkUsersResult
import com.oblalin.aurora.commons.model.chat.ChatMembersResult
import com.oblalin.aurora.commons.model.chat.ChatMessageDetailResponseResult
import com.oblalin.aurora.commons.model.chat.ChatNewDMResult
import com.oblalin.aurora.commons.model.chat.ChatOverallSearchResult
import com.oblalin.aurora.commons.model.chat.ChatReportedMessageDetailResult
import com.oblalin.aurora.commons.model.chat.ChatReportedMessagesListResult
import com.oblalin.aurora.commons.model.chat.ChatReportsResult
import com.oblalin.aurora.commons.model.chat.ChatSearchUsersResult
import com.oblalin.aurora.commons.model.chat.ChatSetActiveResult
import com.oblalin.aurora.commons.model.chat.ChatUploadAttachmentResult
import com.oblalin.aurora.commons.model.chat.ChatUserIdResult
import com.oblalin.aurora.commons.model.chat.ConversationDataByUserIdResult
import com.oblalin.aurora.commons.model.chat.GetProfileDetailByExternalIdResponse
import com.oblalin.aurora.commons.model.chat.GetUserGroupByIdRecord
import com.oblalin.aurora.commons.model.chat.ReportedConversationsListResult
import com.oblalin.aurora.commons.model.chat.SavedMessagesResult
import com.oblalin.aurora.commons.model.chat.UnarchiveGroupResult
import com.oblalin.aurora.commons.model.chat.UserGroupCreateResult
import com.oblalin.aurora.commons.model.chat.UserGroupMemberListResponse
import com.oblalin.aurora.commons.model.chat.UserGroupsListResult
import com.oblalin.aurora.commons.model.chat.ChangeGroupUserRoleRequest
import com.oblalin.aurora.commons.model.chat.ChatMessageListResult
import com.oblalin.aurora.commons.model.chat.ContentModerationRequest
import com.oblalin.aurora.commons.model.chat.MuteGroupRequest
import com.oblalin.aurora.commons.model.chat.MuteGroupResult
import mapper.ResourceMapper
import networking.api_services.ZeusApiService
import java.util.WeakHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import okhttp3.ResponseBody

/**
 * The service is a public val because helpers that receive this repo as an argument reach the
 * network through it. Because the repo holds no other fields, one instance can serve any number of
 * flows that are collected at the same time.
 */
class ChatRepo(val zeusApiService: ZeusApiService) {
    /**
     * Collectors get Loading(true) and then the mapped response, or Loading(true) and then an
     * Error if the call throws. The element type is nullable, so it needs its own catch helper,
     * emitChatEditReportError, instead of the inline Error used by the non-nullable flows.
     */
    fun chatEditReport(id: String, params: WeakHashMap<String, Any>): Flow<Resource<BaseResponse<ResponseBody>?>> =
        flow {
            // Loading is emitted before the suspending call, so the UI can show progress while the
            // request runs; a failure therefore always arrives after this Loading item.
            emit(Resource.Loading(true))
            emit(
                ResourceMapper.mapResponse(
                    zeusApiService.chatEditReport(
                        id,
                        params
                    )
                )
            )
        }.catch { e ->
            emitChatEditReportError(e)
        }

    /**
     * This has the same Loading-then-result shape as chatEditReport, with only the group id sent
     * and a nullable ChatJoinGroupResult payload.
     */
    fun chatJoinGroup(id: String): Flow<Resource<BaseResponse<ChatJoinGroupResult>?>> =
        flow {
            emit(Resource.Loading(true))
            emit(
                ResourceMapper.mapResponse(
                    zeusApiService.chatJoinGroup(
                        id
                    )
                )
            )
        }.catch { e ->
            emitChatJoinGroupError(e)
        }

    /**
     * All seven arguments are passed through unchanged and in this exact order, so their order
     * here must keep matching the parameter order of zeusApiService.chatOverallSearch.
     */
    fun chatOverallSearch(
        query: String,
        page: Int,
        size: Int,
        omit1: String,
        omit2: String,
        omit3: String,
        distinct: String
    ): Flow<Resource<BaseResponse<ChatOverallSearchResult>?>> = flow {
        emit(Resource.Loading(true))
        emit(
            ResourceMapper.mapResponse(
                zeusApiService.chatOverallSearch(
                    query,
                    page,
                    size,
                    omit1,
                    omit2,
                    omit3,
                    distinct
                )
            )
        )
    }.catch { e ->
        emitChatOverallSearchError(e)
    }


    /**
     * The element type is written on the flow builder because the function's return type is
     * inferred from it; the catch builds the Error inline with null data and the message "error".
     */
    fun saveMessages(data: WeakHashMap<String, Any>) = flow<Resource<BaseResponse<ResponseBody>>> {
        emit(Resource.Loading(true))
        // If the call throws, mapResponse and the emit below are skipped and control goes straight
        // to the catch, so the collector sees Loading and then Error.
        val response = zeusApiService.saveMessages(data)
        emit(ResourceMapper.mapResponse(response))
    }.catch { e ->
        emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
    }

    /**
     * This follows the same Loading, result or Error sequence as saveMessages, for a single
     * message id.
     */
    fun pinnedMessage(id:String) = flow<Resource<BaseResponse<ResponseBody>>> {
        emit(Resource.Loading(true))
        val response = zeusApiService.pinnedMessage(id)
        emit(ResourceMapper.mapResponse(response))
    }.catch { e ->
        emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
    }

    /**
     * No Loading is emitted, so a collector gets exactly one item: the mapped list or the Error.
     */
    fun pinnedMessageList(data: WeakHashMap<String, Any>) = flow<Resource<BaseResponse<ChatMessageListResult>>> {
        val response = zeusApiService.pinnedMessageList(data)
        emit(ResourceMapper.mapResponse(response))
    }.catch { e ->
        emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
    }

    /**
     * This uses the same inline pattern as pinnedMessage, with the id passed straight to
     * removeSavedMessages.
     */
    fun removeSavedMessages(id:String) = flow<Resource<BaseResponse<ResponseBody>>> {
        emit(Resource.Loading(true))
        val response = zeusApiService.removeSavedMessages(id)
        emit(ResourceMapper.mapResponse(response))
    }.catch { e ->
        emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
    }

    /**
     * The body is inline, but the catch hands the error to removeUserFromGroupError together with
     * this repo, instead of building the Error here.
     */
    fun removeUserFromGroup(userId:String) = flow<Resource<BaseResponse<ResponseBody>>> {
        emit(Resource.Loading(true))
        val response = zeusApiService.removeUserFromGroup(userId)
        emit(ResourceMapper.mapResponse(response))
    }.catch { e ->
        removeUserFromGroupError(this@ChatRepo, e)
    }

    /**
     * This overload is chosen by its single map argument and, like pinnedMessageList, emits no
     * Loading; the other muteGroup further down takes an id and a MuteGroupRequest.
     */
    fun muteGroup(data: WeakHashMap<String, Any>) = flow<Resource<BaseResponse<MuteGroupResult>>> {
        val response = zeusApiService.muteGroup(data)
        emit(ResourceMapper.mapResponse(response))
    }.catch { e ->
        emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
    }

    // The flows whose bodies and catches are written in this package's other files.
    fun getChatAuthMeData(): Flow<Resource<BaseResponse<ChatAuthMeResult>>> =
        flow { emitChatAuthData(this@ChatRepo) }.catch { emitChatAuthDataError(this@ChatRepo, it) }

    /**
     * Unlike most flows here it takes a HashMap, and the map is passed unchanged to
     * emitChatConversations.
     */
    fun getChatConversations(params: HashMap<String, Any>): Flow<Resource<BaseResponse<ChatConversationResult>>> =
        flow { emitChatConversations(this@ChatRepo, params) }.catch { emitChatConversationsError(this@ChatRepo, it) }

    fun getChatMessages(data: WeakHashMap<String, Any>): Flow<Resource<BaseResponse<ChatMessageListResult>>> =
        flow { emitChatMessages(this@ChatRepo, data) }.catch { emitChatMessagesError(this@ChatRepo, it) }

    /**
     * MessageDetailFlow is built with the repo and id and then invoked with the flow's collector,
     * so it is what emits the items; the error handler object is invoked the same way with the
     * collector and the exception.
     */
    fun getMessageDetail(id: String): Flow<Resource<BaseResponse<ChatMessageDetailResponseResult>>> =
        flow { MessageDetailFlow(this@ChatRepo, id)(this) }.catch { MessageDetailErrorHandler(this@ChatRepo)(this, it) }

    /**
     * The error helper is called without the repo, unlike the helpers of the neighbouring flows.
     */
    fun chatSetActive(conversationId: String): Flow<Resource<BaseResponse<ChatSetActiveResult>>> =
        flow { ChatSetActiveFlow(this@ChatRepo, conversationId)(this) }.catch { emitChatSetActiveError(it) }

    fun getChatActivities(params: HashMap<String, Any>): Flow<Resource<BaseResponse<ActivitiesResult>>> =
        flow { emitChatActivities(this@ChatRepo, params) }.catch { emitChatActivitiesError(this@ChatRepo, it) }

    /**
     * The two-argument call inside the flow resolves to the package-level unPinnedMessage(repo,
     * id) and not to this one-argument member, because overloads are picked by argument count. If
     * the member ever gains a matching signature, this call would recurse.
     */
    fun unPinnedMessage(id: String): Flow<Resource<BaseResponse<ResponseBody>>> =
        flow { unPinnedMessage(this@ChatRepo, id) }.catch { unPinnedMessageError(this@ChatRepo, it) }

    /**
     * This uses the same invokable-object pattern as getMessageDetail, with the flow object and
     * the error handler both bound to this repo.
     */
    fun saveMessage(id: String): Flow<Resource<BaseResponse<ResponseBody>>> =
        flow { ChatSaveMessageFlow(this@ChatRepo, id)(this) }.catch { ChatSaveMessageErrorHandler(this@ChatRepo)(this, it) }

    fun getChatSavedMessages(params: HashMap<String, Any>): Flow<Resource<BaseResponse<SavedMessagesResult>>> =
        flow { emitChatSavedMessages(this@ChatRepo, params) }.catch { emitChatSavedMessagesError(this@ChatRepo, it) }

    fun chatSearchUsers(search: String): Flow<Resource<BaseResponse<ChatSearchUsersResult>>> =
        flow { ChatSearchUsersFlow(this@ChatRepo, search)(this) }.catch { ChatSearchUsersErrorHandler(this@ChatRepo)(this, it) }

    /**
     * The payload is a ChatGetBulkUsersResult inside Resource with no BaseResponse wrapper, so
     * collectors unwrap one level less here than elsewhere.
     */
    fun getChatBulkUsers(params: List<String>): Flow<Resource<ChatGetBulkUsersResult>> =
        flow { emitChatBulkUsers(this@ChatRepo, params) }.catch { emitChatBulkUsersError(this@ChatRepo, it) }

    /**
     * Both the body and the error path take the repo, and the map goes to
     * fetchConversationByUserId unchanged.
     */
    fun getConversationByUserId(data: WeakHashMap<String, Any>): Flow<Resource<BaseResponse<ConversationDataByUserIdResult>>> =
        flow { fetchConversationByUserId(this@ChatRepo, data) }.catch { emitConversationByUserIdError(this@ChatRepo, it) }

    fun getConversationDetail(conversationId: String): Flow<Resource<BaseResponse<ConversationDataByUserIdResult>>> =
        flow { fetchConversationDetail(this@ChatRepo, conversationId) }.catch { emitConversationDetailError(this@ChatRepo, it) }

    fun getChatUserById(id: String): Flow<Resource<BaseResponse<ChatUserIdResult>>> =
        flow { fetchChatUserById(this@ChatRepo, id) }.catch { emitChatUserByIdError(this@ChatRepo, it) }

    /**
     * The flow comes ready-built from editGroupInfoFlow instead of a flow block here. In the
     * catch, this is the collector, which the error helper receives as its first argument.
     */
    fun editGroupInfo(id: String, request: WeakHashMap<String, Any>): Flow<Resource<BaseResponse<ChatNewDMResult>>> =
        editGroupInfoFlow(id, request).catch { emitEditGroupInfoError(this, it) }

    fun getGroupInfo(id: String): Flow<Resource<BaseResponse<ChatNewDMResult>>> =
        flow { GroupInfoFlow(this@ChatRepo, id)(this) }.catch { GroupInfoErrorHandler(this@ChatRepo)(this, it) }

    /**
     * The inner addNewMember(repo, request) is a different overload from this member because it
     * takes two arguments.
     */
    fun addNewMember(request: WeakHashMap<String, Any>): Flow<Resource<BaseResponse<AddMemberResult>>> =
        flow { addNewMember(this@ChatRepo, request) }.catch { addNewMemberError(this@ChatRepo, it) }

    /**
     * The helper receives the service directly as well as the repo, while the error helper
     * receives neither.
     */
    fun uploadAttachments(params: WeakHashMap<String, Any>): Flow<Resource<BaseResponse<ChatUploadAttachmentResult>>> =
        flow { uploadAttachmentsFlow(this@ChatRepo, zeusApiService, params) }.catch { handleUploadAttachmentsError(it) }

    /**
     * The three-argument changeGroupUserRole inside the flow is a separate overload from this
     * two-argument member.
     */
    fun changeGroupUserRole(userId: String, request: ChangeGroupUserRoleRequest): Flow<Resource<BaseResponse<ChangeGroupUserRoleResult>>> =
        flow { changeGroupUserRole(this@ChatRepo, userId, request) }.catch { changeGroupUserRoleError(this@ChatRepo, it) }

    fun getChatMembers(params: HashMap<String, Any>): Flow<Resource<BaseResponse<ChatMembersResult>>> =
        flow { emitChatMembers(this@ChatRepo, params) }.catch { emitChatMembersError(this@ChatRepo, it) }

    /**
     * The success payload is a BaseResponse of String, not a typed result model.
     */
    fun leaveGroup(id: String): Flow<Resource<BaseResponse<String>>> =
        flow { leaveGroup(this@ChatRepo, id) }.catch { handleLeaveGroupError(this@ChatRepo, it) }

    /**
     * The inner archiveGroup(repo, id) resolves by argument count to the package-level function,
     * not to this member.
     */
    fun archiveGroup(id: String): Flow<Resource<BaseResponse<ArchiveGroupResult>>> =
        flow { archiveGroup(this@ChatRepo, id) }.catch { archiveGroupError(this@ChatRepo, it) }

    /**
     * Same overload pattern as archiveGroup.
     */
    fun unarchiveGroup(id: String): Flow<Resource<BaseResponse<UnarchiveGroupResult>>> =
        flow { unarchiveGroup(this@ChatRepo, id) }.catch { unarchiveGroupError(this@ChatRepo, it) }

    /**
     * This is built like editGroupInfo: a prebuilt flow from deleteConversationFlow, with the
     * catch's collector passed to the error helper.
     */
    fun deleteConversation(id: String): Flow<Resource<BaseResponse<ResponseBody>>> =
        deleteConversationFlow(id).catch { emitDeleteConversationError(this, it) }

    /**
     * The three-argument muteGroup inside the flow differs from both members, which take one and
     * two arguments, so it resolves to the package-level function; the catch builds the Error
     * inline.
     */
    fun muteGroup(id: String, request: MuteGroupRequest): Flow<Resource<BaseResponse<MuteGroupResult>>> =
        flow { muteGroup(this@ChatRepo, id, request) }.catch { emit(Resource.Error(null, "error", ResourceMapper.mapError(it))) }

    fun getUserGroups(request: WeakHashMap<String, Any>): Flow<Resource<BaseResponse<UserGroupsListResult>>> =
        flow { fetchUserGroupsList(this@ChatRepo, request) }.catch { handleUserGroupsListError(this@ChatRepo, it) }

    /**
     * The payload is a plain List of records inside BaseResponse, and the error helper is called
     * without the repo.
     */
    fun getUserGroupById(id: String): Flow<Resource<BaseResponse<List<GetUserGroupByIdRecord>>>> =
        flow { emitUserGroupById(this@ChatRepo, id) }.catch { emitUserGroupByIdError(it) }

    /**
     * This follows the prebuilt-flow pattern of editGroupInfo and deleteConversation.
     */
    fun createUserGroup(request: WeakHashMap<String, Any>): Flow<Resource<BaseResponse<UserGroupCreateResult>>> =
        createUserGroupFlow(request).catch { emitCreateUserGroupError(this, it) }

    /**
     * The collector is passed as an explicit last argument instead of as a receiver, and so is the
     * error helper's collector.
     */
    fun userGroupDetailSave(id: String, request: WeakHashMap<String, Any>): Flow<Resource<BaseResponse<ResponseBody>>> =
        flow { userGroupDetailSaveFlow(this@ChatRepo, id, request, this) }.catch { userGroupDetailSaveErrorHandler(this@ChatRepo, it, this) }

    /**
     * with makes the handler the receiver, so invoke(it) resolves on the handler while the catch's
     * collector stays in scope as an outer receiver.
     */
    fun userGroupMembers(id: String, request: WeakHashMap<String, Any>): Flow<Resource<BaseResponse<UserGroupMemberListResponse>>> =
        flow { userGroupMembersFlow(this@ChatRepo, id, request, this) }.catch { with(UserGroupMembersErrorHandler(this@ChatRepo)) { invoke(it) } }

    fun userGroupMemberAdd(id: String, request: WeakHashMap<String, Any>): Flow<Resource<BaseResponse<ResponseBody>>> =
        flow { userGroupMemberAddFlow(this@ChatRepo, id, request, this) }.catch { userGroupMemberAddErrorHandler(this@ChatRepo, it, this) }

    fun userGroupMemberRemove(id: String, request: WeakHashMap<String, Any>): Flow<Resource<BaseResponse<ResponseBody>>> =
        flow { userGroupMemberRemoveFlow(this@ChatRepo, id, request, this) }.catch { userGroupMemberRemoveErrorHandler(this@ChatRepo, it, this) }

    /**
     * The helper receives both the repo and the service, and the error helper receives only the
     * exception.
     */
    fun userGroupDeactivate(id: String, request: WeakHashMap<String, Any>): Flow<Resource<BaseResponse<ResponseBody>>> =
        flow { userGroupDeactivateFlow(this@ChatRepo, zeusApiService, id, request) }.catch { handleUserGroupDeactivateError(it) }

    /**
     * This is the same shape as userGroupDeactivate but carries no request map.
     */
    fun userGroupDelete(id: String): Flow<Resource<BaseResponse<ResponseBody>>> =
        flow { userGroupDeleteFlow(this@ChatRepo, zeusApiService, id) }.catch { handleUserGroupDeleteError(it) }

    /**
     * This builds from getAudienceListFlow like the other prebuilt flows, but passes the repo
     * rather than the collector to its error helper.
     */
    fun getAudienceList(request: WeakHashMap<String, Any>): Flow<Resource<BaseResponse<AudienceListResult>>> =
        getAudienceListFlow(request).catch { emitAudienceListError(this@ChatRepo, it) }

    fun reportConversation(params: WeakHashMap<String, Any>): Flow<Resource<BaseResponse<ResponseBody>>> =
        flow { reportConversation(this@ChatRepo, params) }.catch { reportConversationError(this@ChatRepo, it) }

    /**
     * The payload is ChatContentModerationResponse directly in Resource with no BaseResponse, and
     * errors are built inline.
     */
    fun chatContentModeration(comment: ContentModerationRequest): Flow<Resource<ChatContentModerationResponse>> =
        flow { chatContentModeration(this@ChatRepo, comment) }.catch { emit(Resource.Error(null, "error", ResourceMapper.mapError(it))) }

    fun chatGetReports(params: WeakHashMap<String, Any>): Flow<Resource<BaseResponse<ChatReportsResult>>> =
        flow { emitReports(this@ChatRepo, params) }.catch { emitReportsError(it) }

    /**
     * The flow object takes only the repo, since this call has no parameters.
     */
    fun getReportedConversationsList(): Flow<Resource<BaseResponse<ReportedConversationsListResult>>> =
        flow { ReportedChatListFlow(this@ChatRepo)(this) }.catch { ReportedChatListErrorHandler(this@ChatRepo)(this, it) }

    fun getReportedMessagesList(params: WeakHashMap<String, Any>): Flow<Resource<BaseResponse<ChatReportedMessagesListResult>>> =
        flow { emitReportedMessagesList(this@ChatRepo, params) }.catch { emitReportedMessagesListError(it) }

    fun getReportedMessagesDetail(id: String): Flow<Resource<BaseResponse<ChatReportedMessageDetailResult>>> =
        flow { ReportedMessagesDetailsFlow(this@ChatRepo, id)(this) }.catch { emitReportedMessagesDetailsError(it) }

    /**
     * This is the only flow whose map is typed String to String; it is passed on unchanged to the
     * invokable flow object.
     */
    fun chatReportStatusUpdate(id: String, params: WeakHashMap<String, String>): Flow<Resource<BaseResponse<ResponseBody>>> =
        flow { ChatReportStatusUpdateFlow(this@ChatRepo, id, params)(this) }.catch { ChatReportStatusUpdateErrorHandler(this@ChatRepo)(this, it) }

    /**
     * The two-argument updateUserStatus inside the flow resolves to the package-level function,
     * and the error helper takes only the exception.
     */
    fun updateUserStatus(params: WeakHashMap<String, Any>): Flow<Resource<BaseResponse<ChatUserIdResult>>> =
        flow { updateUserStatus(this@ChatRepo, params) }.catch { handleUpdateUserStatusError(it) }

    /**
     * Like getChatBulkUsers, the payload has no BaseResponse wrapper.
     */
    fun getUserProfileDetailByExternalId(id: String): Flow<Resource<GetProfileDetailByExternalIdResponse>> =
        flow { fetchUserProfileDetailByExternalId(this@ChatRepo, id) }.catch { handleUserProfileDetailByExternalIdError(this@ChatRepo, it) }

    /**
     * Each flow needs its own helper because the collector passed to catch is typed to that flow's
     * element type. The Error always carries null data and the fixed message "error", with details
     * taken from mapError.
     */
    private suspend fun FlowCollector<Resource<BaseResponse<ResponseBody>?>>.emitChatEditReportError(
        exception: Throwable
    ) {
        // The explicit type argument makes the Error's data type the nullable BaseResponse,
        // matching this collector's element type so the emit type-checks.
        emit(
            Resource.Error<BaseResponse<ResponseBody>?>(
                null,
                "error",
                ResourceMapper.mapError(exception)
            )
        )
    }

    /**
     * This has the same body as emitChatEditReportError, but is bound to the nullable
     * ChatOverallSearchResult collector used by chatOverallSearch's catch.
     */
    private suspend fun FlowCollector<Resource<BaseResponse<ChatOverallSearchResult>?>>.emitChatOverallSearchError(
        exception: Throwable
    ) {
        emit(
            Resource.Error<BaseResponse<ChatOverallSearchResult>?>(
                null,
                "error",
                ResourceMapper.mapError(exception)
            )
        )
    }


    /**
     * This is the nullable-collector counterpart used by chatJoinGroup's catch, and it emits the
     * same null-data "error" Error.
     */
    private suspend fun FlowCollector<Resource<BaseResponse<ChatJoinGroupResult>?>>.emitChatJoinGroupError(
        exception: Throwable
    ) {
        emit(
            Resource.Error<BaseResponse<ChatJoinGroupResult>?>(
                null,
                "error",
                ResourceMapper.mapError(exception)
            )
        )
    }

}
