package com.oblalin.aurora.sfcore.navigation_drawer.A_Home

import androidx.lifecycle.Observer
import app.prefs.SharedStateHelper

/** Keeps a server answer (2: LinkedIn's access token, stored as whether LinkedIn is connected). */
class SimpleObserver(val kind: Int) : Observer<Map<String, String>?> {
    override fun onChanged(answer: Map<String, String>?) {
        SharedStateHelper.setHasConnectedLinkedinAccount(answer?.get("accessToken") != null)
    }
}
