package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatMessageListResult
import com.oblalin.aurora.commons.model.chat.MuteGroupResult
import com.oblalin.aurora.networking.api_services.ZeusApiService
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import mapping.ResourceMapper
import okhttp3.u0_2
import java.util.WeakHashMap

/**
 * Each flow is cold, so a request is sent only when the flow is collected, and again on each
 * collection.
 */
class ChatRepo(private val zeusApi: ZeusApiService) {

    /**
     * Loading(true) always comes first. Any exception from the request or the mapping is caught
     * here and ends the flow with one Error that has null data and the message "error".
     */
    fun saveMessages(data: WeakHashMap<String, Any>) = flow<Resource<BaseResponse<u0_2>>> {
        emit(Resource.Loading(true))
        val response = zeusApi.saveMessages(data)
        emit(ResourceMapper.mapResponse(this@ChatRepo, response))
    }.catch { e ->
        emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
    }

    fun pinnedMessage(id:String) = flow<Resource<BaseResponse<u0_2>>> {
        emit(Resource.Loading(true))
        val response = zeusApi.pinnedMessage(id)
        emit(ResourceMapper.mapResponse(this@ChatRepo, response))
    }.catch { e ->
        emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
    }

    /**
     * Unlike most calls here, no Loading is emitted first, so a collector gets only the mapped
     * list result or the Error.
     */
    fun pinnedMessageList(data: WeakHashMap<String, Any>) = flow<Resource<BaseResponse<ChatMessageListResult>>> {
        val response = zeusApi.pinnedMessageList(data)
        emit(ResourceMapper.mapListResponse(this@ChatRepo, response))
    }.catch { e ->
        emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
    }

    fun removeSavedMessages(id:String) = flow<Resource<BaseResponse<u0_2>>> {
        emit(Resource.Loading(true))
        val response = zeusApi.removeSavedMessages(id)
        emit(ResourceMapper.mapResponse(this@ChatRepo, response))
    }.catch { e ->
        emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
    }

    fun removeUserFromGroup(userId:String) = flow<Resource<BaseResponse<u0_2>>> {
        emit(Resource.Loading(true))
        val response = zeusApi.removeUserFromGroup(userId)
        emit(ResourceMapper.mapResponse(this@ChatRepo, response))
    }.catch { e ->
        emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
    }

    /**
     * As in pinnedMessageList, no Loading is emitted before the request.
     */
    fun muteGroup(data: WeakHashMap<String, Any>) = flow<Resource<BaseResponse<MuteGroupResult>>> {
        val response = zeusApi.muteGroup(data)
        emit(ResourceMapper.mapResponse(this@ChatRepo, response))
    }.catch { e ->
        emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
    }

}
