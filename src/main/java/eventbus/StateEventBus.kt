package eventbus

import bus.EventBusBase

/** App events when the app's state changed; created by its first subscriber. */
class StateEventBus : EventBusBase() {
    companion object {
        @JvmField
        var instance: StateEventBus? = null
    }
}
