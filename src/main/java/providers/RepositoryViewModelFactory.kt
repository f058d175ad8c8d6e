package providers

import androidx.lifecycle.ViewModelProvider

/** Makes the repository view model named name (kind: the caller's use). */
class RepositoryViewModelFactory(val name: String, val kind: Int) : ViewModelProvider.NewInstanceFactory()
