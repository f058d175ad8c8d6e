package com.oblalin.aurora.zeus.navigation_drawer.People

import com.oblalin.aurora.commons.base.BaseCommonFragment
import com.simpplr.backyard.R

class PeopleFragment : BaseCommonFragment() {
    override fun title() = getString(R.string.tab_people)
}
