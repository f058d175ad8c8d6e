package androidx.core.app;

import android.app.NotificationManager;
import android.content.Context;

/** The app's own handle on the system's notification manager. */
public final class z_2 {
    public final NotificationManager a;

    public z_2(Context context) {
        a = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
