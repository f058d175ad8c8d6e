package events

/** The end of an account connection: connected, or the error's message. */
class ConnectionEvent {
    var connected = false
    var errorMessage = ""
}
