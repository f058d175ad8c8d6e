package factories

import androidx.lifecycle.ViewModelProvider

/** The factory of the screens' view models. */
class ViewModelFactoryProvider {
    val factory: ViewModelProvider.Factory = ViewModelProvider.NewInstanceFactory()
}
