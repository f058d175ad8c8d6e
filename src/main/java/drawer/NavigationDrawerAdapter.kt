/*
 * Renders drawer rows built entirely in code: one LinearLayout with an icon and a label, reused
 * for every kind of item. The item's kind decides what the row shows and where its click goes: the
 * profile, a menu entry, a divider, an action, or the app version for anything else. Each bind
 * first resets the shared views, because a recycled row may have shown another kind.
 */
package drawer

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.oblalin.aurora.commons.navigation_drawer.adapter.NavigateListener
import com.oblalin.aurora.zeus.utils.AppUtils
import com.simpplr.backyard.R
import com.squareup.picasso.Picasso
import draweritems.ActionItem
import draweritems.DividerItem
import draweritems.MenuEntry
import draweritems.NavigationDrawerItem
import draweritems.ProfileItem
import prefs.AppPrefs
import com.oblalin.aurora.sfcore.navigation_drawer.A_Home.adapter.NavigateListener as SharePointListener

/** The drawer's rows of both shells; each click goes to the listener. */
class NavigationDrawerAdapter(
    val drawerLayout: DrawerLayout?,
    val picasso: Picasso?,
    val listener: NavigateListener,
) : ListAdapter<NavigationDrawerItem, NavigationDrawerAdapter.RowHolder>(SAME_ROW) {

    /**
     * Every view type shares this shape; the kinds differ only in what binding sets.
     */
    class RowHolder(val row: LinearLayout, val icon: ImageView, val label: TextView) : RecyclerView.ViewHolder(row)

    /**
     * The item's type is the view type, so rows of type 0 get the larger icon.
     */
    override fun getItemViewType(position: Int) = getItem(position).type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val context = parent.context
        val row = LinearLayout(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER_VERTICAL
            val padding = AppUtils.dpToPxInt(12)
            setPadding(padding, padding, padding, padding)
        }
        val icon = ImageView(context)
        // Type 0 gets a 40 dp icon and other types 24 dp. For example, 24 dp is 72 px at a density
        // of 3, taken from the system display metrics.
        val size = AppUtils.dpToPxInt(if (viewType == 0) 40 else 24)
        row.addView(icon, LinearLayout.LayoutParams(size, size).apply { marginEnd = AppUtils.dpToPxInt(16) })
        val label = TextView(context).apply { setTextColor(context.getColor(R.color.black_90)) }
        row.addView(label)
        return RowHolder(row, icon, label)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val drawerItem = getItem(position)
        // A recycled row keeps its icon visibility, click listener, minimum height and text, so
        // these are cleared before each kind sets its own.
        holder.icon.visibility = View.GONE
        holder.row.setOnClickListener(null)
        holder.row.minimumHeight = 0
        holder.label.text = ""
        when (val item = drawerItem.item) {
            is ProfileItem -> {
                holder.label.text = item.userName
                holder.icon.visibility = View.VISIBLE
                // Only an http or https URL is loaded. Anything else, null included, shows the
                // default profile image.
                if (AppUtils.isValidUrl(item.photoUrl)) picasso?.load(item.photoUrl)?.into(holder.icon)
                else holder.icon.setImageResource(R.drawable.pilot_default_profile_image)
                holder.row.setOnClickListener { listener.profileItemClicked() }
            }
            is MenuEntry -> {
                holder.label.text = item.label
                // Read at bind time from the count that ChatsViewModel.refreshChats stores, so the
                // label changes only when the row is bound again.
                val pending = AppPrefs.getPendingChatsCount()
                // Only the chat entries, with the old or the new icon, show a count, and only when
                // chat is on and the count is positive. A count of 3 gives "label (3)".
                if (item.iconId == R.drawable.ic_chat_drawer || item.iconId == R.drawable.ic_chat_drawer_new) {
                    if (AppPrefs.isChatEnabled() && pending > 0) holder.label.text = "${item.label} ($pending)"
                }
                holder.icon.visibility = View.VISIBLE
                holder.icon.setImageResource(item.iconId)
                holder.row.setOnClickListener {
                    // The SharePoint entry (no icon) of the sfcore drawer connects or disconnects.
                    if (item.iconId == -1 && listener is SharePointListener) {
                        // Passes the stored connection state, false when none is stored. The
                        // drawer stays open and selectItem is not called.
                        listener.sharePoint(AppPrefs.prefs.getBoolean("isSharePointConnected", false))
                        return@setOnClickListener
                    }
                    // Other entries reach the listener identified by their icon resource id, and
                    // then the drawer closes.
                    listener.selectItem(item.iconId)
                    listener.closeDrawer()
                }
            }
            is DividerItem -> {
                holder.row.setBackgroundColor(Color.TRANSPARENT)
                // A divider's height comes from its item. After the reset it has no click, no icon
                // and no text.
                holder.row.minimumHeight = item.extraHeight
            }
            is ActionItem -> {
                holder.label.text = item.label
                holder.row.setOnClickListener { listener.itemClicked(item.label) }
            }
            else -> {
                val context = holder.row.context
                // Any other item shows the installed package's versionName through the app_version
                // string.
                holder.label.text = context.getString(R.string.app_version,
                    context.packageManager.getPackageInfo(context.packageName, 0).versionName)
            }
        }
    }

    companion object {
        /**
         * Rows compare by identity, so a new list rebinds every row whose item is a new object,
         * even when its content is equal.
         */
        private val SAME_ROW = object : DiffUtil.ItemCallback<NavigationDrawerItem>() {
            override fun areItemsTheSame(oldItem: NavigationDrawerItem, newItem: NavigationDrawerItem) = oldItem === newItem

            override fun areContentsTheSame(oldItem: NavigationDrawerItem, newItem: NavigationDrawerItem) = oldItem === newItem
        }
    }
}
