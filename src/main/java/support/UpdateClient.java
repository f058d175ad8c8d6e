package support;

import android.content.Context;

/** Checks for and starts in-app updates of this app. */
public final class UpdateClient {
    public final Context context;
    public final UpdateSource source;

    public UpdateClient(Context context, UpdateSource source) {
        this.context = context;
        this.source = source;
    }
}
