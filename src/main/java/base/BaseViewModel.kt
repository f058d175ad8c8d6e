package base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

/** The states every list screen's view model reports: skeleton, pull-to-refresh, loading and the last error. */
open class BaseViewModel(@Suppress("UNUSED_PARAMETER") type: Int) : ViewModel() {
    val hideSkeleton = MutableLiveData<Boolean>()
    val isPullToRefresh = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()
    val errorThrowable = MutableLiveData<Throwable?>()
}
