package com.oblalin.aurora.zeus.settings

import com.oblalin.aurora.commons.base.TitleActivity
import com.simpplr.backyard.R

class SettingsActivity : TitleActivity(R.string.settings)
