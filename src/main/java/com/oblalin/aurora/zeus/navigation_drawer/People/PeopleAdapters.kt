package com.oblalin.aurora.zeus.navigation_drawer.People

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.prefs.SharedStateHelper
import com.oblalin.aurora.commons.database.zeus.tables.PeopleTabModel
import com.simpplr.backyard.R

/** A row that only shows its view: a header, a placeholder or a text row. */
class PlainHolder(view: View) : RecyclerView.ViewHolder(view)

private fun textRow(parent: ViewGroup) = TextView(parent.context).apply {
    setPadding(24, 16, 24, 16)
    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}

/** The filter strip's tabs: each shows its choice's title, in the brand colour while selected or filtering. */
class PeopleFilterTabAdapter(private val fragment: PeopleFragment) : RecyclerView.Adapter<PlainHolder>() {
    override fun getItemCount() = fragment.mListTab.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PlainHolder(textRow(parent).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindViewHolder(holder: PlainHolder, position: Int) {
        val tab = fragment.mListTab[position]
        (holder.itemView as TextView).apply {
            text = tab.selectedTitle
            setTextColor(if (tab.isTabSelected || tab.isFilterSelected) SharedStateHelper.getBrandColorRgb() else context.getColor(R.color.black_60))
            setOnClickListener { fragment.onTabSelected(holder.bindingAdapterPosition, tab) }
        }
    }
}

/** A filter's values in the filter pane; the current choice shows its check; "loadMore" is a placeholder. */
class PeopleFilterItemAdapter(private val fragment: PeopleFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = fragment.mListTabItems.size

    override fun getItemViewType(position: Int) = if (fragment.mListTabItems[position].itemType.equals("loadMore", true)) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 1) PlainHolder(ProgressBar(parent.context))
        else DepartmentViewHolder(fragment, LayoutInflater.from(parent.context).inflate(R.layout.people_filter_value_item, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is DepartmentViewHolder) return
        val item = fragment.mListTabItems[position]
        holder.departmentName.text = item.label
        holder.selectedCheckImage.visibility = if (PeopleFilterCallback(fragment, 7).invoke(item) == true) View.VISIBLE else View.INVISIBLE
    }
}

/** The people list: the "peopleCount" header, people, and the "loadmore" placeholder. */
class PeopleListingAdapter(private val items: List<PeopleTabModel>) : RecyclerView.Adapter<PlainHolder>() {
    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = when (items[position].itemType) {
        "peopleCount" -> 1
        "loadmore" -> 2
        else -> 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PlainHolder(if (viewType == 2) ProgressBar(parent.context) else textRow(parent))

    override fun onBindViewHolder(holder: PlainHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView as? TextView ?: return
        view.text = if (item.itemType == "peopleCount") view.context.getString(R.string.people_count, item.totalRecordCount)
        else listOfNotNull(item.name, listOfNotNull(item.title, item.department).joinToString(", ").ifEmpty { null }).joinToString("\n")
    }
}

/**
 * Asks for the next page when a list is scrolled to its end, and again when a page comes in while
 * the end still shows. The ask is posted: a list may not change while it lays itself out.
 */
class PaginationListener(private val list: RecyclerView, private val loadMore: () -> Unit) : RecyclerView.OnScrollListener() {
    init {
        list.addOnScrollListener(this)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = checkEnd()

    fun onLoadComplete() {
        list.post { checkEnd() }
    }

    private fun checkEnd() {
        val manager = list.layoutManager as? LinearLayoutManager ?: return
        if (manager.itemCount > 0 && manager.findLastVisibleItemPosition() == manager.itemCount - 1) list.post { loadMore() }
    }
}
