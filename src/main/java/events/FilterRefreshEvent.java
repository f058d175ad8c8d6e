package events;

/** Asks the People screen to reload its filters. */
public class FilterRefreshEvent {
}
