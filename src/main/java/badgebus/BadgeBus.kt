package badgebus

import io.reactivex.subjects.PublishSubject

/** The count of unread notifications, for the bottom bar's badge. */
class BadgeBus {
    val subject: PublishSubject<Any> = PublishSubject.create()

    fun post(count: Int) = subject.onNext(count)

    companion object {
        private val instance = BadgeBus()

        @JvmStatic
        fun getInstance() = instance
    }
}
