package bus

/** Actions on the shown screen, such as a request to show the snackbar. */
class ActionEventBus : EventBusBase() {
    companion object {
        private val instance = ActionEventBus()

        @JvmStatic
        fun getInstance() = instance
    }
}
