package db

import android.app.Activity

/** Binds a screen's parts to its activity. */
class ActivityBinder(val activity: Activity)
