/*
 * Serializes the given request map to JSON text, passes it to the REST service's events call, and
 * emits the mapped reply as a Resource in a cold Flow that runs only when collected. Any throwable
 * raised while the flow runs is caught and emitted as a Resource.Error built by mapError.
 */
package com.oblalin.aurora.sfcore.navigation_drawer.events.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.sfcore.navigation_drawer.sites.sites_dashboard.content.model.ContentResult
import com.oblalin.aurora.sfcore.network.IRestApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import org.json.JSONObject
import baserepository.ResourceMapper

class EventListRepository constructor(private val restService: IRestApiService) : ResourceMapper() {
    fun getEventsList(mapData: Map<String, Any>): Flow<Resource<BaseResponse<ContentResult>>> = flow {
        // JSONObject builds one JSON field per map entry, so every key in mapData reaches the
        // request body.
        val json = JSONObject(mapData).toString()
        val response = restService.getEventsList(json)
        emit(mapResponse(response))
    }.catch { throwable ->
        emit(Resource.Error(null, "error", mapError(throwable)))
    }
}
