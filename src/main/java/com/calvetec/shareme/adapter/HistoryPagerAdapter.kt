/*
 * Feeds a ViewPager2 from a caller-supplied fragment list: the page count is the list size, and
 * each page is the list's fragment at that index.
 */
package com.calvetec.shareme.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class HistoryPagerAdapter(
    fragmentActivity: FragmentActivity,
    var fragmentList: ArrayList<Fragment>
) : FragmentStateAdapter(fragmentActivity){
    override fun getItemCount(): Int {
        return fragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }
}
