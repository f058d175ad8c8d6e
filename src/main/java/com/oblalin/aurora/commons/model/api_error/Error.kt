package com.oblalin.aurora.commons.model.api_error

/** One error: the server's message, or the throwable that stopped the call (never on the wire). */
data class Error(val message: String? = null, @Transient val throwable: Throwable? = null)
