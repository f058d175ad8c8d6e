/*
 * Turns a failure from creating a user group into one error resource with no data and emits it to
 * the supplied collector.
 */
package com.oblalin.aurora.utility.chat.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.UserGroupCreateResult
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

internal suspend fun ChatRepo.emitCreateUserGroupError(
    collector: FlowCollector<Resource<BaseResponse<UserGroupCreateResult>>>,
    e: Throwable,
) {
  // The message is a fixed literal, so only the mapped exception carries the failure's detail.
  collector.emit(Resource.Error(null, message = "error", exception = ResourceMapper.mapError(e)))
}
