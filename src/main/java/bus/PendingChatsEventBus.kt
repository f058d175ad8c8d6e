package bus

/** The count of pending chats changed. */
class PendingChatsEventBus : EventBusBase() {
    companion object {
        private val instance = PendingChatsEventBus()

        @JvmStatic
        fun getInstance() = instance
    }
}
