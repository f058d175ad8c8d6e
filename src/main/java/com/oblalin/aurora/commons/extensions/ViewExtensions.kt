package com.oblalin.aurora.commons.extensions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.simpplr.backyard.R

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun EditText.clearText() {
    text?.clear()
}

/** Opens the privacy policy in a browser; false when no app can open it. */
fun Activity.openPrivacyPolicy(): Boolean {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url)))
    if (intent.resolveActivity(packageManager) == null) return false
    startActivity(intent)
    return true
}

/** Shows fragment as the screen of the shell's fragment container. */
fun FragmentActivity.showScreen(fragment: Fragment) {
    supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
}

fun Boolean?.orFalse(): Boolean = this ?: false

fun Int?.orZero(): Int = this ?: 0
