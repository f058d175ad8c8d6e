/*
 * Emits one error result for a failed languages load, with null data and the fixed message error.
 */
package com.oblalin.aurora.utility.alert.repository

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.people.LanguageResult
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResourceMapper

internal suspend fun FlowCollector<Resource<LanguageResult>>.emitLanguagesError(e: Throwable) {
    emit(Resource.Error(null, "error", ResourceMapper.mapError(e)))
}
