/*
 * Pages a ViewPager2 through a caller-supplied fragment list, one page per entry. getFragments
 * hands back that same list so callers can reach the page fragments.
 */
package com.calvetec.shareme.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class HomePagerAdapter(
    fragmentActivity: FragmentActivity,
    var fragmentList: ArrayList<Fragment>
) : FragmentStateAdapter(fragmentActivity){

    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    fun getFragments() : ArrayList<Fragment>
    {
        return fragmentList
    }
}
