/*
 * Fetches group info for the given id through the repo's API service and emits two states to the
 * collector: Loading, then the mapped response.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatNewDMResult
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

/**
 * Flow for fetching group info
 */
internal class GroupInfoFlow(private val repo: ChatRepo,private val id : String) {
    suspend operator fun invoke(collector: FlowCollector<Resource<BaseResponse<ChatNewDMResult>>>) {
        collector.emit(Resource.Loading(true))
        // A throw here escapes invoke with only Loading emitted.
        val response = repo.zeusApiService.getGroupInfo(id)
        collector.emit(ResourceMapper.mapResponse(response))
    }
}
