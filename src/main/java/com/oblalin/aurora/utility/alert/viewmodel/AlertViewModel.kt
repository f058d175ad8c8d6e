/*
 * Holds the state of the alert being written and sends it. The toggles live together in uiState,
 * and each update replaces it with a copy changing one field. createAlert puts them, with message
 * and the caller's distribution, into one payload and reports through creating, createdAlert and
 * error.
 */
package com.oblalin.aurora.utility.alert.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.oblalin.aurora.commons.model.Resource
import com.oblalin.aurora.commons.model.alert.AlertCreatePayload
import com.oblalin.aurora.commons.model.alert.AlertCreateResult
import com.oblalin.aurora.commons.model.alert.AlertUiState
import com.oblalin.aurora.commons.model.alert.ExternalDistributionData
import com.oblalin.aurora.utility.alert.repository.AlertRepository
import kotlinx.coroutines.launch
import networking.ServiceFactory
import networking.api_services.ZeusApiService

/** The alert being written: its message, the config section's toggles, and the alert once created. */
class AlertViewModel(
    val repository: AlertRepository = AlertRepository(ServiceFactory.create(ZeusApiService::class.java))
) : ViewModel() {
    val uiState = mutableStateOf(AlertUiState())
    val message = mutableStateOf("")
    val showPreview = mutableStateOf(false)
    val showBottomSheet = mutableStateOf(false)
    val creating = mutableStateOf(false)
    val createdAlert = mutableStateOf<AlertCreateResult?>(null)
    val error = mutableStateOf<Resource.Error<*>?>(null)

    fun updateIncludeRecipientInfo(checked: Boolean) {
        uiState.value = uiState.value.copy(includeRecipientInfo = checked)
    }

    fun updateLinkEnabled(checked: Boolean) {
        uiState.value = uiState.value.copy(isLinkEnabled = checked)
    }

    fun changeDismiss(checked: Boolean) {
        uiState.value = uiState.value.copy(isDismissable = checked)
    }

    fun setShowPreview() {
        // Flips on each call, so two calls bring it back to where it started.
        showPreview.value = !showPreview.value
    }

    /** Creates the alert from the message, the toggles and where else it goes. */
    fun createAlert(distribution: ExternalDistributionData?) {
        // The toggles are taken once, as they stand when createAlert is called.
        val state = uiState.value
        creating.value = true
        // A previous error is cleared here, but a previous createdAlert stays until a new emission
        // replaces it.
        error.value = null
        viewModelScope.launch {
            repository.createAlertZeus(
                AlertCreatePayload(message.value, state.includeRecipientInfo, state.isLinkEnabled, state.isDismissable, distribution)
            ).collect {
                // Cleared on every emission, whatever its kind.
                creating.value = false
                // An error keeps createdAlert; any other emission sets it to its result, which is
                // null when the emission carries no data.
                if (it is Resource.Error) error.value = it else createdAlert.value = it.data?.result
            }
        }
    }
}
