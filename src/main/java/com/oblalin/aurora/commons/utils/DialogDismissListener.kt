/*
 * A dialog button listener that dismisses the dialog, whichever button was pressed.
 */
package com.oblalin.aurora.commons.utils

import android.content.DialogInterface

/** Closes a dialog. */
class DialogDismissListener(val kind: Int, val unused: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
