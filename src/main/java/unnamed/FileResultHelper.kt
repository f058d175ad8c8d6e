package unnamed

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/** Fragment and file-result helpers of the app's screens. */
object FileResultHelper {
    /** A new transaction on fragmentManager. */
    @JvmStatic
    fun beginTransaction(fragmentManager: FragmentManager, host: FragmentManager): FragmentTransaction =
        fragmentManager.beginTransaction()
}
