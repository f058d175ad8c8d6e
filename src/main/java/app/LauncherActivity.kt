package app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import prefs.AppPrefs

/**
 * The app's start: opens the home shell of the signed-in session's app type, the sfcore shell for
 * app type 1 (AppSettings.setAppType) and the zeus shell otherwise.
 */
class LauncherActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val shell = if (AppPrefs.prefs.getInt("app_type", 0) == 1) com.oblalin.aurora.sfcore.navigation_drawer.A_Home.Home_BaseActivity::class.java
        else com.oblalin.aurora.zeus.navigation_drawer.A_Home.Home_BaseActivity::class.java
        startActivity(Intent(this, shell).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        finish()
    }
}
