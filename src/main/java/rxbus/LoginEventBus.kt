/*
 * One shared bus, created with the companion object and returned by getInstance.
 */
package rxbus

import bus.EventBusBase

/** The user signed in. */
class LoginEventBus : EventBusBase() {
    companion object {
        private val instance = LoginEventBus()

        @JvmStatic
        fun getInstance() = instance
    }
}
