/*
 * Converts a throwable raised while deactivating a user group into one error emission.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper
import okhttp3.ResponseBody

/** Error emission for userGroupDeactivate */
internal suspend fun FlowCollector<Resource<BaseResponse<ResponseBody>>>.handleUserGroupDeactivateError(e: Throwable) {
    // The error carries no data and a fixed message, with the cause mapped by ResourceMapper.
    emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
}
