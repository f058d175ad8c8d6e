package events;

import io.reactivex.subjects.PublishSubject;

/** The zeus screens' bus: true when the profile photo changed. */
public final class ProfileEvents {
    public static final PublishSubject<Boolean> photoUpdates = PublishSubject.create();

    private ProfileEvents() {
    }
}
