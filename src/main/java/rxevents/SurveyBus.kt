package rxevents

import bus.EventBusBase

/** A survey arrived or was answered. */
class SurveyBus : EventBusBase() {
    companion object {
        private val instance = SurveyBus()

        @JvmStatic
        fun getInstance() = instance
    }
}
