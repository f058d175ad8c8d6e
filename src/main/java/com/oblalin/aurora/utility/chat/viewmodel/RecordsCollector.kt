/*
 * Publishes one page of message records to the view model's separate records result, with no
 * merging or cursor handling. Loading shows the skeleton only when asked. Error and any other
 * non-success state post GONE to hide it.
 */
package com.oblalin.aurora.utility.chat.viewmodel

import android.view.View
import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.api_error.Error
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatMessageListResult
import kotlinx.coroutines.flow.FlowCollector

class RecordsCollector(
    val viewModel: ChatViewModel,
    val showSkeleton: Boolean,
) : FlowCollector<Resource<BaseResponse<ChatMessageListResult>>> {

    override suspend fun emit(value: Resource<BaseResponse<ChatMessageListResult>>) {
        when (value) {
            is Resource.Success -> {
                // Success posts the records as they are, even null, and leaves the skeleton
                // visibility unchanged.
                viewModel.recordsResult.postValue(value.data?.result?.records)
            }
            is Resource.Loading -> {
                if (showSkeleton) viewModel.hideSkeletonLayout.postValue(View.VISIBLE)
            }
            is Resource.Error -> {
                viewModel.hideSkeletonLayout.postValue(View.GONE)
                // Error data supplies the first server error; without it, the thrown exception is
                // wrapped in an Error.
                if (value.errorData != null) {
                    viewModel.errorEvent.postValue(Pair(3, value.errorData?.errors?.get(0)))
                } else {
                    viewModel.errorEvent.postValue(
                        Pair(3, Error(throwable = value.throwable))
                    )
                }
            }
            else -> {
                viewModel.hideSkeletonLayout.postValue(View.GONE)
            }
        }
    }
}
