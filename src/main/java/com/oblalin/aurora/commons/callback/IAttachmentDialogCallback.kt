package com.oblalin.aurora.commons.callback

/** A screen that attaches files: the attachment options' choice and the storage permission's answer. */
interface IAttachmentDialogCallback {
    fun onClickOfAttachmentOptionItem(position: Int)

    fun afterPermissionGrantedStartIntent(requestcode: Int)

    fun afterPermissionDenied(requestcode: Int)
}
