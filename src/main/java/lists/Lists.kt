package lists

/** True when the collection is there and holds something. */
fun Collection<*>?.hasItems(): Boolean = this != null && isNotEmpty()
