/*
 * Maps the states of a flow onto ChatViewModel loading state. Loading sets hideProgress true,
 * every other state sets it false, and only Success and Error touch hideSkeletonLayoutVideoCall.
 * Error also posts a snackbar pair built from the server error or the throwable.
 */
package com.oblalin.aurora.utility.chat.viewmodel

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.api_error.Error
import kotlinx.coroutines.flow.FlowCollector

class ChatLoadingCollector(private val viewModel: ChatViewModel) : FlowCollector<Resource<*>> {

    override suspend fun emit(resource: Resource<*>) {
        when (resource) {
            is Resource.Success -> {
                // Success and Error set hideSkeletonLayoutVideoCall to opposite values. Loading
                // leaves it as it was.
                viewModel.hideSkeletonLayoutVideoCall.value = true
                viewModel.hideProgress.value = false
            }

            is Resource.Loading -> {
                // Set to true only while loading; every state that follows sets it back to false.
                viewModel.hideProgress.value = true
            }

            is Resource.Error -> {
                viewModel.hideSkeletonLayoutVideoCall.value = false
                viewModel.hideProgress.value = false
                // The first server error is preferred; without errorData the throwable is wrapped
                // instead.
                if (resource.errorData != null)
                    viewModel.errorSnackBarData.value =
                        Pair(3, resource.errorData?.errors?.get(0))
                else
                    viewModel.errorSnackBarData.value =
                        Pair(3, Error(throwable = resource.throwable))
            }

            else -> {
                viewModel.hideProgress.value = false
            }
        }
    }

}
