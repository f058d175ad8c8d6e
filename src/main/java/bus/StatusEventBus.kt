package bus

/** Network status: true when the app went online, false when it went offline. */
class StatusEventBus : EventBusBase() {
    companion object {
        private val instance = StatusEventBus()

        @JvmStatic
        fun getInstance() = instance
    }
}
