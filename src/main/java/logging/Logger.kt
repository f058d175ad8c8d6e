package logging

/** AppLogger under the name the view models use, for any value. */
object Logger {
    fun log(tag: String, value: Any?) = AppLogger.log(tag, value.toString())
}
