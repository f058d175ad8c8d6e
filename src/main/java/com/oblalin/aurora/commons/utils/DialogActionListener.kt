package com.oblalin.aurora.commons.utils

import android.content.DialogInterface
import com.oblalin.aurora.sfcore.navigation_drawer.A_Home.SharePointAction

/** Hands a dialog's button (choice) to its action and closes the dialog. */
class DialogActionListener(val action: SharePointAction, val choice: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        action.onChoice(choice)
    }
}
