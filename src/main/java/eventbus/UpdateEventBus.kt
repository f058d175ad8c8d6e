package eventbus

import bus.EventBusBase

/** App events after data was updated. */
class UpdateEventBus : EventBusBase() {
    companion object {
        private val instance = UpdateEventBus()

        @JvmStatic
        fun getInstance() = instance
    }
}
