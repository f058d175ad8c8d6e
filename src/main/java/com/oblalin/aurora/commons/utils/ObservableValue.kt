package com.oblalin.aurora.commons.utils

import androidx.lifecycle.MutableLiveData

/** MutableLiveData under the name the survey view model uses. */
typealias ObservableValue<T> = MutableLiveData<T>
