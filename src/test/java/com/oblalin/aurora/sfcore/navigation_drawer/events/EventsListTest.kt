/*
 * Robolectric tests for the events list, run through the home shell's drawer against the
 * in-process server. Events come in pages of ten, with a trailing null placeholder row while more
 * remain. openEvents seeds server.events, selects the drawer entry, starts the shell activity and
 * waits for the first page. titles and scrollToEnd then read and drive the view model's
 * eventsLiveData. reset clears the server's events and the session cache after each test, so
 * seeded rows and the expired token don't carry into the next test.
 */
package com.oblalin.aurora.sfcore.navigation_drawer.events

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.MainApplication
import cache.SessionCache
import com.oblalin.aurora.sfcore.navigation_drawer.events.ui.EventsListFragment
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.server
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.start
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.waitFor
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.Home_BaseActivity
import com.simpplr.backyard.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import server.EventEndpoints

@RunWith(RobolectricTestRunner::class)
class EventsListTest {
    @After fun reset() {
        server.events.events.clear()
        SessionCache.clear()
    }

    /** Opens the drawer's Events entry as the shell does, with count events on the server. */
    private fun openEvents(count: Int): EventsListFragment {
        (1..count).forEach { server.events.events += EventEndpoints.Event("Event $it", "2027-01-%02d".format(it)) }
        // The drawer must list an Events row before its icon is selected.
        val home = HomeShell.home()
        assertTrue("Events" in HomeShell.drawerRows(home))
        home.selectItem(R.drawable.ic_events)
        // selectItem only records an intent on the application, so the shell activity is started
        // from that intent to host the fragment as the app would.
        val shell = start(Home_BaseActivity::class.java, shadowOf(MainApplication.instance).nextStartedActivity).get()
        val screen = shell.supportFragmentManager.findFragmentById(R.id.fragment_container) as EventsListFragment
        // Blocks until the first page is non-null; the caller's assertions all read that value.
        waitFor { screen.viewModel.eventsLiveData.value }
        return screen
    }

    /**
     * Placeholder loading rows are null entries, so they map to null titles.
     */
    private fun titles(screen: EventsListFragment) = screen.viewModel.eventsLiveData.value!!.map { it?.title }

    /** Scrolls to the list's end, where the loading row asks for the next page, and waits for the answer. */
    private fun scrollToEnd(screen: EventsListFragment) {
        val before = titles(screen)
        val recycler = screen.requireView().findViewById<RecyclerView>(R.id.eventsRecycler)
        // The last position is the placeholder row, and binding it asks for the next page.
        recycler.scrollToPosition(recycler.adapter!!.itemCount - 1)
        // The snapshot taken before scrolling lets the wait end only once the list has actually
        // changed.
        waitFor { titles(screen).takeIf { it != before } }
    }

    /**
     * For example, page(1, 3) is "Event 1", "Event 2", "Event 3".
     */
    private fun page(from: Int, to: Int) = (from..to).map { "Event $it" }

    /**
     * With 25 events, the list holds 10 plus the placeholder, then 20 plus the placeholder, then
     * all 25 with no placeholder, since nothing remains.
     */
    @Test fun pagesLoadAndAppendWithThePlaceholderWhileMoreRemain() {
        val screen = openEvents(25)
        assertEquals(page(1, 10) + null, titles(screen))
        val view = screen.requireView()
        assertEquals(View.GONE, view.findViewById<View>(R.id.eventsSkeleton).visibility)
        val firstRow = view.findViewById<RecyclerView>(R.id.eventsRecycler).getChildAt(0)
        assertEquals("Event 1", firstRow.findViewById<TextView>(R.id.eventTitle).text)
        assertEquals("2027-01-01", firstRow.findViewById<TextView>(R.id.eventDate).text)
        scrollToEnd(screen)
        assertEquals(page(1, 20) + null, titles(screen))
        scrollToEnd(screen)
        assertEquals(page(1, 25), titles(screen))
    }

    @Test fun pullToRefreshReplacesTheListWithTheFirstPage() {
        val screen = openEvents(25)
        scrollToEnd(screen)
        // Inserting at index 0 shifts every event by one, so a true reload gives Event 0 to Event
        // 9 rather than the twenty rows already shown.
        server.events.events.add(0, EventEndpoints.Event("Event 0", "2026-12-31"))
        screen.requireView().findViewById<RecyclerView>(R.id.eventsRecycler).scrollToPosition(0)
        val refresh = screen.requireView().findViewById<SwipeRefreshLayout>(R.id.eventsRefresh)
        refresh.isRefreshing = true
        // Setting isRefreshing does not call the listener, so the private mListener is read by
        // reflection and invoked directly to act as a swipe.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        val before = titles(screen)
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor { titles(screen).takeIf { it != before } }
        assertEquals(page(0, 9) + null, titles(screen))
        assertEquals(false, refresh.isRefreshing)
    }

    /**
     * With zero events the no-data view shows and the list is empty, without a placeholder row.
     */
    @Test fun anEmptyResultShowsTheNoDataState() {
        val screen = openEvents(0)
        assertEquals(View.VISIBLE, screen.requireView().findViewById<View>(R.id.eventsNoData).visibility)
        assertEquals(emptyList<String>(), titles(screen))
    }

    /**
     * The first ten of 15 load with a valid token. The expired token then makes the second page
     * fail with 401, and the placeholder is removed, leaving ten titles.
     */
    @Test fun anErrorReachesErrorThrowableAndDropsThePlaceholder() {
        val screen = openEvents(15)
        SessionCache.accessToken = "expired"
        scrollToEnd(screen)
        assertEquals(401, (screen.viewModel.errorThrowable.value as HttpException).code())
        assertEquals(page(1, 10), titles(screen))
    }

    /**
     * The spinner must stop even when the refresh fails with 401.
     */
    @Test fun aFailedRefreshStopsTheSpinner() {
        val screen = openEvents(5)
        SessionCache.accessToken = "expired"
        val refresh = screen.requireView().findViewById<SwipeRefreshLayout>(R.id.eventsRefresh)
        refresh.isRefreshing = true
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor { screen.viewModel.errorThrowable.value }
        assertEquals(false, refresh.isRefreshing)
    }
}
