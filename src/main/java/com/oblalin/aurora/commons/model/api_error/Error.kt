package com.oblalin.aurora.commons.model.api_error

/** One error: the server's message, or the throwable that stopped the call. */
data class Error(val message: String? = null, @Transient val throwable: Throwable? = null)
