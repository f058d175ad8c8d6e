/*
 * Turns each emission of a resource flow into updates on the given view model. It records whether
 * the request tied to chatId succeeded and drives the loading flag and error event. Success and
 * error both post the chatId paired with true or false and clear loading. Only Loading sets
 * loading.
 */
package com.oblalin.aurora.utility.chat.viewmodel

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.api_error.Error
import kotlinx.coroutines.flow.FlowCollector

class ChatIdStatusCollector(
    val viewModel: ChatViewModel,
    val chatId: String,
) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        when (value) {
            is Resource.Success -> {
                viewModel.chatIdStatus.postValue(Pair(chatId, true))
                viewModel.isLoading.postValue(false)
            }
            is Resource.Loading -> {
                viewModel.isLoading.postValue(true)
            }
            is Resource.Error -> {
                viewModel.chatIdStatus.postValue(Pair(chatId, false))
                viewModel.isLoading.postValue(false)
                // With server error data, the first listed error is posted; otherwise an Error
                // wraps the thrown exception.
                if (value.errorData != null) {
                    viewModel.errorEvent.postValue(Pair(3, value.errorData?.errors?.get(0)))
                } else {
                    viewModel.errorEvent.postValue(
                        Pair(3, Error(throwable = value.throwable))
                    )
                }
            }
            else -> viewModel.isLoading.postValue(false)
        }
    }
}
