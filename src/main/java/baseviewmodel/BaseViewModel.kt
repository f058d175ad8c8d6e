package baseviewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Base of the sfcore list screens' view models: the states their screens show. */
open class BaseViewModel : ViewModel() {
    /** Visibility of the no-data layout (View.VISIBLE or View.GONE). */
    val isRLayoutNodataAvailable = MutableLiveData<Int>()

    /** Visibility of the loading skeleton. */
    val hideSkeletonLayout = MutableLiveData<Int>()

    /** Whether the pull-to-refresh indicator shows. */
    val isPullToRefresh = MutableLiveData<Boolean>()

    /** The last error, for the screen to report. */
    val errorThrowable = MutableLiveData<Throwable>()

    fun setErrorUIObservable(throwable: Throwable) {
        errorThrowable.value = throwable
    }
}
