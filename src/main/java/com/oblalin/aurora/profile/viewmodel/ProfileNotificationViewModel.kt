package com.oblalin.aurora.profile.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.base.BaseResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import mapper.ResourceMapper
import networking.ServiceFactory
import networking.api_services.ZeusApiService
import retrofit2.Response
import settings.NotificationSetting

/** The profile's notification settings: as the server has them, and as the user edits them. */
class ProfileNotificationViewModel(
    private val api: ZeusApiService = ServiceFactory.create(ZeusApiService::class.java)
) : ViewModel() {
    /** The settings shown, with the user's edits. */
    val notifications = mutableStateOf(SnapshotStateList<NotificationSetting>())
    /** The settings as last loaded or saved. */
    val saved = SnapshotStateList<NotificationSetting>()
    /** The edits not saved yet; the top bar's action shows while there are any. */
    val alerts = MutableStateFlow<List<NotificationSetting>>(emptyList())
    val error = mutableStateOf<Resource.Error<*>?>(null)

    private fun call(request: suspend () -> Response<BaseResponse<List<NotificationSetting>>>, onDone: () -> Unit = {}) =
        viewModelScope.launch {
            error.value = null
            val result = try {
                ResourceMapper.mapResponse(request())
            } catch (e: Exception) {
                Resource.Error(null, "error", ResourceMapper.mapError(e))
            }
            if (result is Resource.Error) error.value = result
            else result.data?.result?.let { settings ->
                saved.clear()
                saved.addAll(settings)
                notifications.value = SnapshotStateList<NotificationSetting>().apply { addAll(settings) }
                alerts.value = emptyList()
            }
            onDone()
        }

    fun loadSettings() = call({ api.getNotificationSettings() })

    /** The user turned the setting at index on or off. */
    fun updateSetting(index: Int, enabled: Boolean) {
        notifications.value[index] = notifications.value[index].copy(enabled = enabled)
        alerts.value = notifications.value.filter { it !in saved }
    }

    /** Sends the edits to the server; onDone runs when it answers. */
    fun saveSettings(onDone: () -> Unit) = call({ api.saveNotificationSettings(alerts.value) }, onDone)
}
