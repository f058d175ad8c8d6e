package com.oblalin.aurora.commons.extensions

/** v, or 0 when it is null. */
fun orZero(v: Int?): Int = v ?: 0

/** The value, or false when it is null. */
fun Boolean?.normalize(): Boolean = this ?: false
