package com.skydoves.balloon

import io.reactivex.subjects.PublishSubject

/** The app's own bus (not part of Balloon): true while a balloon view shows, false once it is gone. */
class j_2 {
    val subject: PublishSubject<Any> = PublishSubject.create()

    companion object {
        private val instance = j_2()

        @JvmStatic
        fun f() = instance
    }
}
