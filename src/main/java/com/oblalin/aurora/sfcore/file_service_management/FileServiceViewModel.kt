package com.oblalin.aurora.sfcore.file_service_management

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The file service's news for the shell: status messages and errors. */
class FileServiceViewModel : ViewModel() {
    val statusLiveData = MutableLiveData<Any?>()
    val errorLiveData = MutableLiveData<Any?>()
}
