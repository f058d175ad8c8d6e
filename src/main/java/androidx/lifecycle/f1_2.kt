package androidx.lifecycle

/** The app's live data (not part of Lifecycle): observed with f; b follows a source through a function (switchMap). */
open class f1_2<T> : MediatorLiveData<T>() {
    fun f(owner: LifecycleOwner, observer: Observer<in T>) = observe(owner, observer)

    companion object {
        /** The values of the live data that function returns for each value of source. */
        @JvmStatic
        fun <X, Y> b(source: LiveData<X>, function: (X) -> LiveData<Y>): f1_2<Y> {
            val result = f1_2<Y>()
            var current: LiveData<Y>? = null
            result.addSource(source) { value ->
                current?.let { result.removeSource(it) }
                current = function(value).also { next -> result.addSource(next) { result.value = it } }
            }
            return result
        }
    }
}
