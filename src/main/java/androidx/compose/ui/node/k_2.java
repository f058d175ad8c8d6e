package androidx.compose.ui.node;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

/** The app's view model lookup (not part of Compose). */
public final class k_2 {
    private k_2() {
    }

    /** A provider of owner's view models, made by factory. */
    public static ViewModelProvider N0(ViewModelStoreOwner owner, ViewModelProvider.Factory factory) {
        return new ViewModelProvider(owner, factory);
    }
}
