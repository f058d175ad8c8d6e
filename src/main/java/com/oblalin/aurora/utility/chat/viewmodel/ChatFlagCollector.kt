/*
 * Turns the states of a flag request flow into ChatViewModel state: success raises
 * isRequestFlagged, loading changes nothing, and an error posts a pair to errorSnackBarData. The
 * collector never resets isRequestFlagged to false.
 */
package com.oblalin.aurora.utility.chat.viewmodel

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.api_error.Error
import kotlinx.coroutines.flow.FlowCollector

class ChatFlagCollector(
    private val viewModel: ChatViewModel
) : FlowCollector<Resource<*>> {

    override suspend fun emit(resource: Resource<*>) {
        when (resource) {
            is Resource.Success -> {
                viewModel.isRequestFlagged.value = true
            }

            is Resource.Loading -> { }

            is Resource.Error -> {
                // Server error data wins: the first entry of its errors list is posted; otherwise
                // the throwable is wrapped in a new Error.
                if (resource.errorData != null)
                    viewModel.errorSnackBarData.value =
                        Pair(3, resource.errorData?.errors?.get(0))
                else
                    viewModel.errorSnackBarData.value =
                        Pair(3, Error(throwable = resource.throwable))
            }
        }
    }

}
