/*
 * Hosts a three-page ViewPager2 (home, recent files, a "me" list) tied to a bottom navigation bar
 * so each drives the other. Swiping selects the matching menu item, and tapping a menu item logs a
 * NaviClick event and jumps the pager without animation. The recent-files page receives this
 * fragment as its OnBottomBarListener and can hide or show the bar through onChangeBottomBar.
 * initViewPager runs on every onCreateView and rebuilds the page list each time.
 */
package com.calvetec.shareme.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.calvetec.shareme.R
import com.calvetec.shareme.adapter.HomePagerAdapter
import com.calvetec.shareme.databinding.FragmentHomeAcbBinding
import com.calvetec.utils.fileexplorerutil.calback.OnBottomBarListener
import com.calvetec.utils.fileexplorerutil.fragment.RecentFilesFragment
import com.google.firebase.analytics.FirebaseAnalytics

import java.util.ArrayList

class HomeFragmentAcb:Fragment(),OnBottomBarListener {

    private lateinit var binding: FragmentHomeAcbBinding
    /**
     * Insertion order fixes the page positions 0, 1 and 2 that getItemId and the item-selected
     * listener hardcode.
     */
    private val fragmentList = ArrayList<Fragment>()
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var adapter: HomePagerAdapter
    private var flag=true


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentHomeAcbBinding.bind(inflater.inflate(R.layout.fragment_home_acb, container, false))
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())

        initViewPager()

        return binding.root
    }

    private fun initViewPager(){

        // Cleared first so that recreating the view does not append a second set of three pages.
        fragmentList.clear()
        fragmentList.add(HomeScreenAcbFragment())
        fragmentList.add(RecentFilesFragment.newInstance(this))
        fragmentList.add(MeListFragment())

        adapter = HomePagerAdapter(requireActivity(),fragmentList)

        binding.layoutHomeViewPager.adapter=adapter
        binding.layoutHomeViewPager.isUserInputEnabled=true
        // With three pages and a limit of 3, every page stays within range of the current one, so
        // none is dropped after it is created.
        binding.layoutHomeViewPager.offscreenPageLimit=3

        binding.layoutHomeViewPager.registerOnPageChangeCallback(object:
            ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                // Every page selection updates the bottom bar. Setting selectedItemId also runs
                // the item-selected listener, which moves the pager and logs NaviClick; flag keeps
                // a selection made from inside that call from re-entering here.
                if(flag) {
                    flag = false
                    binding.layoutHomeBottomNavigationView.selectedItemId=getItemId(position)
                    flag = true
                }
            }
        })

        binding.layoutHomeBottomNavigationView.setOnNavigationItemSelectedListener{ menuItem ->
            try {
                Log.d("HereReaches", "${menuItem.title} ${menuItem.itemId}")
                val bundle = Bundle()
                bundle.putString("page", menuItem.title.toString())
                firebaseAnalytics.logEvent("NaviClick", bundle)
                val menuItemFiles= binding.layoutHomeBottomNavigationView.menu.getItem(1)
                // Maps menu ids to pages: files goes to page 1, profile to page 2, and any other
                // id, including homeScreen, to page 0.
                when (menuItem.itemId) {
                    R.id.files -> {
                        // Passing false jumps straight to the page with no smooth-scroll
                        // animation.
                        binding.layoutHomeViewPager.setCurrentItem(1,false)
                    }
                    // The third fragment's onResume is called directly before switching, so its
                    // code runs on every tap of this item and not only on lifecycle changes.
                    R.id.profile -> {
                        (fragmentList[2]).onResume()
                        binding.layoutHomeViewPager.setCurrentItem(2, false)
                    }
                    else -> {
                        binding.layoutHomeViewPager.setCurrentItem(0, false)
                    }
                }
            } catch (e: Exception) {
                // Errors are only printed, and the listener still returns true, so the tapped item
                // is shown as selected even if the page switch failed.
                e.printStackTrace()
            }
            true
        }

        // A null tint list draws the menu icons in their own colours instead of a uniform tint.
        binding.layoutHomeBottomNavigationView.itemIconTintList = null

    }

    /**
     * Inverse of the listener's mapping, for example position 1 gives R.id.files, while any
     * position other than 1 or 2 gives homeScreen.
     */
    private fun getItemId(i:Int):Int{
        return when(i){
            1->R.id.files
            2->R.id.profile
            else->R.id.homeScreen
        }
    }

    /**
     * A true value sets the bar to GONE, which removes it from layout rather than leaving blank
     * space, and false makes it visible again.
     */
    override fun onChangeBottomBar(hide: Boolean) {
        // If this is called before onCreateView, reading the unassigned binding throws, and the
        // exception is caught and printed.
        try {
            if (hide)
                binding.layoutHomeBottomNavigationView.visibility=View.GONE
            else
                binding.layoutHomeBottomNavigationView.visibility=View.VISIBLE
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}
