/*
 * Loads the campaigns each time the view is created and inflates one row for each campaign JSON
 * object. The share button records in editing which campaign and row it edits, then launches the
 * text editor. The editor's result writes the new text into the campaign object and onto the row,
 * so a later opening of the details or of the editor carries the saved text.
 */
package com.oblalin.aurora.zeus.navigation_drawer.SocialCampaign

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import com.google.gson.JsonObject
import com.oblalin.aurora.commons.base.BaseCommonFragment
import com.oblalin.aurora.commons.model.home.model.app_tiles.ConnectData
import com.simpplr.backyard.R
import networking.ServiceFactory
import networking.api_services.ZeusApiService
import networking.onSuccess

/**
 * The drawer's social campaigns: a row for each campaign the server holds. A row opens the
 * campaign's details; its buttons edit the text to share, kept on the row once saved, and connect
 * the campaign's network (or custom connector).
 */
class SocialCampaignListFragment : BaseCommonFragment() {
    /**
     * The campaign and row of the edit in progress. It is set before each launch and read when the
     * result arrives, so a newer edit replaces the older target.
     */
    private var editing: Pair<JsonObject, TextView>? = null
    private val editShareText = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val text = result.data?.getStringExtra("descriptiontext")
        // With no edit recorded, the result is dropped.
        val (campaign, row) = editing ?: return@registerForActivityResult
        // A cancel or a missing extra leaves both the campaign and the row unchanged.
        if (result.resultCode == Activity.RESULT_OK && text != null) {
            // The details screen gets campaign.toString() at click time, so writing the text into
            // the object passes the edited text on to it.
            campaign.addProperty("description", text)
            row.text = text
        }
    }

    override fun title() = getString(R.string.navigation_social_campaign)

    /**
     * Rows are added only if the fragment is still added when the answer arrives.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_social_campaigns, container, false).also { view ->
            ServiceFactory.create(ZeusApiService::class.java).getSocialCampaigns().onSuccess { campaigns ->
                if (isAdded) campaigns.forEach { addRow(view.findViewById(R.id.campaign_list), it) }
            }
        }

    private fun addRow(list: LinearLayout, campaign: JsonObject) {
        val row = layoutInflater.inflate(R.layout.item_social_campaign, list, false)
        val preview = campaign.getAsJsonObject("urlPreview")
        val connector = campaign.getAsJsonObject("connector")
        // A missing network becomes "", so the Twitter flag is false and the connect label has an
        // empty name.
        val network = campaign.text("network").orEmpty()
        val text = row.findViewById<TextView>(R.id.campaign_text).apply { text = campaign.text("description") }
        row.findViewById<TextView>(R.id.campaign_title).text = preview?.text("title")
        row.setOnClickListener {
            startActivity(Intent(requireContext(), InfoCampaignActivity::class.java).putExtra("sharedData", campaign.toString()))
        }
        row.findViewById<View>(R.id.campaign_share).setOnClickListener {
            // Recorded before the launch so that the result callback knows where the text goes.
            editing = campaign to text
            // Passes the row's current text, which is the saved text after an earlier edit. The
            // Twitter flag is true only for the network "twitter".
            editShareText.launch(Intent(requireContext(), ShareCampaignEditTextActivity::class.java)
                .putExtra("descriptiontext", text.text.toString()).putExtra("isTwitterSelected", network == "twitter"))
        }
        row.findViewById<Button>(R.id.campaign_connect).apply {
            setText(getString(R.string.social_camapign_connect, network))
            setOnClickListener {
                // is_custom is true whenever a connector object exists, and connector_data then
                // carries its id and iconUrl. shareUrl is "href=" followed by the preview's url,
                // or just "href=" without one.
                startActivity(Intent(requireContext(), ConnectAccountsActivity::class.java).putExtra("shareTo", network)
                    .putExtra("shareUrl", "href=" + preview?.text("url").orEmpty()).putExtra("is_custom", connector != null)
                    .putExtra("connector_data", connector?.let { ConnectData(it.text("id"), it.text("iconUrl")) }))
            }
        }
        list.addView(row)
    }

    /**
     * The field as a string, or null when it is absent or not a primitive (an object, an array or
     * a JSON null). A number comes back in its string form.
     */
    private fun JsonObject.text(name: String) = get(name)?.takeIf { it.isJsonPrimitive }?.asString
}
