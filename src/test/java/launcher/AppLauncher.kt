/*
 * Runs the app end to end on this machine. main starts the in-process server, puts its address
 * into a system property and drops an empty flag-file setting, registers two users, then runs
 * AppHost's single test through JUnitCore and exits with its outcome. The properties must be set
 * before the test runs, because the sign-in screen and the flag service read them in the same JVM.
 * AppHost signs in through the UI and follows started activities until one stays open. It then
 * draws and prints the screen twice, before and after opening the drawer.
 */
package launcher

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.oblalin.aurora.signin.SignInActivity
import com.simpplr.backyard.R
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import server.ServerReplacement
import java.io.File
import java.io.FileOutputStream
import javax.imageio.ImageIO
import kotlin.system.exitProcess

/**
 * The README's start: starts the server replacement on this machine, then the app under
 * Robolectric (its host), where the user (-Daurora.user, Ann Lee by default) signs in and the
 * launcher opens that user's home shell (Ann Lee: zeus, Sam Roe: sfcore). Writes what
 * the screen shows to target/screen-home.png and target/screen-drawer.png and prints its text.
 */
object AppLauncher {
    lateinit var server: ServerReplacement

    @JvmStatic
    fun main(args: Array<String>) {
        server = ServerReplacement.start()
        System.setProperty("aurora.server", server.url)
        // An empty value is cleared so FlagService sees null and loads no file, instead of trying
        // to open an empty path.
        if (System.getProperty("ff.values").isNullOrEmpty()) System.clearProperty("ff.values")
        server.addUser("Ann Lee", photo(0x3F51B5))
        // appType = 1 sends this user down the AppSettings.setAppType() branch of the sign-in
        // screen.
        server.addUser("Sam Roe", photo(0x2E7D32), appType = 1)
        val result = JUnitCore.runClasses(AppHost::class.java)
        result.failures.forEach { println(it.trace) }
        server.stop()
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }

    /** A profile photo for a user: a square of one colour. */
    private fun photo(colour: Int): ByteArray {
        val image = java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 64) for (y in 0 until 64) image.setRGB(x, y, colour)
        return java.io.ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }
}

/** The host's part: Robolectric runs the app as a device would. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp")
class AppHost {
    @Test
    fun run() {
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        signIn.findViewById<EditText>(R.id.signInUserName).setText(System.getProperty("aurora.user") ?: "Ann Lee")
        // The click signs in on a background thread, so the next screen starts later; waitFor
        // below polls for it.
        signIn.findViewById<Button>(R.id.signInButton).performClick()
        var home: Activity
        // Each round takes the next started intent off Robolectric's queue and builds its
        // activity. An activity that finishes during setup has handed on, so the loop goes on to
        // the one it started.
        do { // the launcher screen hands on to the user's home shell
            val started = waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            home = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup().get()
        } while (home.isFinishing)
        waitFor { (home.findViewById<View>(R.id.toolbar) as androidx.appcompat.widget.Toolbar).navigationIcon }
        show(home, "home")
        // Opened without animation so the drawer is fully open when show draws it.
        home.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        show(home, "drawer")
    }

    private fun <T> waitFor(value: () -> T?): T {
        // Up to 200 rounds of idling the main looper, checking, then sleeping 25 ms, which is
        // about 5 seconds before error fails the test.
        repeat(200) {
            ShadowLooper.idleMainLooper()
            // repeat and let are inline, so this return leaves waitFor with the first non-null
            // value.
            value()?.let { return it }
            Thread.sleep(25)
        }
        error("the screen did not come up")
    }

    private fun show(activity: Activity, name: String) {
        ShadowLooper.idleMainLooper()
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, root.width, root.height)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screen-$name.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== ${activity.javaClass.name} ($name), written to $file:")
        printTexts(root, "")
    }

    private fun printTexts(view: View, indent: String) {
        if (!view.isShown) return
        // Empty text falls back to the hint, so an empty field that has a hint still prints.
        val text = (view as? TextView)?.let { it.text?.toString().orEmpty().ifEmpty { it.hint?.toString().orEmpty() } }
        if (!text.isNullOrEmpty()) println("$indent${view.javaClass.simpleName}: $text")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i), "$indent  ")
    }
}
