/*
 * Converts a throwable raised while deleting a user group into one error emission on the flow.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper
import okhttp3.ResponseBody

/** Error emission for userGroupDelete */
internal suspend fun FlowCollector<Resource<BaseResponse<ResponseBody>>>.handleUserGroupDeleteError(e: Throwable) {
    // The emission has null data, the message "error" and the mapped cause.
    emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
}
