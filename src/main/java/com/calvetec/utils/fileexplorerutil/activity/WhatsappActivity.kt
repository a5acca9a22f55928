/*
 * Shows WhatsApp media folders as seven swipeable tabs and lets the user pick files to hand to the
 * SDK's send listener. onCreate only wires the toolbar, tab layout and send icon; the pager, its
 * adapter and the TabLayoutMediator are built only when permissionGranted runs. Fragments report
 * taps through updateSelectedFiles, which toggles files in selectedFiles and shows the send icon.
 * The send icon converts the selection to SharableMediaFile objects for
 * FileExplorerSdk.onSendListener. Back while selecting rebuilds the tabs and clears the selection
 * instead of leaving the screen.
 */
package com.calvetec.utils.fileexplorerutil.activity

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.calvetec.utils.fileexplorerutil.AppConstant
import com.calvetec.utils.fileexplorerutil.FileExplorerSdk
import com.calvetec.utils.fileexplorerutil.R
import com.calvetec.utils.fileexplorerutil.calback.MediaSelectionListener
import com.calvetec.utils.fileexplorerutil.entity.MediaFile
import com.calvetec.utils.fileexplorerutil.entity.SharableMediaFile
import com.calvetec.utils.fileexplorerutil.fragment.StatusFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class WhatsappActivity : BaseActivity(), MediaSelectionListener {
    private var textView: TextView? = null
    private var myToolbar: Toolbar? = null
    private var pager: ViewPager2? = null
    private var tabLayout: TabLayout? = null
    private var whatsappPagerAdapter: WhatsappPagerAdapter? = null
    private var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * Indexed by tab position and must line up with the adapter's paths and types arrays; position
     * 6 is "Voice Notes" and "WhatsApp Voice Notes/".
     */
    private var tabTitles = arrayOf<String>(
        "Status", "Images", "Videos", "Documents",
        "Gifs", "Audios", "Voice Notes"
    )
    private var ivSend: AppCompatImageView? = null
    /**
     * Current selection in tap order; toggled by updateSelectedFiles and emptied on back.
     */
    private val selectedFiles: ArrayList<MediaFile> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_whats_app)
        myToolbar = findViewById(R.id.my_toolbar)
        setSupportActionBar(myToolbar)
        textView = myToolbar?.findViewById(R.id.tv_toolbar_name)
        tabLayout = findViewById(R.id.tab_layout)
        ivSend = findViewById(R.id.ivSend)
        setToolbar(textView, getString(R.string.whatsapp))
    }

    override fun onResume() {
        super.onResume()
        // Installed in onResume and cleared by its own first click, so further taps do nothing
        // until the activity resumes again.
        ivSend?.setOnClickListener {
            ivSend?.setOnClickListener(null)
            // Only the path and name of each selected file are passed on.
            val sharableMediaFiles = ArrayList<SharableMediaFile>()
            for (file: MediaFile in selectedFiles) {
                sharableMediaFiles.add(SharableMediaFile(file.path, file.name))
            }
            // With no listener registered on FileExplorerSdk, nothing is sent, and the icon stays
            // inert until the next onResume.
            FileExplorerSdk.onSendListener?.onShareMedia(sharableMediaFiles)
        }
    }

    /**
     * Builds a fresh adapter each call, so tab fragments are recreated; onBackPressed calls it to
     * rebuild the tabs when leaving selection mode.
     */
    override fun permissionGranted() {
        try {
            whatsappPagerAdapter = WhatsappPagerAdapter(this)
            pager = findViewById(R.id.pager)
            pager?.adapter = whatsappPagerAdapter
            if (tabLayout != null && pager != null) {
                // Detaching any earlier mediator first keeps two mediators from driving the same
                // TabLayout when this runs again.
                tabLayoutMediator?.detach()
                tabLayoutMediator = TabLayoutMediator(
                    (tabLayout)!!, (pager!!)
                ) { tab: TabLayout.Tab, position: Int ->
                    tab.text = (tabTitles.get(position))
                    pager?.setCurrentItem(tab.position, true)
                }.also { it.attach() }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Title "0" is replaced by the storage string. textView must be non-null whenever an action
     * bar exists, or the assertions throw. Returns the action bar, or null when there is none.
     */
    private fun setToolbar(textView: TextView?, title: String): ActionBar? {
        val ab = supportActionBar
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true)
            ab.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.picker_primary_color)))
            ab.setHomeAsUpIndicator(R.drawable.picker_ic_arrow_back)
            // Clears the built-in title so only the custom TextView's text shows.
            ab.title = ""
            if (title == "0") {
                textView!!.text = getString(R.string.storage)
            } else {
                textView!!.text = title
            }
            (textView)!!.setTextColor(resources.getColor(R.color.tb_text_color))
        }
        return ab
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        // Home is handled above but still falls through to super, whose result is returned.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        if (isSelectionOn) {
            permissionGranted()
            isSelectionOn = false
            selectedFiles.clear()
            ivSend?.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Set by the first file tap and reset only in onBackPressed; it stays true even if toggling
     * empties selectedFiles.
     */
    private var isSelectionOn = false
    override fun updateSelectedFiles(mediaFile: MediaFile) {
        isSelectionOn = true
        ivSend?.visibility = View.VISIBLE
        // Toggling relies on MediaFile equality: tapping the same file twice adds it, then removes
        // it.
        if (!selectedFiles.contains(mediaFile)) {
            selectedFiles.add(mediaFile)
        } else {
            selectedFiles.remove(mediaFile)
        }
    }

    /**
     * Maps each tab position to a WhatsApp subfolder and a file-type code for StatusFragment.
     */
    class WhatsappPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        private val paths = arrayOf(
            ".Statuses/",
            "WhatsApp Images/",
            "WhatsApp Video/",
            "WhatsApp Documents/",
            "WhatsApp Animated Gifs/",
            "WhatsApp Audio/",
            "WhatsApp Voice Notes/"
        )
        /**
         * Type codes handed to StatusFragment; the statuses tab uses IMAGE_FILE and the gifs tab
         * uses VIDEO_FILE.
         */
        private var IMAGE_FILE = 0
        private var VIDEO_FILE = 1
        private var DOCUMENT_FILE = 2
        private var AUDIO_FILE = 3
        private val types = arrayOf(
            IMAGE_FILE,
            IMAGE_FILE,
            VIDEO_FILE,
            DOCUMENT_FILE,
            VIDEO_FILE,
            AUDIO_FILE,
            AUDIO_FILE
        )

        /**
         * Position 2, for example, yields WHATSAPP_BASE_PATH + "WhatsApp Video/", the same
         * subfolder under WHATSAPP_BASE_PATH_SCOPED, and type 1.
         */
        override fun createFragment(position: Int): Fragment {
            // Return a NEW fragment instance in createFragment(int)
            return StatusFragment.newInstance(
                AppConstant.WHATSAPP_BASE_PATH.plus(paths[position]),
                AppConstant.WHATSAPP_BASE_PATH_SCOPED.plus(paths[position]),
                types[position]
            )
        }

        /**
         * The tab count comes from paths, so tabTitles and types need at least as many entries.
         */
        override fun getItemCount(): Int {
            return paths.size
        }
    }
}
