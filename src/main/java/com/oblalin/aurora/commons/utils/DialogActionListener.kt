package com.oblalin.aurora.commons.utils

import android.content.DialogInterface
import androidx.camera.camera2.internal.compat.workaround.d_2

/** Hands a dialog's button (choice) to its action and closes the dialog. */
class DialogActionListener(val action: d_2, val choice: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        action.a(choice)
    }
}
