package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatJoinGroupResult
import com.oblalin.aurora.commons.model.chat.ChatOverallSearchResult
import com.oblalin.aurora.networking.api_services.ZeusApiService
import network.ApiResponseHandler
import java.util.WeakHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import okhttp3.ResponseBody

class ChatRepo(private val zeusApiService: ZeusApiService) : ApiResponseHandler {
    fun chatEditReport(id: String, params: WeakHashMap<String, Any>): Flow<Resource<BaseResponse<ResponseBody>?>> =
        flow {
            // A collector first receives Loading(true), then exactly one result: either the
            // handled response or an Error.
            emit(Resource.Loading(true))
            // An exception from the service call or the response handler ends this flow and
            // reaches the catch below, which emits an Error instead. Exceptions thrown by the
            // collector itself are not caught there.
            emit(
                handleApiResponse(
                    zeusApiService.chatEditReport(
                        id,
                        params
                    )
                )
            )
        }.catch { e ->
            emitChatEditReportError(e)
        }

    fun chatJoinGroup(id: String): Flow<Resource<BaseResponse<ChatJoinGroupResult>?>> =
        flow {
            emit(Resource.Loading(true))
            emit(
                handleGenericApiResponse(
                    zeusApiService.chatJoinGroup(
                        id
                    )
                )
            )
        }.catch { e ->
            emitChatJoinGroupError(e)
        }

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
            handleGenericApiResponse(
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
     * Each flow needs its own helper because the collector passed to catch is typed to that flow's
     * element type. The Error always carries null data and the fixed message "error", with details
     * taken from getErrorBody.
     */
    private suspend fun FlowCollector<Resource<BaseResponse<ResponseBody>?>>.emitChatEditReportError(
        exception: Throwable
    ) {
        emit(
            Resource.Error<BaseResponse<ResponseBody>?>(
                null,
                "error",
                getErrorBody(exception)
            )
        )
    }

    private suspend fun FlowCollector<Resource<BaseResponse<ChatOverallSearchResult>?>>.emitChatOverallSearchError(
        exception: Throwable
    ) {
        emit(
            Resource.Error<BaseResponse<ChatOverallSearchResult>?>(
                null,
                "error",
                getErrorBody(exception)
            )
        )
    }


    private suspend fun FlowCollector<Resource<BaseResponse<ChatJoinGroupResult>?>>.emitChatJoinGroupError(
        exception: Throwable
    ) {
        emit(
            Resource.Error<BaseResponse<ChatJoinGroupResult>?>(
                null,
                "error",
                getErrorBody(exception)
            )
        )
    }

}
