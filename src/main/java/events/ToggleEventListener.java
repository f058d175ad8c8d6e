/*
 * Receives each ToggleEvent. It has one method, so a lambda can implement it.
 */
package events;

public interface ToggleEventListener {
    void onEvent(ToggleEvent event);
}
