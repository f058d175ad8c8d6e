package app.database;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** The cached tables that DeleteStatements clears: the columns its statements name plus a key. */
public final class CachedTables {
    /**
     * Only a holder of nested types.
     */
    private CachedTables() {
    }

    @Entity(tableName = "NewsletterPollingData")
    public static class NewsletterPollingData {
        /**
         * With autoGenerate, an insert with id 0 lets SQLite assign the next row id, for example
         * 1, then 2, then 3.
         */
        @PrimaryKey(autoGenerate = true) public long id;
        public String newsletterid;
    }

    @Entity(tableName = "survey_alert")
    public static class SurveyAlert {
        /**
         * A second row with the same id collides with the first; the insert's conflict strategy
         * decides whether it replaces the old row, is ignored or fails.
         */
        @PrimaryKey @NonNull public String id = "";
    }

    @Entity(tableName = "survey_alert_popup")
    public static class SurveyAlertPopup {
        @PrimaryKey(autoGenerate = true) public long id;
    }

    @Entity(tableName = "People")
    public static class People {
        @PrimaryKey @NonNull public String peopleId = "";
        public String mediumPhotoUrl;
    }

    @Entity(tableName = "HomeCaching")
    public static class HomeCaching {
        @PrimaryKey(autoGenerate = true) public long id;
        public String type;
    }

    @Entity(tableName = "RecentMentions")
    public static class RecentMentions {
        @PrimaryKey @NonNull public String id = "";
        public String userId;
    }

    @Entity(tableName = "Latest")
    public static class Latest {
        @PrimaryKey(autoGenerate = true) public long id;
        public String siteId;
    }

    @Entity(tableName = "PopularSearchResult")
    public static class PopularSearchResult {
        @PrimaryKey(autoGenerate = true) public long id;
    }

    @Entity(tableName = "Recent_search")
    public static class RecentSearch {
        @PrimaryKey(autoGenerate = true) public long id;
    }

    @Entity(tableName = "FileAttachmentRecentSearches")
    public static class FileAttachmentRecentSearches {
        @PrimaryKey(autoGenerate = true) public long id;
    }

    @Entity(tableName = "RecentTopics")
    public static class RecentTopics {
        @PrimaryKey(autoGenerate = true) public long id;
        public String name;
    }

    @Entity(tableName = "PeopleTabModel")
    public static class PeopleTabModel {
        @PrimaryKey(autoGenerate = true) public long id;
    }

    @Entity(tableName = "HelpFeedback")
    public static class HelpFeedback {
        @PrimaryKey(autoGenerate = true) public long id;
    }

    @Entity(tableName = "ReviewRating")
    public static class ReviewRating {
        /**
         * Keyed by position, so there is one row per position, and shownCount and alreadyRated are
         * tracked per position.
         */
        @PrimaryKey public int position;
        public int shownCount;
        /**
         * The column keeps the field name exactly as written, capital L included.
         */
        public String LastShownDate;
        public boolean alreadyRated;
    }

    @Entity(tableName = "CustomFilterTable")
    public static class CustomFilterTable {
        @PrimaryKey(autoGenerate = true) public long id;
    }

    @Entity(tableName = "awareness_check")
    public static class AwarenessCheck {
        /**
         * Keyed by contentId, so each content item has at most one row.
         */
        @PrimaryKey @NonNull public String contentId = "";
    }
}
