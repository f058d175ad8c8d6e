/*
 * Delivers the result of a group role change to changeRole and turns failures into an error event.
 * Loading and any other state leave the view model untouched.
 */
package com.oblalin.aurora.utility.chat.viewmodel

import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.api_error.Error
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChangeGroupUserRoleResult
import kotlinx.coroutines.flow.FlowCollector

class ChangeRoleCollector(
    private val viewModel: ChatViewModel
) : FlowCollector<Resource<BaseResponse<ChangeGroupUserRoleResult>>> {
    override suspend fun emit(value: Resource<BaseResponse<ChangeGroupUserRoleResult>>) {
        when (value) {
            is Resource.Success -> {
                // A success whose data or result is null still writes null here, so observers of
                // changeRole must cope with it.
                viewModel.changeRole.value = value.data?.result
            }
            is Resource.Loading -> {
                /*We don't consider the loading state*/
            }
            is Resource.Error -> {
                // The first server error is preferred; only when errorData is null is the
                // throwable wrapped in a new Error, both tagged 3.
                if (value.errorData != null) {
                    viewModel.errorEvent.value =
                        Pair(3, value.errorData?.errors?.get(0))
                } else {
                    viewModel.errorEvent.value =
                        Pair(3, Error(throwable = value.throwable))
                }
            }
            else -> {
                /*Other states are not handled*/
            }
        }
    }
}
