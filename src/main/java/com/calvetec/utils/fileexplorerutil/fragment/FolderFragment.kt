/*
 * Shows the media folders of one media type, then the files of a tapped folder, all in a single
 * RecyclerView. The first onResume after a view is created asks FileFilter for image or video
 * folders. The first callback fills the directory adapter in a linear list, and isDataLoaded makes
 * later callbacks do nothing. Selecting a folder switches the same RecyclerView to a three-column
 * grid with a new pick adapter for that folder's files. mediaType, read from the arguments in
 * onCreate, picks both the loader and the adapter.
 */
package com.calvetec.utils.fileexplorerutil.fragment

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calvetec.utils.fileexplorerutil.R
import com.calvetec.utils.fileexplorerutil.adapter.ImageDirectoryAdapter
import com.calvetec.utils.fileexplorerutil.adapter.ImagePickAdapter
import com.calvetec.utils.fileexplorerutil.adapter.OnSelectStateListener
import com.calvetec.utils.fileexplorerutil.adapter.VideoPickAdapter
import com.calvetec.utils.fileexplorerutil.databinding.FragmentFilesBinding
import com.calvetec.utils.fileexplorerutil.entity.Directory
import com.calvetec.utils.fileexplorerutil.entity.ImageFile
import com.calvetec.utils.fileexplorerutil.entity.VideoFile
import com.calvetec.utils.fileexplorerutil.utils.FileFilter

import java.util.Calendar
import java.util.Locale
import java.util.Objects

class FolderFragment : Fragment() {
    /**
     * 0 selects images and any other value selects videos, in both loadData and the folder
     * listener. It is set only from the arguments, so a fragment built without newInstance stays
     * at 0.
     */
    private var mediaType: Int = 0
    private var binding: FragmentFilesBinding?= null
    private var mDirectoryAdapter: ImageDirectoryAdapter? = null
    private var mAdapter: ImagePickAdapter? = null
    private var mAdapterVideo: VideoPickAdapter? = null
    /**
     * Reset for each new view so that a recreated view reloads on its next resume. The first
     * folder callback sets it, so a later delivery does not refresh the list again.
     */
    private var isDataLoaded = false
    /**
     * Both layout managers are built once per view and swapped on rvFiles: the linear one for the
     * folder list, the grid one for a folder's contents.
     */
    private var layoutManager: GridLayoutManager? = null
    private var layoutManagerLinear: LinearLayoutManager? = null
    private var directory: Directory<*>? = null
    private var isDirectory = false

    /**
     * newInstance writes this Bundle key and onCreate reads it. newInstance's apply block runs on
     * the new instance, so it can use this instance property.
     */
    private val ARG_MEDIA_TYPE: String = "param1"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mediaType = it.getInt(ARG_MEDIA_TYPE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentFilesBinding.inflate(layoutInflater,container,false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isDataLoaded = false
        layoutManager = GridLayoutManager(requireActivity(),3)
        layoutManagerLinear = LinearLayoutManager(requireActivity())
        binding!!.rvFiles.layoutManager = layoutManagerLinear
        mDirectoryAdapter = ImageDirectoryAdapter(requireActivity())
        binding!!.rvFiles.adapter = mDirectoryAdapter
        mDirectoryAdapter?.setOnSelectStateListener(object : OnSelectStateListener<Directory<*>> {
            override fun OnSelectStateChanged(state: Boolean, file: Directory<*>) {
                directory = file
                isDirectory = true
                // The same RecyclerView is reused, so its manager and adapter are replaced rather
                // than a new screen being opened. A new pick adapter is built on every selection.
                binding!!.rvFiles.layoutManager = layoutManager
                // mediaType picks the adapter, so file.files must hold the matching file type.
                if (mediaType == 0){
                    mAdapter = ImagePickAdapter(requireActivity(),ArrayList<ImageFile>(),false,false,5)
                    binding!!.rvFiles.adapter = mAdapter
                    mAdapter?.refresh(file.files as ArrayList<ImageFile>)
                    runLayoutAnimation(binding!!.rvFiles)
                }else{
                    mAdapterVideo = VideoPickAdapter(requireActivity(),false)
                    binding!!.rvFiles.adapter = mAdapterVideo
                    mAdapterVideo?.refresh(file.files as ArrayList<VideoFile>)
                    runLayoutAnimation(binding!!.rvFiles)
                }
            }

        })
    }

    override fun onResume() {
        super.onResume()
        if (!isDataLoaded){
            loadData()
        }
    }

    private fun loadData(){
        if (mediaType == 0){
            // The callback checks isDataLoaded again because onResume can start a second load
            // before the first one answers. Only the first answer hides the progress view and
            // fills the list.
            FileFilter.getImageFolders(requireActivity(),{ directories ->
                if (!isDataLoaded){
                    binding!!.progress.visibility = View.GONE
                    isDataLoaded = true
                    binding!!.rvFiles.layoutManager = layoutManagerLinear
                    refreshData(directories)
                    runLayoutAnimation(binding!!.rvFiles)
                }
            })
        }else{
            FileFilter.getVideoFolders(requireActivity(), { directories ->
                if (!isDataLoaded){
                    binding!!.progress.visibility = View.GONE
                    isDataLoaded = true
                    binding!!.rvFiles.layoutManager = layoutManagerLinear
                    refreshVideoData(directories)
                    runLayoutAnimation(binding!!.rvFiles)
                }
            })
        }
    }

    /**
     * Copies the typed folders into a list of Directory<*> so that image and video folders both go
     * through the one directory adapter.
     */
    private fun refreshVideoData(directories: List<Directory<VideoFile>>) {
        val list = ArrayList<Directory<*>>()
        list.addAll(directories)
        mDirectoryAdapter?.refresh(list)
    }

    private fun refreshData(directories: List<Directory<ImageFile>>) {
        val list = ArrayList<Directory<*>>()
        list.addAll(directories)
        mDirectoryAdapter?.refresh(list)
    }

    /**
     * time is in seconds and is multiplied by 1000 for Calendar, so 90 becomes 90,000 ms. The
     * result is formatted as a two-digit day, a two-digit month and a four-digit year.
     */
    private fun getDate(time: Long): String {
        val cal = Calendar.getInstance(Locale.ENGLISH)
        cal.timeInMillis = time*1000
        return DateFormat.format("dd-MM-yyyy", cal).toString()
    }

    companion object {
        @JvmStatic
        fun newInstance(mediaType: Int) =
            FolderFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_MEDIA_TYPE, mediaType)
                }
            }
    }

    /**
     * Sets the layout animation, reports a full data change and then schedules the animation, so
     * the rebuilt rows animate in on the next layout pass. requireNonNull throws if rvFiles has no
     * adapter.
     */
    private fun runLayoutAnimation(recyclerView: RecyclerView) {
        val context = recyclerView.context
        val controller =
            AnimationUtils.loadLayoutAnimation(context, R.anim.hippo_layout_animation_from_bottom)
        recyclerView.layoutAnimation = controller
        Objects.requireNonNull(recyclerView.adapter)!!.notifyDataSetChanged()
        recyclerView.scheduleLayoutAnimation()
    }
}
