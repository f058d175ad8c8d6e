package com.oblalin.aurora.commons.model.base

import com.oblalin.aurora.commons.model.api_error.Error

/** The server's answer: its result, or the errors it reports. */
open class BaseResponse<T>(val result: T? = null, val errors: List<Error>? = null)
