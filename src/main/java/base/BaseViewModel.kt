package base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.k0_2

/** The states every list screen's view model reports: skeleton, pull-to-refresh, loading and the last error. */
open class BaseViewModel(@Suppress("UNUSED_PARAMETER") type: Int) : ViewModel() {
    val hideSkeleton = k0_2<Boolean>()
    val isPullToRefresh = k0_2<Boolean>()
    val loading = k0_2<Boolean>()
    val errorThrowable = k0_2<Throwable?>()
}
