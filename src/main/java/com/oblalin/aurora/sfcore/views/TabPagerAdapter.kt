package com.oblalin.aurora.sfcore.views

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/** Pages of a tab strip: fragments[i] under titles[i]; mode is the pager behaviour it was made with. */
class TabPagerAdapter(manager: FragmentManager, @JvmField val mode: Int) : FragmentStatePagerAdapter(manager, mode) {
    @JvmField
    val fragments = ArrayList<Fragment>()

    @JvmField
    val titles = ArrayList<String>()

    override fun getItem(position: Int) = fragments[position]

    override fun getCount() = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
