package events;

import io.reactivex.subjects.PublishSubject;

/** The sfcore screens' bus: true when the profile photo changed. */
public final class EventBus {
    public static final PublishSubject<Object> subject = PublishSubject.create();
    private static final EventBus INSTANCE = new EventBus();

    public static EventBus getInstance() {
        return INSTANCE;
    }
}
