/*
 * Wraps the given context in a ContextProvider at construction and returns it from zza, the
 * interface method the update library calls.
 */
package support;

import android.content.Context;

import com.google.android.play.core.appupdate.internal.zzaf;

/** Provides the application context to the update client's provider. */
public final class ContextModule implements zzaf {
    public final ContextProvider contextProvider;

    public ContextModule(Context context) {
        this.contextProvider = new ContextProvider(context);
    }

    @Override
    public Object zza() {
        // Returns the context given to the constructor on every call.
        return contextProvider.context;
    }

    public static final class ContextProvider {
        public final Context context;

        ContextProvider(Context context) {
            this.context = context;
        }
    }
}
