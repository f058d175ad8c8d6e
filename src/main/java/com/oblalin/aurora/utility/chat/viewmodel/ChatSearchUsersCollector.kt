/*
 * Fills the chat user search adapter from a search response, keeping only users whose
 * externalStatus is missing or equals the one given at construction. The adapter is cleared and
 * rebuilt on the main dispatcher. It becomes either the items followed by a divider with a count,
 * or an empty section. Loading shows the skeleton only when showLoader is set; every other state
 * hides it, and Error also posts a snackbar pair.
 */
package com.oblalin.aurora.utility.chat.viewmodel

import android.view.View
import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.api_error.Error
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatSearchUsersResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class ChatSearchUsersCollector(
    private val showLoader: Boolean,
    private val viewModel: ChatViewModel,
    private val externalStatus: String
) : FlowCollector<Resource<*>> {

    override suspend fun emit(resource: Resource<*>) {
        when (resource) {
            is Resource.Success -> {
                viewModel.hideSkeletonLayout.value = View.GONE
                val rcvData =
                    ((resource.data as BaseResponse<*>?)?.result as ChatSearchUsersResult?)
                // A null record also passes the filter, since the safe call yields null. Example:
                // 5 records of which 2 carry another status leave 3.
                val searchRecords = rcvData?.records
                    ?.filter {
                        (it?.externalStatus == null || it.externalStatus == externalStatus)
                    }
                // Only the adapter changes run on the main dispatcher; the value assignments
                // outside this block stay on the collecting context.
                withContext(Dispatchers.Main) {
                    val adapter = viewModel.chatSearchUsersAdapter
                    // Clearing first keeps results of an earlier search from staying in the list.
                    adapter.clear()
                    if (!searchRecords.isNullOrEmpty()) {
                        searchRecords.let {
                            adapter.update(it.toItemList())
                            // The divider count is the size of the filtered list, so in the
                            // example above it reads "3".
                            adapter.update(
                                adapter.getDividerWithText(
                                    responseTotal = it.size.toString(),
                                    maxSearchableUsers = MAX_SEARCHABLE_USERS
                                )
                            )
                        }
                    } else {
                        // Both null records and a list emptied by the filter end here.
                        adapter.update(adapter.getEmptySection())
                    }
                }
            }

            is Resource.Loading -> {
                // Success and Error hide it again.
                if (showLoader)
                    viewModel.hideSkeletonLayout.value = View.VISIBLE
            }

            is Resource.Error -> {
                viewModel.hideSkeletonLayout.value = View.GONE
                if (resource.errorData != null)
                    viewModel.errorSnackBarData.value =
                        Pair(3, resource.errorData?.errors?.get(0))
                else
                    viewModel.errorSnackBarData.value =
                        Pair(3, Error(throwable = resource.throwable))
            }

            else -> viewModel.hideSkeletonLayout.value = View.GONE
        }
    }

}
