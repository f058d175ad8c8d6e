package com.oblalin.aurora.sfcore.navigation_drawer.A_Home

import android.util.Log
import io.reactivex.functions.Consumer

/** Logs an error that reached a bus subscription; source tells which subscription. */
class BusErrorLogger(val source: Int) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Log.e("EventBus", "subscription $source failed", error)
    }
}
