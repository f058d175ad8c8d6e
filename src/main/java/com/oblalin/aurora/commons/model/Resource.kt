package com.oblalin.aurora.commons.model

import com.oblalin.aurora.commons.model.base.BaseResponse

/** What a load gives: Loading while it runs, then Success with its data, or Error. */
open class Resource<T>(val data: T? = null, val message: String? = null) {
    class Success<T>(data: T?) : Resource<T>(data)

    class Loading<T>(val loading: Boolean = true) : Resource<T>() {
        val isLoading: Boolean
            get() = loading
    }

    /** exception: the server's error body (a BaseResponse with its errors) or the Throwable. */
    class Error<T>(data: T?, message: String?, val exception: Any?) : Resource<T>(data, message) {
        val errorData: BaseResponse<*>?
            get() = exception as? BaseResponse<*>
        val throwable: Throwable?
            get() = exception as? Throwable
    }
}
