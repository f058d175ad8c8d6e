/*
 * Reflects a mute or unmute request in the view model. Success sets isMuted from the request
 * rather than from the response, whose payload is never read. Error and every other state, loading
 * included, set isMuted to false, and only those other states set muteLoading to true.
 */
package com.oblalin.aurora.utility.chat.viewmodel

import com.oblalin.aurora.commons.extensions.normalize
import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.api_error.Error
import com.oblalin.aurora.commons.model.chat.MuteGroupRequest
import kotlinx.coroutines.flow.FlowCollector

class MuteGroupCollector(
    private val viewModel: ChatViewModel,
    private val request: MuteGroupRequest
) : FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        when (value) {
            is Resource.Success -> {
                // The request is fixed at construction, so one collector matches one mute or
                // unmute call.
                viewModel.isMuted.value = request.isMute.normalize()
                viewModel.muteLoading.value = false
            }
            is Resource.Error -> {
                viewModel.isMuted.value = false
                viewModel.muteLoading.value = false
                if (value.errorData != null) {
                    viewModel.errorEvent.value =
                        Pair(3, value.errorData?.errors?.get(0))
                } else {
                    viewModel.errorEvent.value =
                        Pair(3, Error(throwable = value.throwable))
                }
            }
            else -> {
                viewModel.isMuted.value = false
                viewModel.muteLoading.value = true
            }
        }
    }
}
