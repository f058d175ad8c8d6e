package com.oblalin.aurora.chat_sdk.activity

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import uikit.bridge

/** A vertical gap of the dimension resource id, in compiled form (explicit composer). */
@Suppress("UNUSED_PARAMETER")
fun dimensionSpacer(id: Int, scope: Composer, modifier: Modifier, composer: Composer) =
    composer.bridge { Spacer(modifier.height(dimensionResource(id))) }
