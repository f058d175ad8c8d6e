/*
 * Stores the chat user id result from a response in isRequestUserIdResponse and drives the
 * skeleton: visible while loading, gone on every other state. Error also posts a snackbar pair.
 */
package com.oblalin.aurora.utility.chat.viewmodel

import android.view.View
import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.api_error.Error
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatUserIdResult
import kotlinx.coroutines.flow.FlowCollector

class ChatUserIdCollector(private val viewModel: ChatViewModel) : FlowCollector<Resource<*>> {

    override suspend fun emit(resource: Resource<*>) {
        when (resource) {
            is Resource.Success -> {
                // A null data or result stores null; a non-null value of another type fails the
                // cast before the skeleton is hidden.
                viewModel.isRequestUserIdResponse.value =
                    (resource.data as BaseResponse<*>?)?.result as ChatUserIdResult?
                viewModel.hideSkeletonLayout.value = View.GONE
            }

            is Resource.Loading -> {
                viewModel.hideSkeletonLayout.value = View.VISIBLE
            }

            is Resource.Error -> {
                viewModel.hideSkeletonLayout.value = View.GONE
                // Server error data is preferred and its first error posted; without it the
                // throwable is wrapped in an Error.
                if (resource.errorData != null) {
                    viewModel.errorSnackBarData.value =
                        Pair(3, resource.errorData?.errors?.get(0))
                } else {
                    viewModel.errorSnackBarData.value =
                        Pair(3, Error(throwable = resource.throwable))
                }
            }

            else -> viewModel.hideSkeletonLayout.value = View.GONE
        }
    }

}
