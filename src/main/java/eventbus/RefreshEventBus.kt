package eventbus

import bus.EventBusBase

/** App events that ask the home screens to refresh. */
class RefreshEventBus : EventBusBase() {
    companion object {
        private val instance = RefreshEventBus()

        @JvmStatic
        fun getInstance() = instance
    }
}
