package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.UserGroupMemberListResponse
import mapper.ResourceMapper
import kotlinx.coroutines.flow.FlowCollector

/** Turns a failure of the user group members flow into an emitted error resource. */
class UserGroupMembersErrorHandler(private val repo: ChatRepo) {
    /**
     * Extension invoke on the collector lets a flow's catch block call this directly with its own
     * collector as receiver.
     */
    suspend operator fun
            FlowCollector<Resource<BaseResponse<UserGroupMemberListResponse>>>.
            invoke(e: Throwable) {
        // Emits no data and a fixed message; the detail comes only from the mapped throwable.
        emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
    }
}
