/*
 * Stand-in for the app's sign-in screen (not in this tree; sign-in is not rebuilt). As the
 * missing login screen would, it signs the user in with the server, whose address is the setting
 * "aurora.server" (a system property), stores the session (logged-in flag, access token, user
 * name, photo URL, people id, base URLs on that server, the app type) and opens the app's start
 * screen.
 */
package com.oblalin.aurora.signin

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.prefs.SharedStateHelper
import app.settings.AppSettings
import com.google.gson.Gson
import com.oblalin.aurora.chat_sdk.activity.ChatSdkHelper
import com.oblalin.aurora.zeus.utils.ToastHelper
import com.simpplr.backyard.R
import prefs.AppPrefs
import rxbus.LoginEventBus
import java.net.HttpURLConnection
import java.net.URL

class SignInActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val userName = EditText(this).apply { id = R.id.signInUserName; setHint(R.string.sign_in_user_name) }
        val signIn = Button(this).apply { id = R.id.signInButton; setText(R.string.sign_in) }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(userName)
            addView(signIn)
        })
        signIn.setOnClickListener {
            val name = userName.text.toString()
            Thread {
                val session = runCatching { requestSession(name) }.getOrNull()
                runOnUiThread { if (session != null) start(session) else ToastHelper.showToast(this, getString(R.string.sign_in_failed)) }
            }.start()
        }
    }

    private fun requestSession(name: String): Map<*, *>? {
        val connection = URL(System.getProperty("aurora.server") + "v1/auth/login").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(Gson().toJson(mapOf("userName" to name)).toByteArray()) }
        return if (connection.responseCode == 200) connection.inputStream.reader().use { Gson().fromJson(it, Map::class.java) } else null
    }

    private fun start(session: Map<*, *>) {
        val server = System.getProperty("aurora.server")
        AppPrefs.prefs.edit().putBoolean("setUserLoggedIn", true).commit()
        ChatSdkHelper.save("AccessToken", session["accessToken"] as String)
        SharedStateHelper.setBaseUrl(server)
        AppSettings.setZeusMicroServiceUrl(server)
        SharedStateHelper.setUserName(session["userName"] as String)
        SharedStateHelper.setPeopleId(session["peopleId"] as String)
        SharedStateHelper.setSmallPhotoUrl(session["smallPhotoUrl"] as String)
        if ((session["appType"] as Number).toInt() == 1) AppSettings.setAppType() else SharedStateHelper.markAppTypeMobile()
        LoginEventBus.getInstance().post(true)
        startActivity(packageManager.getLaunchIntentForPackage(packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        finish()
    }
}
