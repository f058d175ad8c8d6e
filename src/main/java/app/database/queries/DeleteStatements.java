/*
 * Supplies the SQL text for one Room shared statement, picked by an index fixed at construction.
 * Room calls createQuery when it compiles the statement and reuses that compiled form across
 * acquire and release, so one instance always runs the same SQL. Most entries are DELETEs that
 * clear a whole table or remove the rows matching one bound value. A few are UPDATEs on People and
 * ReviewRating.
 */
package app.database.queries;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteStatements extends SharedSQLiteStatement {
    /**
     * Chooses the SQL. Values 0 to 27 map to the listed statements, and any other value, including
     * a negative one, gives the awareness_check delete by contentId.
     */
    public final int statementIndex;

    public DeleteStatements(RoomDatabase database, int statementIndex) {
        super(database);
        this.statementIndex = statementIndex;
    }

    @Override
    public final String createQuery() {
        switch (statementIndex) {
            case 0:
                return "DELETE FROM NewsletterPollingData";
            case 1:
                // Index 1 returns the same text as index 6, and index 0 the same as index 5, so
                // each pair runs an identical delete.
                return "DELETE FROM NewsletterPollingData WHERE newsletterid = ?";
            case 2:
                return "DELETE FROM survey_alert";
            case 3:
                return "DELETE FROM survey_alert_popup";
            case 4:
                return "DELETE FROM survey_alert WHERE id = ?";
            case 5:
                return "DELETE FROM NewsletterPollingData";
            case 6:
                return "DELETE FROM NewsletterPollingData WHERE newsletterid = ?";
            case 7:
                return "Update People SET mediumPhotoUrl = ?  WHERE peopleId = ?";
            case 8:
                return "DELETE FROM People";
            case 9:
                return "DELETE FROM HomeCaching";
            case 10:
                return "DELETE FROM HomeCaching where type LIKE  ? ";
            case 11:
                // In SQLite, LIKE ignores ASCII letter case and treats % and _ in the bound value
                // as wildcards. Binding "u1" here removes rows whose userId is "u1" or "U1".
                return "DELETE FROM RecentMentions where userId LIKE  ? ";
            case 12:
                return "DELETE FROM Latest where siteId LIKE  ? ";
            case 13:
                return "DELETE FROM PopularSearchResult";
            case 14:
                return "DELETE FROM Recent_search";
            case 15:
                return "DELETE FROM FileAttachmentRecentSearches";
            case 16:
                return "Delete FROM People where peopleId LIKE  ?";
            case 17:
                return "DELETE FROM RecentMentions where id LIKE  ? ";
            case 18:
                return "DELETE FROM RecentTopics where name LIKE  ? ";
            case 19:
                return "DELETE FROM RecentMentions";
            case 20:
                return "DELETE FROM RecentTopics";
            case 21:
                return "DELETE FROM PeopleTabModel";
            case 22:
                return "DELETE FROM HelpFeedback";
            case 23:
                // These three updates change only the ReviewRating row whose position is 0, and
                // each binds one new value.
                return "Update ReviewRating SET shownCount = ?  WHERE position = 0";
            case 24:
                return "Update ReviewRating SET LastShownDate = ?  WHERE position = 0";
            case 25:
                return "Update ReviewRating SET alreadyRated = ? WHERE position = 0";
            case 26:
                return "DELETE FROM ReviewRating";
            case 27:
                return "DELETE FROM CustomFilterTable";
            default:
                return "DELETE FROM awareness_check where contentId =?";
        }
    }
}
