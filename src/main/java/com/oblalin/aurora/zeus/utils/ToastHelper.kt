/*
 * Shows toasts from a text, always short, or from a string resource, where longDuration chooses
 * long over short.
 */
package com.oblalin.aurora.zeus.utils

import android.content.Context
import android.widget.Toast

object ToastHelper {
    @JvmStatic
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showMessage(messageRes: Int, context: Context, longDuration: Boolean) {
        Toast.makeText(context, messageRes, if (longDuration) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }
}
