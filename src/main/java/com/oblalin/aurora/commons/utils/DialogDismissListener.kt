package com.oblalin.aurora.zeus.utils

import android.content.DialogInterface

/** Closes a dialog. */
class n_2(val kind: Int, val unused: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
