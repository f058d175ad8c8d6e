package attachment

import android.view.View
import com.oblalin.aurora.zeus.navigation_drawer.Feed.FileAttachement.FilesCategoryListing
import com.simpplr.backyard.R

/** Clicks on the files listing: 0 back, 1 intranet, 2 CRM, 3 local files, 4 Google Drive. */
class TabClickListener(private val listing: FilesCategoryListing, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> listing.onBackPressed()
            // The system chooser needs no storage permission: the picking app grants access to the one file.
            3 -> listing.afterPermissionGrantedStartIntent(13)
            else -> {
                val (title, type) = when (kind) {
                    1 -> R.string.attachment_source_intranet to "intranet"
                    2 -> R.string.attachment_source_crm to "crm"
                    else -> R.string.attachment_source_gdrive to "gdrive"
                }
                listing.headerText.setText(title)
                FilesCategoryListing.setupAttachmentTabs(listing, type)
            }
        }
    }
}
