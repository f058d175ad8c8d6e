package eventbus

import bus.EventBusBase

/** App events when the app's state changed; created by its first subscriber. */
class StateEventBus : EventBusBase() {
    companion object {
        @JvmField
        var instance: StateEventBus? = null

        @JvmStatic
        fun getInstance(): StateEventBus = synchronized(StateEventBus::class.java) { instance ?: StateEventBus().also { instance = it } }
    }
}
