/*
 * Runs each statement that DeleteStatements holds, chosen by an integer index, against a fresh
 * in-memory Room database and checks how many rows it changes. The test first seeds the app tables
 * with raw SQL. It then calls run once per index; some later checks depend on rows an earlier
 * index already removed. For the statements that update instead of delete, query reads the changed
 * column back.
 */
package app.database

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import app.database.queries.DeleteStatements
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeleteStatementsTest {
    /**
     * Each test instance builds its own in-memory database, so no rows carry over between tests;
     * main-thread queries are allowed because the statements run on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries().build()
    /**
     * A getter, so each use fetches the writable database from the open helper again and never
     * holds a stale handle.
     */
    private val sql get() = db.openHelper.writableDatabase

    @After fun close() = db.close()

    /**
     * Binds args by position starting at 1, as SQLite binding is 1-based. A Long goes through
     * bindLong and anything else is cast to String, so another type throws ClassCastException. The
     * statement is released in finally even when execution throws, and the return value is the
     * number of rows changed.
     */
    private fun run(index: Int, vararg args: Any): Int {
        val statements = DeleteStatements(db, index)
        val statement = statements.acquire()
        args.forEachIndexed { i, a -> if (a is Long) statement.bindLong(i + 1, a) else statement.bindString(i + 1, a as String) }
        try {
            return statement.executeUpdateDelete()
        } finally {
            statements.release(statement)
        }
    }

    /**
     * The result of moveToFirst is not checked, so an empty result fails at getString instead of
     * returning null.
     */
    private fun query(q: String): String = sql.query(q).use { it.moveToFirst(); it.getString(0) }

    @Test fun everyStatementRunsOnTheAppTables() {
        listOf(
            "INSERT INTO NewsletterPollingData(newsletterid) VALUES ('n1'), ('n2')",
            "INSERT INTO survey_alert(id) VALUES ('a1'), ('a2')",
            "INSERT INTO survey_alert_popup(id) VALUES (1)",
            "INSERT INTO People(peopleId, mediumPhotoUrl) VALUES ('p1', 'old'), ('p2', 'old')",
            "INSERT INTO HomeCaching(type) VALUES ('feed'), ('sites')",
            "INSERT INTO RecentMentions(id, userId) VALUES ('m1', 'u1'), ('m2', 'u2'), ('m3', 'u3')",
            "INSERT INTO Latest(siteId) VALUES ('s1'), ('s2')",
            "INSERT INTO PopularSearchResult(id) VALUES (1)",
            "INSERT INTO Recent_search(id) VALUES (1)",
            "INSERT INTO FileAttachmentRecentSearches(id) VALUES (1)",
            "INSERT INTO RecentTopics(name) VALUES ('t1'), ('t2')",
            "INSERT INTO PeopleTabModel(id) VALUES (1)",
            "INSERT INTO HelpFeedback(id) VALUES (1)",
            "INSERT INTO ReviewRating(position, shownCount, alreadyRated) VALUES (0, 0, 0), (1, 0, 0)",
            "INSERT INTO CustomFilterTable(id) VALUES (1)",
            "INSERT INTO awareness_check(contentId) VALUES ('c1'), ('c2')",
        ).forEach { sql.execSQL(it) }

        assertEquals(1, run(1, "n1"))
        // Index 6 is given the same key that index 1 just removed and is expected to change
        // nothing.
        assertEquals(0, run(6, "n1"))
        assertEquals(1, run(0))
        // Index 5 takes no arguments and is expected to match no row at this point.
        assertEquals(0, run(5))
        assertEquals(1, run(4, "a1"))
        assertEquals(1, run(2))
        assertEquals(1, run(3))
        // Index 7 updates rather than deletes: the first argument is the new mediumPhotoUrl and
        // the second picks the person, and the following query reads the value back.
        assertEquals(1, run(7, "new", "p1"))
        assertEquals("new", query("SELECT mediumPhotoUrl FROM People WHERE peopleId = 'p1'"))
        assertEquals(1, run(16, "p2"))
        assertEquals(1, run(8))
        assertEquals(1, run(10, "feed"))
        assertEquals(1, run(9))
        assertEquals(1, run(11, "u1"))
        assertEquals(1, run(17, "m2"))
        assertEquals(1, run(19))
        assertEquals(1, run(12, "s1"))
        assertEquals(1, run(13))
        assertEquals(1, run(14))
        assertEquals(1, run(15))
        assertEquals(1, run(18, "t1"))
        assertEquals(1, run(20))
        assertEquals(1, run(21))
        assertEquals(1, run(22))
        // Indices 23, 24 and 25 each set one ReviewRating column and match only one of the two
        // seeded rows; the concatenating query then checks all three values on position 0 at once.
        assertEquals(1, run(23, 5L))
        assertEquals(1, run(24, "2026-12-16"))
        assertEquals(1, run(25, 1L))
        assertEquals("5|2026-12-16|1", query("SELECT shownCount || '|' || LastShownDate || '|' || alreadyRated FROM ReviewRating WHERE position = 0"))
        // Index 26 is the only one expected to change two rows.
        assertEquals(2, run(26))
        assertEquals(1, run(27))
        assertEquals(1, run(28, "c1"))
        // A negative index is still accepted and removes the row bound by its key.
        assertEquals(1, run(-1, "c2"))
    }
}
