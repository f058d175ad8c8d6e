/*
 * Tracks the bulk-users request. isLoading is true only while loading and false on every other
 * state. A success stores the result in bulkUsers, and an error posts an error event built from
 * the server's first error or, failing that, from the throwable.
 */
package com.oblalin.aurora.utility.chat.viewmodel

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.api_error.Error
import com.oblalin.aurora.commons.model.chat.ChatGetBulkUsersResult
import kotlinx.coroutines.flow.FlowCollector

class BulkUsersCollector(
    private val viewModel: ChatViewModel
) : FlowCollector<Resource<ChatGetBulkUsersResult>> {
    override suspend fun emit(value: Resource<ChatGetBulkUsersResult>) {
        when (value) {
            is Resource.Success -> {
                viewModel.isLoading.value = false
                // Success always writes result, even when data or result is null, replacing the
                // earlier value.
                viewModel.bulkUsers.value = value.data?.result
            }
            is Resource.Loading -> {
                viewModel.isLoading.value = true
            }
            is Resource.Error -> {
                viewModel.isLoading.value = false
                if (value.errorData != null) {
                    viewModel.errorEvent.value =
                        Pair(3, value.errorData?.errors?.get(0))
                } else {
                    viewModel.errorEvent.value =
                        Pair(3, Error(throwable = value.throwable))
                }
            }
            else -> {
                viewModel.isLoading.value = false
            }
        }
    }
}
