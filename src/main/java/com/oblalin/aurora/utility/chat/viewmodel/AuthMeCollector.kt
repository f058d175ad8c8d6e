/*
 * Handles each state of the auth-me request for ChatViewModel. On success it publishes the result,
 * saves the user's name, id, external id and profile picture in AppPrefs, hides the skeleton and
 * hands over the websocket URL. Loading shows the skeleton, and errors hide it and post an error
 * event. Every skeleton change happens only when showSkeleton is true.
 */
package com.oblalin.aurora.utility.chat.viewmodel

import android.view.View
import prefs.AppPrefs
import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.api_error.Error
import com.oblalin.aurora.commons.model.base.BaseResponse
import com.oblalin.aurora.commons.model.chat.ChatAuthMeResult
import kotlinx.coroutines.flow.FlowCollector
import com.oblalin.aurora.zeus.utils.AppUtils

class AuthMeCollector(
    private val viewModel: ChatViewModel,
    private val showSkeleton: Boolean
) : FlowCollector<Resource<BaseResponse<ChatAuthMeResult>>> {
    override suspend fun emit(value: Resource<BaseResponse<ChatAuthMeResult>>) {
        when (value) {
            is Resource.Success -> {
                // Each field missing from the result is stored as an empty string. Every write is
                // followed by its own notify call, so listeners hear of four separate changes.
                viewModel.authMe.value = value.data?.result
                AppPrefs.preferences.edit()
                    .putString("chat_app_user_name", value.data?.result?.name ?: "").apply()
                AppPrefs.notifyPreferencesChanged()
                AppPrefs.preferences.edit()
                    .putString("chat_app_user_id", value.data?.result?.id ?: "").apply()
                AppPrefs.notifyPreferencesChanged()
                AppPrefs.preferences.edit()
                    .putString("chat_app_external_id", value.data?.result?.externalUserId ?: "").apply()
                AppPrefs.notifyPreferencesChanged()
                AppPrefs.preferences.edit()
                    .putString("chat_app_user_profile", value.data?.result?.profilePicture ?: "").apply()
                AppPrefs.notifyPreferencesChanged()
                if (showSkeleton)
                    viewModel.hideSkeletonLayout.value = View.GONE
                val websocketUrl = value.data?.result?.websocketUrl
                // The URL is published only when AppUtils.isNotEmpty accepts it; otherwise
                // websocketUrl keeps whatever it held before.
                if (AppUtils.isNotEmpty(websocketUrl)) {
                    viewModel.websocketUrl.value = websocketUrl.toString()
                }
            }
            is Resource.Loading -> {
                if (showSkeleton)
                    viewModel.hideSkeletonLayout.value = View.VISIBLE
            }
            is Resource.Error -> {
                if (showSkeleton)
                    viewModel.hideSkeletonLayout.value = View.GONE
                // Server error details win: the first entry of errors is posted, and only when
                // errorData is null is the throwable wrapped in a new Error, both tagged 3.
                if (value.errorData != null) {
                    viewModel.errorEvent.value =
                        Pair(3, value.errorData?.errors?.get(0))
                } else {
                    viewModel.errorEvent.value =
                        Pair(3, Error(throwable = value.throwable))
                }
            }
            else -> {
                if (showSkeleton)
                    viewModel.hideSkeletonLayout.value = View.GONE
            }
        }
    }
}
