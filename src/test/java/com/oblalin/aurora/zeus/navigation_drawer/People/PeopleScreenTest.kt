/*
 * Drives the people screen of the home activity under Robolectric against the fake directory kept
 * by HomeShell's server. It checks the tab strip, the paged listing, the filter pane in the end
 * drawer, search and the error states. Each test seeds the directory in the @Before and opens the
 * screen through openPeople, which also sets the home field that openTab and the drawer checks
 * read. Tests then change the directory mid-test to steer what the next request answers. The
 * helpers only wait and advance the main looper, so rows are bound before they are clicked or
 * read.
 */
package com.oblalin.aurora.zeus.navigation_drawer.People

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import app.MainApplication
import app.prefs.SharedStateHelper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.oblalin.aurora.commons.extensions.showScreen
import com.oblalin.aurora.signin.SignInActivity
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.home
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.server
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.waitFor
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.Home_BaseActivity
import com.simpplr.backyard.R
import bus.AppBus
import events.FilterRefreshEvent
import events.StateChangeEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PeopleScreenTest {
    /**
     * The same directory object the server answers from, so removing filters or people after the
     * screen is open affects only later requests.
     */
    private val directory = server.people
    /**
     * Set by openPeople or, in the escalation test, directly; openTab and the drawer assertions
     * read it, so it must be assigned before them.
     */
    private lateinit var home: Home_BaseActivity

    /** 25 people in 12 departments (Dept 01 holds Person 01, 13 and 25); filters department, a category and an unknown key. */
    @Before fun directory() {
        // The store is reused across tests, so both lists are emptied before reseeding; without
        // this, the counts asserted below would grow with each test.
        directory.filters.clear()
        directory.people.clear()
        // The list order is the tab order, so tab 0 is Department and tab 1 is Team, and the tab
        // titles are these labels.
        directory.filters += listOf("department" to "Department", "peopleCategoryId" to "Team", "badge" to "Badge")
        // i % 12 gives Dept 00 to Dept 11, with Dept 00 holding Person 12 and 24. Even numbers get
        // Paris, so 12 of the 25 are in Paris, which the escalation test counts.
        for (i in 1..25) directory.addPerson("Person %02d".format(i),
            mapOf("department" to "Dept %02d".format(i % 12), "location" to if (i % 2 == 0) "Paris, FR" else "Oslo, NO"))
    }

    private fun openPeople(): PeopleFragment {
        // Kept in the field so the helpers and assertions can reach the activity's drawer and
        // filter views.
        home = home()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.menu_people
        // Runs the pending fragment transaction from the navigation change so the container holds
        // the people fragment before it is looked up; the cast fails if another fragment is there.
        ShadowLooper.idleMainLooper()
        return loaded(home.supportFragmentManager.findFragmentById(R.id.fragment_container) as PeopleFragment)
    }

    private fun loaded(screen: PeopleFragment): PeopleFragment {
        // The block gives null while the listing is empty, so this returns once the first page has
        // arrived.
        waitFor { screen.peopleListingListItem.takeIf { it.isNotEmpty() } }
        return screen
    }

    /**
     * Five 20 ms steps give 100 ms of looper time, so the RecyclerView's posted layout and bind
     * work runs.
     */
    private fun frames() = repeat(5) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS) }

    /**
     * findViewHolderForAdapterPosition is null until that position is bound, so frames are
     * advanced on each try until the row exists.
     */
    private fun RecyclerView.row(position: Int): View = waitFor { frames(); findViewHolderForAdapterPosition(position)?.itemView }

    private fun RecyclerView.scrollToEnd() {
        // When more pages remain, the last position is the loadmore item; bringing it on screen is
        // how these tests ask for the next page.
        scrollToPosition(adapter!!.itemCount - 1)
        frames()
    }

    /**
     * The count row has no name (a filtered list of 4 items yields 3 names), so this lists only
     * people.
     */
    private fun PeopleFragment.names() = peopleListingListItem.mapNotNull { it.name }

    private fun PeopleFragment.openTab(index: Int) {
        requireView().findViewById<RecyclerView>(R.id.rcvPeopleFilterTabs).row(index).performClick()
        // Waits for the pane's first value and for the pane to be visible, then for the drawer to
        // stop moving, so isDrawerOpen and row lookups see the final state.
        waitFor { mListTabItems.firstOrNull()?.takeIf { rcvPeopleFilterList.visibility == View.VISIBLE } }
        HomeShell.settle(home.drawerLayout!!)
    }

    @Test fun tabsLoadTitledFromTheirKeysAndThePeopleListPages() {
        val screen = openPeople()
        assertEquals(View.VISIBLE, screen.horizontalScrollViewLayout.visibility)
        assertEquals(listOf("Department", "Team", "Badge"), screen.mListTab.map { it.tabTitle })
        val list = requireNotNull(screen.view).findViewById<RecyclerView>(R.id.rcvPeopleListing)
        assertEquals("25 people", (list.row(0) as TextView).text.toString())
        // 22 items are the "25 people" count row, 20 people and the trailing loadmore item; page
        // token 1 names the next page.
        assertEquals(22, screen.peopleListingListItem.size)
        assertEquals("loadmore", screen.peopleListingListItem.last().itemType)
        assertEquals(1, screen.mPeopleListingPageToken)

        list.scrollToEnd()
        // 26 is the count row plus all 25 people; the loadmore item is gone, and the token is null
        // because no page follows.
        waitFor { screen.peopleListingListItem.takeIf { it.size == 26 } }
        assertEquals("Person 25", screen.names().last())
        assertNull(screen.mPeopleListingPageToken)
        assertFalse(screen.isLoading)
        assertTrue(screen.mRefreshLayout.isEnabled)
        assertFalse(screen.mRefreshLayout.isRefreshing)
    }

    @Test fun aTabOpensThePaneOnItsValuesPageByPageAndRowsShowTheChoice() {
        val screen = openPeople()
        screen.openTab(0)
        assertTrue(home.drawerLayout!!.isDrawerOpen(GravityCompat.END))
        assertTrue(home.isPeopleFilterOpened)
        // The pane's first page holds the All entry and the first ten departments, with nextLink 1
        // for the rest.
        assertEquals(listOf("All: Department") + (0..9).map { "Dept %02d".format(it) }, screen.mListTabItems.map { it.label })
        assertEquals("1", screen.nextLink)

        val pane = screen.rcvPeopleFilterList
        // Row 0, All, is the current choice, so only its check is shown, tinted with the brand
        // colour.
        val check = pane.row(0).findViewById<ImageView>(R.id.selectedCheckImageView)
        assertEquals(View.VISIBLE, check.visibility)
        assertEquals(PorterDuffColorFilter(SharedStateHelper.getBrandColorRgb(), PorterDuff.Mode.SRC_ATOP), check.colorFilter)
        assertEquals(View.INVISIBLE, pane.row(1).findViewById<View>(R.id.selectedCheckImageView).visibility)

        pane.scrollToEnd()
        // The second page adds Dept 10 and Dept 11 (11 + 2 = 13), and nextLink becomes null.
        waitFor { screen.mListTabItems.takeIf { it.size == 13 && it.last().label == "Dept 11" } }
        assertNull(screen.nextLink)

        // A drawer search with no match shows the drawer's error text; clearing it restores the
        // 11-item first page.
        home.filterSearchEdit!!.setText("zz")
        waitFor { home.filterErrorText!!.takeIf { it.visibility == View.VISIBLE } }
        assertEquals("No results for zz", home.filterErrorText!!.text.toString())
        home.clearFilterButton!!.performClick()
        waitFor { screen.mListTabItems.takeIf { it.size == 11 && pane.visibility == View.VISIBLE } }

        // The close button, the filter icon and back each change isPeopleFilterOpened together
        // with the drawer.
        home.closeDrawerButton!!.performClick()
        HomeShell.settle(home.drawerLayout!!)
        assertFalse(home.drawerLayout!!.isDrawerOpen(GravityCompat.END))
        assertFalse(home.isPeopleFilterOpened)
        home.findViewById<View>(R.id.filter).performClick()
        HomeShell.settle(home.drawerLayout!!)
        assertTrue(home.isPeopleFilterOpened)
        home.onBackPressed()
        HomeShell.settle(home.drawerLayout!!)
        assertFalse(home.isPeopleFilterOpened)
    }

    @Test fun choosingAValueFiltersThePeopleAndClosesThePane() {
        val screen = openPeople()
        screen.openTab(0)
        // Row 2 is Dept 01 (after All and Dept 00); its 3 people plus the count row give 4 items.
        screen.rcvPeopleFilterList.row(2).performClick()
        waitFor { screen.peopleListingListItem.takeIf { it.size == 4 } }
        assertEquals(listOf("Person 01", "Person 13", "Person 25"), screen.names())
        assertEquals(3, screen.peopleListingListItem[0].totalRecordCount)
        assertEquals("Dept 01", screen.mListTab[0].selectedTitle)
        HomeShell.settle(home.drawerLayout!!)
        assertFalse(home.isPeopleFilterOpened)

        screen.openTab(0)
        // On reopening, the chosen value moves to the top ahead of All, so All is now row 1.
        assertEquals(listOf("Dept 01", "All: Department", "Dept 00", "Dept 02"), screen.mListTabItems.take(4).map { it.label })
        // Tapping All's name text, rather than the whole row, also clears the filter back to the
        // 22-item first page.
        screen.rcvPeopleFilterList.row(1).findViewById<View>(R.id.departmentNameTextView).performClick()
        waitFor { screen.peopleListingListItem.takeIf { it.size == 22 } }
    }

    @Test fun tappingTheCurrentChoiceKeepsIt() {
        val screen = openPeople()
        screen.openTab(0)
        screen.rcvPeopleFilterList.row(2).performClick()
        waitFor { screen.peopleListingListItem.takeIf { it.size == 4 } }
        screen.openTab(0)
        // Row 0 is now the current choice, Dept 01; tapping it again leaves the same three people.
        screen.rcvPeopleFilterList.row(0).performClick()
        waitFor { screen.takeIf { !it.isLoading } }
        assertEquals(listOf("Person 01", "Person 13", "Person 25"), screen.names())
    }

    @Test fun emptyResultsShowTheirTextsAndResetTheRefresh() {
        val screen = openPeople()
        // The unmatched term, including the '<', is quoted back in the no-data text.
        screen.edtPeopleListingSearchBar.setText("zz<")
        waitFor { screen.txtNoData.text.takeIf { it.isNotEmpty() } }
        assertEquals(View.VISIBLE, screen.rlNoDataLayout.visibility)
        assertEquals("No results for zz<", screen.txtNoData.text.toString())

        screen.edtPeopleListingSearchBar.setText("")
        waitFor { screen.peopleListingListItem.takeIf { it.size == 22 } }
        assertEquals(View.GONE, screen.rlNoDataLayout.visibility)
        // With the directory emptied, a direct reload while the spinner is set must show the
        // no-people text, stop the spinner and leave the list empty.
        directory.people.clear()
        screen.mRefreshLayout.isRefreshing = true
        screen.getPeopleFiltered(0L)
        waitFor { screen.txtNoData.text.takeIf { it.toString() == "No people match the search criteria" } }
        assertFalse(screen.mRefreshLayout.isRefreshing)
        assertTrue(screen.peopleListingListItem.isEmpty())
    }

    @Test fun errorsShowTheErrorStateOfTheirList() {
        // Keeps only Person 01 to 05.
        directory.people.subList(5, 25).clear()
        val screen = openPeople()
        // Removing Team from the server after the tabs are shown makes tab 1 show "No results for
        // Team" in the drawer's error text, with the loading layout hidden.
        directory.filters.removeAt(1)
        requireNotNull(screen.view).findViewById<RecyclerView>(R.id.rcvPeopleFilterTabs).row(1).performClick()
        val error = home.filterErrorText!!
        waitFor { error.takeIf { it.visibility == View.VISIBLE } }
        assertEquals("No results for Team", error.text.toString())
        assertEquals(View.GONE, home.filterLoadingLayout!!.visibility)

        screen.openTab(0)
        // With Department removed as well, choosing a value makes the filtered listing show the
        // list's error layout with a 404 in its text.
        directory.filters.removeAt(0)
        screen.rcvPeopleFilterList.row(1).performClick()
        waitFor { screen.rLayoutNodataAvailable.takeIf { it.visibility == View.VISIBLE } }
        assertEquals("Something went wrong", screen.noresultstextview.text.toString())
        assertTrue(screen.noresultstextviewText.text.contains("404"))
    }

    @Test fun aFailedFirstPageOfANewChoiceShowsTheErrorStateOverALongerList() {
        val screen = openPeople()
        screen.openTab(0)
        // The failure comes on the first page of a new choice while the unfiltered list is still
        // shown; the tab still records Dept 01 as its choice.
        directory.filters.removeAt(0)
        screen.rcvPeopleFilterList.row(2).performClick()
        waitFor { screen.rLayoutNodataAvailable.takeIf { it.visibility == View.VISIBLE } }
        assertEquals("Dept 01", screen.mListTab[0].selectedTitle)
    }

    @Test fun refreshEventsReloadTheFiltersAndAnEmptyListHidesTheStrip() {
        val screen = openPeople()
        // Dropping Badge and posting the refresh event rebuilds the strip with two tabs; with no
        // filters left, the whole strip is hidden.
        directory.filters.removeAt(2)
        AppBus.state().post(FilterRefreshEvent())
        waitFor { screen.mListTab.takeIf { it.size == 2 } }
        directory.filters.clear()
        AppBus.state().post(FilterRefreshEvent())
        waitFor { screen.horizontalScrollViewLayout.takeIf { it.visibility == View.GONE } }
    }

    @Test fun aLoggingOutStateChangeLogsOut() {
        openPeople()
        // An event without isLoggingOut leaves home running; only the logging-out event finishes
        // it and starts the sign-in activity.
        AppBus.state().post(StateChangeEvent())
        assertFalse(home.isFinishing)
        AppBus.state().post(StateChangeEvent().apply { isLoggingOut = true })
        assertTrue(home.isFinishing)
        assertEquals(SignInActivity::class.java.name, shadowOf(MainApplication.instance).nextStartedActivity.component!!.className)
    }

    @Test fun escalationArgumentsSelectTheTabAndItsValue() {
        // Location becomes tab 1, which the arguments then select by its key.
        directory.filters.add(1, "location" to "Location")
        home = home()
        val screen = PeopleFragment().apply {
            arguments = Bundle().apply {
                putString("PEOPLE_FILTER_TYPE", "location")
                putString("PEOPLE_FILTER_VALUE", "Paris")
                putString("PEOPLE_FILTER_SUB_VALUE", "Paris, FR")
            }
        }
        // The fragment is shown directly rather than through the bottom navigation, so it carries
        // the arguments set above.
        home.showScreen(screen)
        // 13 items are the count row and the 12 people located in Paris, FR.
        waitFor { screen.peopleListingListItem.takeIf { it.size == 13 } }
        assertEquals(12, screen.peopleListingListItem[0].totalRecordCount)
        val tab = screen.mListTab[1]
        assertTrue(tab.isTabSelected && tab.isFilterSelected)
        assertEquals("Paris", tab.selectedTitle)
        assertTrue(home.isPeopleFilterOpened)
        // The value argument is removed from the bundle once it has been read.
        assertNull(screen.arguments!!.getString("PEOPLE_FILTER_VALUE"))
        assertEquals("Search people by name...", screen.edtPeopleListingSearchBar.hint.toString())
        waitFor { screen.mListTabItems.takeIf { it.size > 2 } }
        // The pane lists the chosen value first, then All: Location.
        assertEquals(listOf("Paris", "All: Location"), screen.mListTabItems.take(2).map { it.label })
    }
}
