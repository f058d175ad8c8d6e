package bus

import io.reactivex.subjects.PublishSubject

/** The balloon bus: true while a balloon view shows, false once it is gone. */
class BalloonBus {
    val subject: PublishSubject<Any> = PublishSubject.create()

    companion object {
        private val instance = BalloonBus()

        @JvmStatic
        fun getInstance() = instance
    }
}
