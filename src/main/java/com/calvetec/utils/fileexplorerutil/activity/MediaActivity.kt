/*
 * Shows a two-tab pager of files and folders for either images or videos, picked by the "type" int
 * extra, and gathers the media that child fragments select so it can be passed to the SDK's share
 * listener. onCreate only sets the toolbar title and looks up views. The pager and tab mediator
 * are built only in permissionGranted. updateSelectedFiles fills the selection state, the send
 * button shares it, and back press clears it and rebuilds the pager.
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

import com.calvetec.utils.fileexplorerutil.FileExplorerSdk
import com.calvetec.utils.fileexplorerutil.R
import com.calvetec.utils.fileexplorerutil.calback.MediaSelectionListener
import com.calvetec.utils.fileexplorerutil.entity.MediaFile
import com.calvetec.utils.fileexplorerutil.entity.SharableMediaFile
import com.calvetec.utils.fileexplorerutil.fragment.FilesFragment
import com.calvetec.utils.fileexplorerutil.fragment.FolderFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class MediaActivity : BaseActivity(), MediaSelectionListener {

    private var myToolbar: Toolbar? = null
    private var textView: TextView? = null
    private var tabLayout: TabLayout? = null
    private var imagesPagerAdapter: ImagePagerAdapter? = null
    private var pager: ViewPager2? = null
    private var tabLayoutMediator: TabLayoutMediator? = null
    private var ivSend: AppCompatImageView? = null
    /**
     * Becomes true on the first updateSelectedFiles call. It stays true even after every item is
     * deselected, until back press resets it.
     */
    private var isSelectionOn = false

    private val tabTitles = arrayOf(
            "Files",
            "Folders",
    )

    var type: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_images)

        myToolbar = findViewById(R.id.my_toolbar)
        setSupportActionBar(myToolbar)
        textView = myToolbar?.findViewById(R.id.tv_toolbar_name)
        tabLayout = findViewById(R.id.tab_layout)

        // A missing extra defaults to 0, so the screen falls back to images.
        type = intent.getIntExtra("type", 0)

        // type 0 shows images, anything else shows videos
        if(type == 0) {
            setToolbar(textView, getString(R.string.images))
        } else {
            setToolbar(textView, getString(R.string.videos))
        }

        ivSend = findViewById(R.id.ivSend)

    }

    /**
     * Toggled by updateSelectedFiles and kept in selection order. The send button converts it as
     * it stands, so an empty list can be shared if every item was deselected.
     */
    private val selectedFiles = ArrayList<MediaFile>()
    override fun onResume() {
        super.onResume()
        // The listener is re-set on each resume. The click handler removes itself first, so
        // further taps do nothing until the next onResume.
        ivSend?.setOnClickListener {
            ivSend?.setOnClickListener(null)
            val shareableFiles = ArrayList<SharableMediaFile>()
            for (file in selectedFiles) {
                shareableFiles.add(SharableMediaFile(file.path, file.name))
            }
            // If no send listener is registered, nothing is shared, but the button stays disabled
            // anyway.
            FileExplorerSdk.onSendListener?.onShareMedia(shareableFiles)
        }
    }

    override fun permissionGranted() {
        imagesPagerAdapter = ImagePagerAdapter(this, type)
        pager = findViewById(R.id.pager)
        // The old mediator is detached before the pager is rebound, so a repeated call, such as
        // the one from onBackPressed, does not leave a stale mediator linked to the tabs.
        tabLayoutMediator?.detach()
        pager?.adapter = imagesPagerAdapter
        // Both views are asserted non-null, so this throws if the layout lacks them. tabTitles
        // must have at least as many entries as the adapter's item count of 2.
        tabLayoutMediator = TabLayoutMediator(tabLayout!!, pager!!) { tab, position ->
            tab.text = tabTitles[position]
            pager?.setCurrentItem(tab.position, true)
        }
        tabLayoutMediator?.attach()
    }


    /**
     * Sets up the action bar and shows the title
     * in the toolbar's text view
     */
    private fun setToolbar(tvToolbarName: TextView?, title: String): ActionBar? {
        val toolbar = supportActionBar
        if (toolbar != null) {
            toolbar.setDisplayHomeAsUpEnabled(true)
            toolbar.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.picker_primary_color)))
            toolbar.setHomeAsUpIndicator(R.drawable.picker_ic_arrow_back)
            toolbar.title = ""
            // A title of "0" shows the storage string instead. The two callers here pass the
            // images or videos resource strings.
            if (title == "0") {
                // Throws if the toolbar text view was not found, but only when an action bar is
                // present.
                tvToolbarName!!.text = getString(R.string.storage)
            } else {
                tvToolbarName!!.text = title
            }
            tvToolbarName.setTextColor(resources.getColor(R.color.tb_text_color))
        }
        return supportActionBar
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Home is handled locally and is still passed on to super.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        if(isSelectionOn) {
            // A new adapter replaces the old one, so fresh fragments are created and the pager is
            // rebuilt without any selection shown.
            permissionGranted()
            isSelectionOn = false
            selectedFiles.clear()
            ivSend?.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Position 0 gives a FilesFragment and any other position gives a FolderFragment, both built
     * for the same type.
     */
    class ImagePagerAdapter(
            activity: FragmentActivity,
            var  type: Int) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int {
            return 2
        }
        override fun createFragment(position: Int): Fragment {
            return if (position == 0) {
                FilesFragment.newInstance(type)
            } else {
                FolderFragment.newInstance(type)
            }
        }
    }

    override fun updateSelectedFiles(mediaFile: MediaFile) {
        isSelectionOn = true
        ivSend?.visibility = View.VISIBLE
        // Equality decides the toggle. For example, selecting A, then B, then A again leaves only
        // [B].
        if(!selectedFiles.contains(mediaFile)) {
            selectedFiles.add(mediaFile)
        } else {
            selectedFiles.remove(mediaFile)
        }
    }

}
