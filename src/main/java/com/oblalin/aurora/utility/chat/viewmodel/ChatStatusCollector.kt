/*
 * Records the outcome of a chat status request. Success marks the chat verified and stores the
 * text given at construction as chatOnlineStatus; Error marks it unverified and posts a snackbar
 * pair. Loading and other states change nothing.
 */
package com.oblalin.aurora.utility.chat.viewmodel

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.api_error.Error
import kotlinx.coroutines.flow.FlowCollector

class ChatStatusCollector(
    private val viewModel: ChatViewModel,
    private val text: String
) : FlowCollector<Resource<*>> {

    override suspend fun emit(resource: Resource<*>) {
        when (resource) {
            is Resource.Success -> {
                viewModel.isChatVerified.value = true
                viewModel.chatOnlineStatus.value = text
            }

            is Resource.Error -> {
                viewModel.isChatVerified.value = false
                // A present errorData gives its first error; otherwise the throwable is wrapped.
                if (resource.errorData != null)
                    viewModel.errorSnackBarData.value =
                        Pair(3, resource.errorData?.errors?.get(0))
                else
                    viewModel.errorSnackBarData.value =
                        Pair(3, Error(throwable = resource.throwable))
            }

            else -> {
            }
        }
    }

}
