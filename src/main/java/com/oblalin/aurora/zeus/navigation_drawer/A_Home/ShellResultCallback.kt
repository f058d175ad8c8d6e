package com.oblalin.aurora.zeus.navigation_drawer.A_Home

import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/** Receives the results of screens the shell started for a result; shell is the shell. */
class ShellResultCallback : ActivityResultCallback<ActivityResult> {
    var shell: Any? = null

    override fun onActivityResult(result: ActivityResult) {
        Log.d("ActivityResult", "result ${result.resultCode} for $shell")
    }
}
