package attachment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.ListFragment
import com.google.gson.Gson
import com.oblalin.aurora.zeus.navigation_drawer.Feed.FileAttachement.FilesCategoryListing
import com.simpplr.backyard.R
import networking.ServiceFactory
import networking.api_services.ZeusApiService
import networking.onSuccess

/** A file the user can attach, from one of the tenant's sources (intranet, crm, gdrive). */
class AttachmentFile(val id: String, val name: String, val source: String, val ownerId: String, val url: String) {
    override fun toString() = name
}

/**
 * One tab of the files listing: the files of a source (type), all of them or those owned by the
 * user (filter). A tap picks the file: it goes back to the listing as the result of request 233,
 * its JSON under "fileresult".
 */
class AttachmentListFragment : ListFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setEmptyText(getString(R.string.attachment_file_list_empty))
        val args = requireArguments()
        ServiceFactory.create(ZeusApiService::class.java).getFiles(args.getString("type")!!, args.getString("filter")!!).onSuccess {
            if (isAdded) listAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, it)
        }
    }

    override fun onListItemClick(list: ListView, view: View, position: Int, id: Long) {
        val data = Intent().putExtra("fileresult", Gson().toJson(list.getItemAtPosition(position)))
        (requireActivity() as FilesCategoryListing).onActivityResult(233, Activity.RESULT_OK, data)
    }

    companion object {
        @JvmStatic
        fun newInstance(filter: String, type: String, isQuestion: Boolean, isPost: Boolean) = AttachmentListFragment().apply {
            arguments = Bundle().apply {
                putString("filter", filter)
                putString("type", type)
                putBoolean("write_question_file_select", isQuestion)
                putBoolean("write_post_file_select", isPost)
            }
        }
    }
}
