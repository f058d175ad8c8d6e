/*
 * Shows or hides the online status layout from a request's outcome. Success shows it, while Error
 * or any other non-loading state hides it; Loading leaves it as it is. Error also posts a snackbar
 * pair.
 */
package com.oblalin.aurora.utility.chat.viewmodel

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.api_error.Error
import kotlinx.coroutines.flow.FlowCollector

class ChatVisibilityCollector(private val viewModel: ChatViewModel) : FlowCollector<Resource<*>> {

    override suspend fun emit(resource: Resource<*>) {
        when (resource) {
            is Resource.Success -> {
                viewModel.onlineStatusLayoutVisibility.value = true
            }

            is Resource.Loading -> { }

            is Resource.Error -> {
                viewModel.onlineStatusLayoutVisibility.value = false
                // The first server error is used when errorData exists; otherwise the throwable is
                // wrapped.
                if (resource.errorData != null)
                    viewModel.errorSnackBarData.value =
                        Pair(3, resource.errorData?.errors?.get(0))
                else
                    viewModel.errorSnackBarData.value =
                        Pair(3, Error(throwable = resource.throwable))
            }

            else -> {
                viewModel.onlineStatusLayoutVisibility.value = false
            }
        }
    }

}
