package com.oblalin.aurora.sfcore.navigation_drawer.A_Home

/** The same error logger under the name the action bus subscription uses. */
typealias k_2 = g_2
