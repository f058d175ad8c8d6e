package rxevents

import bus.EventBusBase

/** The tenant's recognition settings changed. */
class RecognitionBus : EventBusBase() {
    companion object {
        private val instance = RecognitionBus()

        @JvmStatic
        fun getInstance() = instance
    }
}
