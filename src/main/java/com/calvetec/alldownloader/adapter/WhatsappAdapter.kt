/*
 * Feeds a two-page ViewPager2 with WhatsappStatusFragment pages. Position 1 gets "Saved", and
 * position 0, like any other position, gets "Status".
 */
package com.calvetec.alldownloader.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.calvetec.alldownloader.fragment.WhatsappStatusFragment

class WhatsappAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {


    override fun createFragment(position: Int): Fragment {
        return if (position == 1) {
           WhatsappStatusFragment.newInstance("Saved")
        } else {
            WhatsappStatusFragment.newInstance("Status")
        }
    }

    override fun getItemCount(): Int {
        return 2
    }

}
