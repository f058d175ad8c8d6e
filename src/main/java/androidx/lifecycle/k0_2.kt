package androidx.lifecycle

/** The app's MutableLiveData: j posts a value, m sets it, d reads it. */
open class k0_2<T> : MutableLiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)

    fun j(value: T?) = postValue(value)

    fun m(value: T) {
        setValue(value)
    }

    fun d(): T? = getValue()
}
