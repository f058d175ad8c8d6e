package com.oblalin.aurora.zeus.navigation_drawer.chats.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import networking.ServiceFactory
import networking.api_services.ZeusApiService
import networking.onSuccess
import prefs.AppPrefs

/** The count of chats waiting for the user. */
class PendingChats(val count: Int)

/** The chats of the home shell: refreshChats fetches the pending count, kept and posted to pendingChats. */
class ChatsViewModel : ViewModel() {
    val pendingChats = MutableLiveData<Int>()

    fun refreshChats() {
        runCatching { ServiceFactory.create(ZeusApiService::class.java) }.getOrNull()?.getPendingChatsCount()?.onSuccess {
            AppPrefs.setPendingChatsCount(it.count)
            pendingChats.value = it.count
        }
    }
}
