/*
 * Applies events and loaded results to a PeopleFragment, with each instance handling one kind of
 * input chosen by caseId. Case 0 logs out on a logging-out state change and case 1 reloads the
 * filter list. Case 2 builds the filter tabs from that list and, unless a preset filter matched,
 * fetches the first people page. Cases 3 and 4 fill or fail the option list of the selected tab,
 * and cases 5 and 6 fill or fail the paged people listing. The callback keeps nothing but caseId:
 * tab lists, adapters, page tokens and isFirstCall all live in the fragment, and isFirstCall makes
 * cases 3 and 5 choose between replacing a list and appending a page after dropping its trailing
 * load-more row.
 */
package com.oblalin.aurora.zeus.navigation_drawer.People

import android.text.Html
import android.text.TextUtils

import com.simpplr.backyard.R
import com.oblalin.aurora.commons.database.zeus.tables.PeopleFilters
import com.oblalin.aurora.commons.database.zeus.tables.PeopleTabModel
import com.oblalin.aurora.commons.extensions.gone
import com.oblalin.aurora.commons.extensions.orFalse
import com.oblalin.aurora.commons.extensions.orZero
import com.oblalin.aurora.commons.extensions.visible
import com.oblalin.aurora.commons.model.people_v2.Item
import com.oblalin.aurora.commons.model.people_v2.PeopleFilterTab
import com.oblalin.aurora.commons.model.people_v2.PeopleFiltersSubListResponse
import com.oblalin.aurora.commons.utils.DateUtils
import com.oblalin.aurora.zeus.utils.AppUtils

import events.FilterRefreshEvent
import events.StateChangeEvent
import lists.hasItems
import models.PeopleListingResponse

/**
 * Acts as a plain function object, so it can be passed wherever a (Any?) -> Any is expected. The
 * caseId set at construction fixes which branch of invoke runs and so which argument type it must
 * receive. Every branch reads and writes fragment members through with(fragment), so the
 * fragment's views and adapters must already be set up.
 */
class PeopleFilterCallback(
    val fragment: PeopleFragment,
    val caseId: Int
) : Function1<Any?, Any> {

    /**
     * Each caseId expects one argument type, and a mismatched value fails the cast with
     * ClassCastException. Only the else branch returns a meaningful Boolean; the others return
     * Unit.
     */
    override fun invoke(value: Any?): Any {
        // Any caseId other than 0 to 6 falls to the else branch, which expects an Item.
        when (caseId) {
            0 -> with(fragment) {
                val event = value as StateChangeEvent
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so the isAdded check keeps a late event from crashing. Events that are not
                // logging out do nothing.
                if (isAdded && event.isLoggingOut) {
                    AppUtils.logout(requireActivity())
                }
            }
            1 -> with(fragment) {
                // The cast only checks the type. Nothing in the event is read, and each refresh
                // event asks the view model for the filter list again.
                value as FilterRefreshEvent
                viewModel.getListFilters()
            }
            2 -> with(fragment) {
                // Generic types are erased at run time, so this cast checks only that the value is
                // an ArrayList. An element of another type fails later, when the loop reads
                // filterKey.
                val peopleFilterList = value as ArrayList<PeopleFilters>
                if (peopleFilterList.hasItems()) {
                    horizontalScrollViewLayout.visible()
                    // Clearing first makes each delivery replace the tabs instead of appending to
                    // the ones from an earlier delivery.
                    mListTab.clear()
                    val context = requireContext()
                    val tabsList = ArrayList<PeopleFilterTab>()
                    for (filterItem in peopleFilterList) {
                        // Known keys get a localized label from resources, while peopleCategoryId
                        // and any unknown key fall back to filterTitle from the server. Title and
                        // selectedTitle start equal, and both flags start false. For example, a
                        // "department" item becomes an unselected tab showing the department label
                        // in both titles.
                        when (filterItem.filterKey) {
                            "company_name" -> {
                                tabsList.add(
                                    PeopleFilterTab(
                                        tabTitleKey = filterItem.filterKey,
                                        tabTitle = context.getString(R.string.profile_details_company),
                                        selectedTitle = context.getString(R.string.profile_details_company),
                                        isTabSelected = false,
                                        isFilterSelected = false
                                    )
                                )
                            }
                            "business_unit" -> {
                                tabsList.add(
                                    PeopleFilterTab(
                                        tabTitleKey = filterItem.filterKey,
                                        tabTitle = context.getString(R.string.people_filter_businessunit),
                                        selectedTitle = context.getString(R.string.people_filter_businessunit),
                                        isTabSelected = false,
                                        isFilterSelected = false
                                    )
                                )
                            }
                            "department" -> {
                                tabsList.add(
                                    PeopleFilterTab(
                                        tabTitleKey = filterItem.filterKey,
                                        tabTitle = context.getString(R.string.profile_detail_setting_department),
                                        selectedTitle = context.getString(R.string.profile_detail_setting_department),
                                        isTabSelected = false,
                                        isFilterSelected = false
                                    )
                                )
                            }
                            "location" -> {
                                tabsList.add(
                                    PeopleFilterTab(
                                        tabTitleKey = filterItem.filterKey,
                                        tabTitle = context.getString(R.string.common_location),
                                        selectedTitle = context.getString(R.string.common_location),
                                        isTabSelected = false,
                                        isFilterSelected = false
                                    )
                                )
                            }
                            "division" -> {
                                tabsList.add(
                                    PeopleFilterTab(
                                        tabTitleKey = filterItem.filterKey,
                                        tabTitle = context.getString(R.string.profile_details_division),
                                        selectedTitle = context.getString(R.string.profile_details_division),
                                        isTabSelected = false,
                                        isFilterSelected = false
                                    )
                                )
                            }
                            "user_type" -> {
                                tabsList.add(
                                    PeopleFilterTab(
                                        tabTitleKey = filterItem.filterKey,
                                        tabTitle = context.getString(R.string.people_filter_usertype),
                                        selectedTitle = context.getString(R.string.people_filter_usertype),
                                        isTabSelected = false,
                                        isFilterSelected = false
                                    )
                                )
                            }
                            "title" -> {
                                tabsList.add(
                                    PeopleFilterTab(
                                        tabTitleKey = filterItem.filterKey,
                                        tabTitle = context.getString(R.string.peopleFilter_job_title),
                                        selectedTitle = context.getString(R.string.peopleFilter_job_title),
                                        isTabSelected = false,
                                        isFilterSelected = false
                                    )
                                )
                            }
                            "status" -> {
                                tabsList.add(
                                    PeopleFilterTab(
                                        tabTitleKey = filterItem.filterKey,
                                        tabTitle = context.getString(R.string.peopleFilter_status),
                                        selectedTitle = context.getString(R.string.peopleFilter_status),
                                        isTabSelected = false,
                                        isFilterSelected = false
                                    )
                                )
                            }
                            "assistant_id" -> {
                                tabsList.add(
                                    PeopleFilterTab(
                                        tabTitleKey = filterItem.filterKey,
                                        tabTitle = context.getString(R.string.profile_assistant),
                                        selectedTitle = context.getString(R.string.profile_assistant),
                                        isTabSelected = false,
                                        isFilterSelected = false
                                    )
                                )
                            }
                            "start_date" -> {
                                tabsList.add(
                                    PeopleFilterTab(
                                        tabTitleKey = filterItem.filterKey,
                                        tabTitle = context.getString(R.string.profile_details_hire_date),
                                        selectedTitle = context.getString(R.string.profile_details_hire_date),
                                        isTabSelected = false,
                                        isFilterSelected = false
                                    )
                                )
                            }
                            "manager_id" -> {
                                tabsList.add(
                                    PeopleFilterTab(
                                        tabTitleKey = filterItem.filterKey,
                                        tabTitle = context.getString(R.string.profile_detail_setting_manager),
                                        selectedTitle = context.getString(R.string.profile_detail_setting_manager),
                                        isTabSelected = false,
                                        isFilterSelected = false)
                                )
                            }
                            "timezone" -> {
                                tabsList.add(
                                    PeopleFilterTab(
                                        tabTitleKey = filterItem.filterKey,
                                        tabTitle = context.getString(R.string.people_filter_timezone),
                                        selectedTitle = context.getString(R.string.people_filter_timezone),
                                        isTabSelected = false,
                                        isFilterSelected = false)
                                )
                            }
                            "expertiseId" -> {
                                tabsList.add(
                                    PeopleFilterTab(
                                        tabTitleKey = filterItem.filterKey,
                                        tabTitle = context.getString(R.string.profile_expertise),
                                        selectedTitle = context.getString(R.string.profile_expertise),
                                        isTabSelected = false,
                                        isFilterSelected = false)
                                )
                            }
                            "peopleCategoryId" -> {
                                tabsList.add(
                                    PeopleFilterTab(
                                        tabTitleKey = filterItem.filterKey,
                                        tabTitle = filterItem.filterTitle,
                                        selectedTitle = filterItem.filterTitle,
                                        isTabSelected = false,
                                        isFilterSelected = false
                                    )
                                )
                            }
                            else -> {
                                tabsList.add(
                                    PeopleFilterTab(
                                        tabTitleKey = filterItem.filterKey,
                                        tabTitle = filterItem.filterTitle,
                                        selectedTitle = filterItem.filterTitle,
                                        isTabSelected = false,
                                        isFilterSelected = false
                                    )
                                )
                            }
                        }
                    }
                    if (tabsList.isNotEmpty()) {
                        // Puts a CLEAR_BUTTON tab at index 0 once any tab is selected or filtered.
                        // The break is required: adding to tabsList while iterating it would make
                        // the next step of the loop throw ConcurrentModificationException.
                        for (tab in tabsList) {
                            if (tab.isTabSelected || tab.isFilterSelected) {
                                tabsList.add(
                                    0,
                                    PeopleFilterTab(
                                        tabTitleKey = "CLEAR_BUTTON",
                                        tabTitle = "",
                                        selectedTitle = "",
                                        isTabSelected = false,
                                        isFilterSelected = false
                                    )
                                )
                                break
                            }
                        }
                    }

                    // The adapter reads mListTab, so the full refresh must follow the addAll.
                    mListTab.addAll(tabsList)
                    peopleFilterAdapter.notifyDataSetChanged()
                    // A PEOPLE_FILTER_VALUE argument means the screen was opened with a filter
                    // preset. The filter panel is then marked open, and the preset is applied to
                    // the matching tabs.
                    if (arguments?.getString("PEOPLE_FILTER_VALUE") != null) {
                        hostActivity().isPeopleFilterOpened = true
                        hostActivity().updatePeopleFilterState()
                        val filterValue = arguments?.getString("PEOPLE_FILTER_VALUE")
                        val filterSubValue = arguments?.getString("PEOPLE_FILTER_SUB_VALUE")
                        val filterType =
                            arguments?.getString("PEOPLE_FILTER_TYPE")
                        // With the short hint, every "..." in the search hint text is removed.
                        if (!DateUtils.useShortHint(context)) {
                            edtPeopleListingSearchBar.hint =
                                getString(R.string.peopleListing_search_people_name)
                        } else {
                            edtPeopleListingSearchBar.hint =
                                getString(R.string.peopleListing_search_people_name).replace("...", "")
                        }
                        var isEscalation = false
                        // Iterates a copy of mListTab, so changes to mListTab cannot disturb the
                        // loop, while reads and updates go to the live list by the same index. The
                        // match uses contains, not equality, and is case-sensitive, so one type
                        // can select several tabs. A type of "_id" matches both assistant_id and
                        // manager_id, and each is selected and filtered in turn.
                        mListTab.toList().forEachIndexed { index, item -> // selected tab
                            if (filterType != null && item.tabTitleKey?.contains(filterType) == true) {
                                // onTabSelected gets the tab before its flags are set to true
                                // here, so it still sees the tab in its unselected state.
                                onTabSelected(index, mListTab[index])
                                mListTab[index].isFilterSelected = true
                                mListTab[index].isTabSelected = true
                                peopleFilterAdapter.notifyItemChanged(index)
                                isEscalation = true
                                // The third value is the sub value only for tabs whose key
                                // contains "location"; every other tab uses filterValue there too.
                                selectFilterItem(
                                    Item(
                                        filterValue,
                                        null,
                                        if (item.tabTitleKey.orEmpty().contains("location")) filterSubValue else filterValue,
                                        "filterList",
                                        true
                                    )
                                )
                                // Clearing the argument makes a later delivery of the filter list,
                                // such as one after a refresh event, take the else path and not
                                // reapply the preset.
                                arguments?.putString("PEOPLE_FILTER_VALUE", null) // remove data on escalation.
                            }
                        }
                        // The unfiltered first page is fetched only when no tab matched the preset
                        // type.
                        if (!isEscalation) getPeopleFiltered(0L)
                    } else {
                        getPeopleFiltered(0L)
                    }
                } else {
                    // When hasItems is false, the whole filter bar is hidden and no people query
                    // is started.
                    horizontalScrollViewLayout.gone()
                }
            }
            3 -> with(fragment) {
                val response = value as PeopleFiltersSubListResponse
                // Swaps the loading views for the option list and hides the tag list.
                hideFilterProgressBar()
                filterListLoadingView.gone()
                rcvPeopleFilterList.visible()
                svPeopleFilterTagList.gone()
                // Kept by the fragment for the request of the next page of options.
                nextLink = response.result?.nextPageToken
                if (isFirstCall) {
                    mListTabItems.clear()
                } else {
                    // drop the trailing load-more item
                    if (mListTabItems.size > 0 && mListTabItems[mListTabItems.size - 1].itemType.equals("loadMore", true)) {
                        // The match ignores case ("loadMore"), and the row is removed before the
                        // page is appended. notifyItemRemoved then gets the new size, which equals
                        // the removed index: with 21 rows, row 20 goes and the size becomes 20.
                        mListTabItems.removeAt(mListTabItems.size - 1)
                        peopleFilterItemListAdapter.notifyItemRemoved(mListTabItems.size)
                    }
                }
                // An empty or missing page skips all row building and shows the error for the
                // selected tab's search term. The adapter is still refreshed at the end.
                if (response.result?.items.hasItems()) {
                    if (isFirstCall) {
                        // add the specified tab as parent
                        val context = requireContext()
                        val selectedTabType = mSelectedTab?.tabTitleKey
                        // Builds the label of the "all" row from the peopleFilter_all_filter
                        // format and the tab's label. peopleCategoryId and unknown keys use the
                        // tab's own title, which is null when no tab is selected.
                        val pluralString: String = when (selectedTabType) {
                            "location" -> context.getString(
                                R.string.peopleFilter_all_filter,
                                context.getString(R.string.common_location)
                            )
                            "department" -> context.getString(
                                R.string.peopleFilter_all_filter,
                                context.getString(R.string.profile_detail_setting_department)
                            )
                            "division" -> context.getString(
                                R.string.peopleFilter_all_filter,
                                context.getString(R.string.profile_details_division)
                            )
                            "title" -> context.getString(
                                R.string.peopleFilter_all_filter,
                                context.getString(R.string.peopleFilter_job_title)
                            )
                            "business_unit" -> context.getString(
                                R.string.peopleFilter_all_filter,
                                context.getString(R.string.people_filter_businessunit)
                            )
                            "company_name" -> context.getString(
                                R.string.peopleFilter_all_filter,
                                context.getString(R.string.profile_details_company)
                            )
                            "status" -> context.getString(
                                R.string.peopleFilter_all_filter,
                                context.getString(R.string.peopleFilter_status)
                            )
                            "user_type" -> context.getString(
                                R.string.peopleFilter_all_filter,
                                context.getString(R.string.people_filter_usertype)
                            )
                            "assistant_id" -> context.getString(
                                R.string.peopleFilter_all_filter,
                                context.getString(R.string.profile_assistant)
                            )
                            "start_date" -> context.getString(
                                R.string.peopleFilter_all_filter,
                                context.getString(R.string.profile_details_hire_date)
                            )
                            "manager_id" -> context.getString(
                                R.string.peopleFilter_all_filter,
                                context.getString(R.string.profile_detail_setting_manager)
                            )
                            "timezone" -> context.getString(
                                R.string.peopleFilter_all_filter,
                                context.getString(R.string.people_filter_timezone)
                            )
                            "expertiseId" -> context.getString(
                                R.string.peopleFilter_all_filter,
                                context.getString(R.string.profile_expertise)
                            )
                            "peopleCategoryId" -> context.getString(
                                R.string.peopleFilter_all_filter,
                                mSelectedTab?.tabTitle
                            )

                            else -> context.getString(
                                R.string.peopleFilter_all_filter,
                                mSelectedTab?.tabTitle
                            )
                        }
                        // Decides whether the "all" row shows as selected. Only a filtered tab
                        // whose selectedTitle differs from pluralString changes the outcome: its
                        // chosen value, with the id from chosenValues, goes in first as a selected
                        // row, and the "all" row follows unselected. A location tab filtered to
                        // one place thus yields that place at index 0, selected, then the
                        // all-locations row, unselected. An unfiltered tab yields only the
                        // selected "all" row.
                        var isSelected = true
                        if (mSelectedTab?.isFilterSelected.orFalse() && mSelectedTab?.selectedTitle == pluralString)
                            isSelected = true
                        else if (mSelectedTab?.isFilterSelected.orFalse() && mSelectedTab?.selectedTitle != pluralString) {
                            val item = Item()
                            item.label = mSelectedTab?.selectedTitle
                            item.id = chosenValues[mSelectedTab?.tabTitleKey.orEmpty()]
                            item.isSelected = true
                            mListTabItems.add(item)
                            isSelected = mSelectedTab?.selectedTitle == pluralString
                        } else {
                            isSelected = true
                        }
                        val item = Item()
                        item.label = pluralString
                        item.isSelected = isSelected
                        mListTabItems.add(item)
                        // Records the "all" row under the tab's key, or under an empty key when no
                        // tab is selected.
                        mapOfSelectedTab[mSelectedTab?.tabTitleKey ?: ""] = item
                    }

                    // When more than one row is already listed, any server option whose label
                    // equals row 0 is dropped, so a value shown as chosen is not listed twice.
                    // This check also runs on later pages, always comparing with row 0.
                    val filterListItems = response.result?.items
                    // to remove the already selected filter from list
                    if (mListTabItems.size > 1 && filterListItems != null) {
                        filterListItems.removeIf { item ->
                            item.label == mListTabItems[0].label
                        }
                    }
                    if (filterListItems != null) {
                        mListTabItems.addAll(filterListItems)
                    }
                } else {
                    // show error message
                    setErrorInPeopleListingPageForFilter(mSelectedTab?.searchTerm)
                }

                // One full refresh covers the clear, the removal and the additions above.
                peopleFilterItemListAdapter.notifyDataSetChanged()
            }
            4 -> with(fragment) {
                // The error itself is not read; the screen shows only the tab title, or an empty
                // string.
                value as Throwable
                setErrorInPeopleListingPageForFilter(mSelectedTab?.tabTitle ?: "")
            }
            5 -> with(fragment) {
                // The response may be null; orZero and the elvis fallbacks then treat it as zero
                // records and no items.
                val response = value as PeopleListingResponse?
                if (isFirstCall) {
                    // A first call starts over: the token and the listing are reset before the
                    // header or the no-result message is chosen.
                    mPeopleListingPageToken = 0
                    peopleListingListItem.clear()
                    if (response?.totalRecords.orZero() > 0) {
                        // A header row carrying the total count goes at position 0 of the
                        // just-cleared list.
                        val item = PeopleTabModel()
                        item.itemType = "peopleCount"
                        item.totalRecordCount = response?.totalRecords.orZero()
                        peopleListingListItem.add(item)
                        peopleListingListAdapter.notifyItemInserted(0)
                    } else if (AppUtils.hasText(edtPeopleListingSearchBar.text.toString())) {
                        val pickedSearchTerm = edtPeopleListingSearchBar.text.toString()
                        hideProgressDialog()
                        if (AppUtils.hasText(pickedSearchTerm)) {
                            rlNoDataLayout.visible()
                            txtNoData.visible()
                            // htmlEncode escapes the typed term, so characters such as < show as
                            // text inside the bold tag instead of being read as markup.
                            txtNoData.text = Html.fromHtml(
                                "${getString(R.string.peopleSearch_no_results_for)} <b>${TextUtils.htmlEncode(pickedSearchTerm)}</b>",
                                Html.FROM_HTML_MODE_LEGACY
                            )
                        }
                        hideFilterProgressBar()
                    } else {
                        // With no records and an empty search field, the message for the chosen
                        // criteria is shown.
                        hideProgressDialog()
                        rlNoDataLayout.visible()
                        txtNoData.visible()
                        txtNoData.text = getString(R.string.peopleSearch_no_result_for_search_criteria)
                        hideFilterProgressBar()
                    }
                } else {
                    // Before a later page is appended, the trailing "loadmore" row is removed; the
                    // match ignores case.
                    if (peopleListingListItem.size > 0 && peopleListingListItem[peopleListingListItem.size - 1].itemType.equals("loadmore", true)) {
                        peopleListingListItem.removeAt(peopleListingListItem.size - 1)
                        peopleListingListAdapter.notifyItemRemoved(peopleListingListItem.size)
                    }
                }
                // Any row, the count header included, hides the no-data layout.
                if (peopleListingListItem.size > 0)
                    rLayoutNodataAvailable.gone()

                // A null token stays null, and the null check below counts it as no further page.
                mPeopleListingPageToken = response?.nextPageToken?.toInt()
                peopleListingListItem.addAll(response?.listOfItems ?: mutableListOf())
                // A token above zero means another page exists, so a "loadmore" row goes at the
                // end. A null, zero or negative token adds none, and paging stops there.
                if ((mPeopleListingPageToken ?: 0) > 0) {
                    val shimmerItem = PeopleTabModel()
                    shimmerItem.itemType = "loadmore"
                    peopleListingListItem.add(shimmerItem)
                    peopleListingListAdapter.notifyItemInserted(peopleListingListItem.size - 1)
                }
                peopleListingListAdapter.notifyDataSetChanged()
                // Reports the page as done and clears isLoading so the next page can be requested.
                paginationListener?.onLoadComplete()
                hideProgressDialog()
                isLoading = false
                hideProgressDialog()

                // Turns pull-to-refresh back on and stops its spinner whether or not rows arrived.
                mRefreshLayout.setEnabled(true)
                mRefreshLayout.setRefreshing(false)
            }
            6 -> with(fragment) {
                val error = value as Throwable
                // The progress dialog is hidden before the error is shown, and the current row
                // count is passed along with it.
                hideProgressDialog()
                // The last argument is true when the first page failed, or when no further page is
                // known: the token is null, zero or negative.
                showListingError(
                    error,
                    peopleListingListItem.size,
                    rLayoutNodataAvailable,
                    noresultstextview,
                    noresultstextviewText,
                    isFirstCall || mPeopleListingPageToken.orZero() <= 0
                )
            }
            else -> with(fragment) {
                // Returns whether the item's label equals that of the first option row, which
                // after a first load is the chosen value or the "all" row. mListTabItems must not
                // be empty, or the index read throws IndexOutOfBoundsException.
                value as Item
                return value.label == mListTabItems[0].label
            }
        }
        return Unit
    }
}
