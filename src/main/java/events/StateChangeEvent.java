package events;

/** Posted on the state bus (w_2.M()) when a screen goes back to an earlier state. */
public class StateChangeEvent {
    public boolean changed;
}
