package com.oblalin.aurora.sfcore.navigation_drawer.A_Home

import com.oblalin.aurora.commons.base.TitleActivity
import com.simpplr.backyard.R

/** The sfcore detail screens; "contentType" SelfProfile is the user's own profile. */
class DetailActivity_All : TitleActivity(R.string.my_profile)
