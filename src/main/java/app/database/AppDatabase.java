/*
 * Gives the app one Room database, the file "aurora.db", built on the first request and reused
 * after that. Its tables come from the entity list: mostly CachedTables, plus the People tab model
 * from the zeus tables package.
 */
package app.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/** The app's Room database of cached content. */
@Database(entities = {CachedTables.NewsletterPollingData.class, CachedTables.SurveyAlert.class,
        CachedTables.SurveyAlertPopup.class, CachedTables.People.class, CachedTables.HomeCaching.class,
        CachedTables.RecentMentions.class, CachedTables.Latest.class, CachedTables.PopularSearchResult.class,
        CachedTables.RecentSearch.class, CachedTables.FileAttachmentRecentSearches.class,
        CachedTables.RecentTopics.class, com.oblalin.aurora.commons.database.zeus.tables.PeopleTabModel.class, CachedTables.HelpFeedback.class,
        CachedTables.ReviewRating.class, CachedTables.CustomFilterTable.class, CachedTables.AwarenessCheck.class},
        version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;

    // Synchronized, so two threads asking at the same moment cannot each build a database on the
    // same file.
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the database from holding an activity.
            // allowMainThreadQueries lets callers query on the UI thread, which Room otherwise
            // rejects with an exception.
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "aurora.db")
                    .allowMainThreadQueries().build();
        }
        return instance;
    }
}
