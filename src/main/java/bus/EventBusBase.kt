package bus

import io.reactivex.subjects.PublishSubject

/** A bus of app events: subscribers get each event posted after they subscribed. */
open class EventBusBase {
    @JvmField
    var subject: Any = PublishSubject.create<Any>()

    @Suppress("UNCHECKED_CAST")
    fun post(event: Any) = (subject as PublishSubject<Any>).onNext(event)
}
