package searchresults;

import java.util.ArrayList;

import peoplesearch.SearchItem;
import sitesearch.SiteItem;

/** The people and site results of one search so far. */
public final class SearchState {
    public final ArrayList<SearchItem> peopleResults = new ArrayList<>();
    public final ArrayList<SiteItem> siteResults = new ArrayList<>();
}
