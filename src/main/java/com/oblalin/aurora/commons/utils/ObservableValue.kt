package com.oblalin.aurora.commons.utils

import androidx.lifecycle.k0_2

/** The app's MutableLiveData (k0_2) under the name the survey view model uses. */
typealias ObservableValue<T> = k0_2<T>
