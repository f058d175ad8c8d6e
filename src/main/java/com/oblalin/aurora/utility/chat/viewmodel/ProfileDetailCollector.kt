/*
 * Feeds the profile-detail response into the view model, showing the skeleton while loading and
 * hiding it for every other state. Errors are posted as an error event, from the server's first
 * error when present or else from the throwable.
 */
package com.oblalin.aurora.utility.chat.viewmodel

import android.view.View
import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.api_error.Error
import com.oblalin.aurora.commons.model.chat.GetProfileDetailByExternalIdResponse
import kotlinx.coroutines.flow.FlowCollector

class ProfileDetailCollector(
    private val viewModel: ChatViewModel
) : FlowCollector<Resource<GetProfileDetailByExternalIdResponse>> {
    override suspend fun emit(value: Resource<GetProfileDetailByExternalIdResponse>) {
        when (value) {
            is Resource.Success -> {
                viewModel.hideSkeletonLayout.value = View.GONE
                // A response without result is dropped, so profileDetail keeps the previous
                // profile; when stored, the whole response is kept, not just result.
                if (value.data?.result != null) {
                    viewModel.profileDetail.value = value.data
                }
            }
            is Resource.Loading -> {
                viewModel.hideSkeletonLayout.value = View.VISIBLE
            }
            is Resource.Error -> {
                viewModel.hideSkeletonLayout.value = View.GONE
                if (value.errorData != null) {
                    viewModel.errorEvent.value =
                        Pair(3, value.errorData?.errors?.get(0))
                } else {
                    viewModel.errorEvent.value =
                        Pair(3, Error(throwable = value.throwable))
                }
            }
            else -> {
                viewModel.hideSkeletonLayout.value = View.GONE
            }
        }
    }
}
