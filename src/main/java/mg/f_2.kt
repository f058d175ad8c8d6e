package mg

import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/** Receives the results of screens the shell started for a result; a is the shell. */
class f_2 : ActivityResultCallback<ActivityResult> {
    var a: Any? = null

    override fun onActivityResult(result: ActivityResult) {
        Log.d("ActivityResult", "result ${result.resultCode} for $a")
    }
}
