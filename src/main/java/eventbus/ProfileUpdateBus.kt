/*
 * A single bus for profile-change events, created once when the class loads.
 */
package eventbus

import bus.EventBusBase

/** The user's profile changed. */
class ProfileUpdateBus : EventBusBase() {
    companion object {
        private val instance = ProfileUpdateBus()

        @JvmStatic
        fun getInstance() = instance
    }
}
