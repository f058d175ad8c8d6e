/*
 * Maps a submit request to flags. isLoading follows the loading state, success raises
 * submitSuccess, and failure raises submitError plus an error event. The payload is never read.
 */
package com.oblalin.aurora.utility.chat.viewmodel

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.api_error.Error
import kotlinx.coroutines.flow.FlowCollector

class SubmitStatusCollector(
    private val viewModel: ChatViewModel
) : FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        when (value) {
            is Resource.Success -> {
                // Neither submitSuccess nor submitError is set back to false here, so after one
                // success and one failure both read true.
                viewModel.submitSuccess.value = true
                viewModel.isLoading.value = false
            }
            is Resource.Loading -> {
                viewModel.isLoading.value = true
            }
            is Resource.Error -> {
                viewModel.isLoading.value = false
                viewModel.submitError.value = true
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
