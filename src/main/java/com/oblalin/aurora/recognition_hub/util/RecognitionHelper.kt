package com.oblalin.aurora.recognition_hub.util

import networking.ServiceFactory
import networking.api_services.ZeusApiService
import networking.onSuccess
import prefs.AppPrefs

/** The tenant's recognition settings. */
class RecognitionSettings(val newTipTapEnabled: Boolean)

/** Keeps the recognition settings that decide the drawer's recognition entry up to date. */
class RecognitionHelper {
    fun refresh() {
        runCatching { ServiceFactory.create(ZeusApiService::class.java) }.getOrNull()?.getRecognitionSettings()?.onSuccess {
            AppPrefs.primaryPrefs.edit().putBoolean("isNewTipTapEnabled", it.newTipTapEnabled).apply()
        }
    }
}
