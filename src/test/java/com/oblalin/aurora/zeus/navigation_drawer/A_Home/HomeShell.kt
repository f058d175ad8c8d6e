package com.oblalin.aurora.zeus.navigation_drawer.A_Home

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import app.LauncherActivity
import app.MainApplication
import cache.SessionCache
import com.oblalin.aurora.signin.SignInActivity
import com.simpplr.backyard.R
import draweritems.ActionItem
import draweritems.MenuEntry
import draweritems.ProfileItem
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import server.ServerReplacement
import androidx.drawerlayout.widget.DrawerLayout
import java.io.File
import java.util.concurrent.TimeUnit

/** Test helper: the server replacement, a signed-in user and the home shell as the app starts it. */
object HomeShell {
    val server: ServerReplacement by lazy {
        ServerReplacement.start().also { System.setProperty("aurora.server", it.url) }
    }
    val user: ServerReplacement.User by lazy {
        server.addUser("Ann Lee", File("src/main/res/drawable/pilot_default_profile_image.png").readBytes())
    }

    /**
     * Signs the user (name) in through the sign-in screen, which starts the app's launcher; returns
     * the intent of the home shell the launcher opens.
     */
    fun signIn(name: String = user.name): Intent {
        SessionCache.clear()
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        signIn.findViewById<EditText>(R.id.signInUserName).setText(name)
        signIn.findViewById<Button>(R.id.signInButton).performClick()
        val launcher = waitFor { shadowOf(MainApplication.instance).nextStartedActivity }
        Robolectric.buildActivity(LauncherActivity::class.java, launcher).setup()
        return shadowOf(MainApplication.instance).nextStartedActivity
    }

    fun <T : Activity> start(type: Class<T>, intent: Intent = Intent(MainApplication.instance, type)): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup()

    fun home(): Home_BaseActivity {
        signIn()
        return start(Home_BaseActivity::class.java).get()
    }

    /** Waits until closing the shell has stopped one of the image loaders' dispatcher threads. */
    fun closeReleasesAnImageLoader(shell: ActivityController<*>) {
        val loaders = { Thread.getAllStackTraces().keys.count { it.name == "Picasso-Dispatcher" } }
        val running = loaders()
        shell.pause().stop().destroy()
        waitFor { (loaders() < running).takeIf { it } }
    }

    fun <T> waitFor(value: () -> T?): T {
        repeat(400) {
            ShadowLooper.idleMainLooper()
            value()?.let { return it }
            Thread.sleep(10)
        }
        error("timed out")
    }

    /** Lets a drawer's open or close run to its end, as its frames would. */
    fun settle(drawer: DrawerLayout) = repeat(30) {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        drawer.computeScroll()
    }

    fun drawerRows(activity: NavigationDrawerActivity) = drawerRows(activity.navigationAdapter!!)

    /** The drawer's rows as text: labels, or the row kind. */
    fun drawerRows(adapter: drawer.NavigationDrawerAdapter): List<String> = adapter.currentList.map {
        when (val item = it.item) {
            is ProfileItem -> "profile:" + item.userName
            is MenuEntry -> item.label
            is ActionItem -> "action:" + item.label
            else -> item.javaClass.simpleName
        }
    }
}
