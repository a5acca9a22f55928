/*
 * Lists the files found directly inside a folder named after the app on external storage and sorts
 * them into six groups by file extension. It shows each group on its own page of a tabbed pager.
 * onCreate binds the views, then a coroutine scans the folder, fills the six list fields, adds six
 * tabs and sets an adapter of six HistoryListFragment pages in the same order, so tab position n
 * maps to page n. Two listeners keep the selected tab and the current pager page in step.
 */
package com.calvetec.shareme.activity

import android.os.Bundle
import android.os.Environment
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.calvetec.shareme.R
import com.calvetec.shareme.adapter.HistoryPagerAdapter
import com.calvetec.shareme.fragment.HistoryListFragment
import com.calvetec.shareme.model.HistoryModel
import com.calvetec.shareme.util.SharableFiles
import com.google.android.material.tabs.TabLayout
import java.io.File
import java.text.SimpleDateFormat
import kotlinx.coroutines.launch

class ReceiveHistoryActivity : BasicActivity(){

    var tabLayout: TabLayout? = null
    private var backHistory: ImageView? = null
    var vpHistory: ViewPager2? = null
    /**
     * One list per tab, filled only by the folder scan below and handed to the page at the
     * matching index.
     */
    private val appList = ArrayList<HistoryModel>()
    private val imageList = ArrayList<HistoryModel>()
    private val videoList = ArrayList<HistoryModel>()
    private val musicList= ArrayList<HistoryModel>()
    private val docsList = ArrayList<HistoryModel>()
    private val otherList = ArrayList<HistoryModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_receive_history)
        tabLayout = findViewById(R.id.tabLayout)
        vpHistory = findViewById(R.id.vpHistory)
        backHistory = findViewById(R.id.backHistory)
        backHistory?.setOnClickListener{
            finish()
        }
        // The pattern gives the abbreviated month, the unpadded day, a literal apostrophe (the
        // doubled quote) and the two-digit year.
        val simpleDateFormat=SimpleDateFormat("MMM d, ''yy")
        // The work runs in lifecycleScope, so it is cancelled if the activity is destroyed first,
        // and tabs and pages are added only after the scan has finished.
        lifecycleScope.launch {
            val root: String = Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name)
            // listFiles returns null when the folder is missing or unreadable; the ?. call then
            // skips the scan, and all six tabs are still built with empty lists.
            val files = File(root).listFiles()
            files?.forEach {
                // Subfolders are skipped, not searched, so only files at the top level of the
                // folder are listed.
                if (!it.isDirectory){
                    val historyModel =  HistoryModel(
                        name = it.name,
                        ext = it.extension,
                        path = it.absolutePath,
                        size = it.length(),
                        date = it.lastModified(),
                        dateString = simpleDateFormat.format(it.lastModified()),
                        mimeType = SharableFiles.getMimeType(it)
                    )
                    // The match is exact and case-sensitive on the text after the last dot, so
                    // "photo.JPG" or a file with no extension ends up in otherList.
                    when (it.extension) {
                        "avi", "flv", "mp4", "mov", "wmv", "mkv" -> {
                            videoList.add(historyModel)
                        }
                        "jpg", "png", "jpeg", "webp" -> {
                            imageList.add(historyModel)
                        }
                        "mpc", "mp3", "msv" -> {
                            musicList.add(historyModel)
                        }
                        "apk" -> {
                            appList.add(historyModel)
                        }
                        "docx","txt","odt","pdf","sql","xlsx","xls","ppt","pptx","csv","psd" -> {
                            docsList.add(historyModel)
                        }
                        else -> {
                            otherList.add(historyModel)
                        }
                    }
                }
            }

            // Tabs go in the order Image, Video, Application, Music, Documents, Others; tabs and
            // pages are linked only by index, so this order must match the fragment list below.
            tabLayout?.apply {
                newTab().apply {
                    text = getString(R.string.text_image)
                }.also {
                    addTab(it)
                }

                newTab().apply {
                    text = getString(R.string.text_video)
                }.also {
                    addTab(it)
                }

                newTab().apply {
                    text = getString(R.string.text_application)
                }.also {
                    addTab(it)
                }

                newTab().apply {
                    text = getString(R.string.me_music)
                }.also {
                    addTab(it)
                }

                newTab().apply {
                    text = getString(R.string.text_documents)
                }.also {
                    addTab(it)
                }

                newTab().apply {
                    text = "Others"
                }.also {
                    addTab(it)
                }
            }

            vpHistory?.apply {
                // Same order as the tabs: index 2 holds the apk list and index 5 the unmatched
                // files.
                val fragments = ArrayList<Fragment>().apply{
                    add(HistoryListFragment().newInstance("Image", imageList))
                    add(HistoryListFragment().newInstance("Video", videoList))
                    add(HistoryListFragment().newInstance("APKs", appList))
                    add(HistoryListFragment().newInstance("Music", musicList))
                    add(HistoryListFragment().newInstance("Documents", docsList))
                    add(HistoryListFragment().newInstance("Others", otherList))
                }
                adapter = HistoryPagerAdapter(this@ReceiveHistoryActivity, fragments)
            }

            tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A null tab falls back to page 0.
                    vpHistory!!.currentItem = tab?.position ?: 0
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })

            vpHistory?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Selecting a tab that is already selected fires onTabReselected, which is
                    // empty, so the tab-to-page-to-tab round trip stops after one pass.
                    tabLayout?.selectTab(tabLayout?.getTabAt(position))
                }
            })
        }

    }
}
