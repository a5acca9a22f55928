/*
 * Shows a two-page ViewPager2 filled by WhatsappAdapter, with tabs labelled "Status" and "Saved".
 * It logs an analytics event whenever the Saved page is selected. SplitCompat is installed as the
 * base context attaches, so code and resources from split modules are available to the activity.
 */
package com.calvetec.alldownloader.activity

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.calvetec.alldownloader.R
import com.calvetec.alldownloader.adapter.WhatsappAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.play.core.splitcompat.SplitCompat
import com.google.firebase.analytics.FirebaseAnalytics

class WhatsappActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // Must run in attachBaseContext, before onCreate inflates any layout that may need split
        // resources.
        SplitCompat.install(this)
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_whatsapp)
        var viewPager = findViewById<ViewPager2>(R.id.view_pager)
        var tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        var viewPagerAdapter = WhatsappAdapter(this)
        viewPager.adapter = viewPagerAdapter
        // Gives tabs 0 and 1 their text and icons, and any other position gets neither. Calling
        // attach() builds the tabs and keeps them in sync with the pager.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            when (position) {
                0 -> {
                    tab.text = "Status"
                    // Context.getDrawable(int) exists only from API 21, hence the version check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        tab.icon = getDrawable(R.drawable.ic_camera)
                    }
                }
                1 -> {
                    tab.text = "Saved"
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        tab.icon = getDrawable(R.drawable.ic_saved)
                    }
                }
            }


        }.attach()
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Runs on every selection of page 1, so each return to Saved logs another event.
            override fun onPageSelected(position: Int) {
                when (position) {
                    1 -> {
                        FirebaseAnalytics.getInstance(this@WhatsappActivity)
                            .logEvent("Status_Downloader_Saved", null);
                    }
                }
            }
        })
        // The toolbar back arrow closes the screen.
        findViewById<View>(R.id.ivBack).setOnClickListener {
            finish()
        }
    }







}
