package com.oblalin.aurora.commons.extensions

/** The value, or 0 when it is null. */
fun orZero(value: Int?): Int = value ?: 0

/** The value, or false when it is null. */
fun Boolean?.normalize(): Boolean = this ?: false
