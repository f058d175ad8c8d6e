package com.oblalin.aurora.commons.extensions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.reflect.KClass

/** The owner's view model of the given type, made by factory the first time. */
fun <T : ViewModel> getViewModel(owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory, type: KClass<T>): T =
    ViewModelProvider(owner, factory).get(type.java)
