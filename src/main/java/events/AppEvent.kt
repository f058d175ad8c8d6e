package events

/** An event for the home screens: 0 brand colour changed, 5 profile changed, 6 chats changed. */
class AppEvent(val type: Int)
