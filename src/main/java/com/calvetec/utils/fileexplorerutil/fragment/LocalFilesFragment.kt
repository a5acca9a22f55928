/*
 * Shows a four-column grid of local file categories, each with a count. onViewCreated fills eight
 * fixed entries: some take counts from NewFileUtils straight away and four start as "loading...".
 * The listener registered in onCreateView later replaces those four by their adapter position. A
 * native ad is loaded below the grid unless the stored premium flag is set, and onResume hides it
 * once that flag becomes true.
 */
package com.calvetec.utils.fileexplorerutil.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

import com.calvetec.adutils.AdSdk
import com.calvetec.adutils.DynamicsAds
import com.calvetec.utils.fileexplorerutil.FileExplorerSdk
import com.calvetec.utils.fileexplorerutil.R
import com.calvetec.utils.fileexplorerutil.adapter.FilesTabAdapter
import com.calvetec.utils.fileexplorerutil.calback.GetLocalFilesListener
import com.calvetec.utils.fileexplorerutil.databinding.FragmentLocalFilesBinding
import com.calvetec.utils.fileexplorerutil.model.RecentFilesModel
import com.calvetec.utils.fileexplorerutil.model.Shareable
import com.calvetec.utils.fileexplorerutil.utils.NewFileUtils

class LocalFilesFragment : Fragment(R.layout.fragment_local_files) {

    private var itemFiles = java.util.ArrayList<RecentFilesModel>()
    var adapter : FilesTabAdapter? = null
    private var binding: FragmentLocalFilesBinding? = null
    var fetchedFiles = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView asks NewFileUtils for file types and before onViewCreated reads
        // its counts.
        NewFileUtils.initialise(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentLocalFilesBinding.inflate(layoutInflater,container,false)
        // Each callback writes into a fixed adapter position that must match the order of
        // itemFiles: 1 Videos, 2 Images, 3 Music, 4 Apps. The updates go through adapter?., which
        // is set only in onViewCreated. Documents and archives have no tile in this grid, so their
        // callbacks do nothing.
        NewFileUtils.getFileTypes("LocalFilesFragment", object : GetLocalFilesListener{
            override fun getDocuments(documentFiles: ArrayList<Shareable>) {
            }

            override fun getApps(appFiles: ArrayList<Shareable>) {
                // fetchedFiles is public and becomes true only once the app list has arrived.
                fetchedFiles = true
                adapter?.updateItem(4,appFiles.size.toString())
            }

            override fun getArchives(archiveFiles: ArrayList<Shareable>) {
            }

            override fun getImageCount(count: Int) {
                adapter?.updateItem(2,count.toString())
            }

            override fun getVideosCount(count: Int) {
                adapter?.updateItem(1,count.toString())
            }

            override fun getMusicCount(count: Int) {
                adapter?.updateItem(3,count.toString())
            }

        }, viewLifecycleOwner, requireContext())

        // The premium flag defaults to false, so if the preference is missing the ad is requested.
        val isPremiumPurchased =
            requireContext().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE)
                .getBoolean("isPremiumPurchased", false)
        if (!isPremiumPurchased){
            AdSdk.loadNativeAd(lifecycle, DynamicsAds.getDynamicAdsId(
                FileExplorerSdk.filesAdUnit,
                "profile_native_ad_unit"
            ), binding!!.afterFilesAd, null, AdSdk.ADType.SMALL, null, null, null, 300, 16)
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.rvLocalFiles.layoutManager = GridLayoutManager(requireContext(),4)
        // The list outlives the view, so start fresh when the view is recreated
        itemFiles.clear()
        // Positions 0 to 7 here are the indices the listener updates. Whatsapp, Downloads and
        // Received are filled at once, and More has no count.
        itemFiles.add(RecentFilesModel("Whatsapp","local_files",NewFileUtils.whatsappCount))
        itemFiles.add(RecentFilesModel("Videos","local_files","loading..."))
        itemFiles.add(RecentFilesModel("Images","local_files","loading..."))
        itemFiles.add(RecentFilesModel("Music","local_files","loading..."))
        itemFiles.add(RecentFilesModel("Apps","local_files","loading..."))
        itemFiles.add(RecentFilesModel("Downloads","local_files",NewFileUtils.downloadsCount))
        itemFiles.add(RecentFilesModel("Received","local_files",NewFileUtils.getReceived(requireContext())))
        itemFiles.add(RecentFilesModel("More","local_files",""))

        adapter = FilesTabAdapter(requireContext(),itemFiles,null)
        binding!!.rvLocalFiles.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Read again on every resume so that a purchase made while away from this screen hides the
        // ad container without rebuilding the view.
        val isPremiumPurchased =
            requireContext().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE)
                .getBoolean("isPremiumPurchased", false)
        if (isPremiumPurchased){
            binding!!.afterFilesAd.visibility = View.GONE
        }
    }
}
