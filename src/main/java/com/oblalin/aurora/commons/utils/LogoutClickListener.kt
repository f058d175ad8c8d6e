package com.oblalin.aurora.commons.utils

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import app.database.AppDatabase
import app.database.queries.DeleteStatements
import cache.SessionCache
import com.oblalin.aurora.signin.SignInActivity
import database.DatabaseManager
import prefs.AppPrefs

/**
 * The logout: the user is signed out, the session is forgotten, the cached tables are emptied and
 * the sign-in screen comes back.
 */
class LogoutClickListener(val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        logout()
    }

    fun logout() {
        AppPrefs.prefs.edit().putBoolean("setUserLoggedIn", false).apply()
        SessionCache.clear()
        DatabaseManager.getInstance().clear()
        val database = AppDatabase.getInstance(activity)
        for (index in CACHED_TABLE_DELETES) {
            val statements = DeleteStatements(database, index)
            val statement = statements.acquire()
            try {
                statement.executeUpdateDelete()
            } finally {
                statements.release(statement)
            }
        }
        activity.startActivity(Intent(activity, SignInActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        activity.finish()
    }

    companion object {
        /** The DeleteStatements that empty a whole cached table. */
        val CACHED_TABLE_DELETES = listOf(0, 2, 3, 8, 9, 13, 14, 15, 19, 20, 21, 22, 26, 27)
    }
}
