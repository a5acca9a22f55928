/*
 * Shows a three-column grid of either images or videos, with a date header row before each day's
 * files, and sends taps on a file to a pager screen or an external opener. newInstance stores the
 * media type in the arguments, and onCreate reads it back. onViewCreated then either runs loadData
 * or reattaches the adapter built for an earlier view. loadData gets the files from FileFilter,
 * inserts header items of type 1 and fills the adapter. The shared onItemClick listener handles
 * selection mode, which the first long press turns on and which reports each toggled file to
 * MediaActivity; outside that mode, a tap opens a pager whose list has the headers removed.
 */
package com.calvetec.utils.fileexplorerutil.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.utils.fileexplorerutil.AppConstant
import com.calvetec.utils.fileexplorerutil.R
import com.calvetec.utils.fileexplorerutil.activity.ImagePagerActivity
import com.calvetec.utils.fileexplorerutil.activity.MediaActivity
import com.calvetec.utils.fileexplorerutil.activity.VideoPagerActivity
import com.calvetec.utils.fileexplorerutil.adapter.ImageDisplayAdapter
import com.calvetec.utils.fileexplorerutil.adapter.VideoDisplayAdapter
import com.calvetec.utils.fileexplorerutil.calback.OnMediaClick
import com.calvetec.utils.fileexplorerutil.databinding.FragmentFilesBinding
import com.calvetec.utils.fileexplorerutil.entity.ImageFile
import com.calvetec.utils.fileexplorerutil.entity.MediaFile
import com.calvetec.utils.fileexplorerutil.entity.VideoFile
import com.calvetec.utils.fileexplorerutil.utils.FileFilter
import com.calvetec.utils.fileexplorerutil.utils.FileOpen
import java.io.File
import java.util.Calendar
import java.util.Locale
import java.util.Objects

/**
 * A simple [Fragment] subclass.
 * Use the [FilesFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class FilesFragment : Fragment() {
    /**
     * Only ever compared with 0, and that comparison decides which data source, adapter, view
     * holder and pager activity are used.
     */
    private var mediaType: Int = 0

    /**
     * An instance property read both by newInstance, through the apply receiver, and by onCreate,
     * so the writer and the reader always agree on the key.
     */
    private val ARG_MEDIA_TYPE = "param1"

    /**
     * Assigned in onCreateView. The loadData callbacks and the view lifecycle methods read it, so
     * touching it before the view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentFilesBinding

    /**
     * Becomes true on the first long press and is never set back to false here. From then on, taps
     * toggle selection instead of opening files.
     */
    private var isSelectionOn = false

    /**
     * Set inside the loader callback before the list is built, so a repeated callback does not
     * create a second adapter.
     */
    private var isDataLoaded = false

    /**
     * Only the adapter that matches mediaType is ever created. The other one stays null for the
     * life of the fragment.
     */
    private var mAdapter: ImageDisplayAdapter? = null
    private var mAdapterVideo: VideoDisplayAdapter? = null
    /**
     * Replaced on every onViewCreated, because a RecyclerView needs its own manager instance.
     */
    private var layoutManager: GridLayoutManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Without arguments mediaType stays 0, so the fragment shows images.
            mediaType = it.getInt(ARG_MEDIA_TYPE)
        }
    }

    /**
     * Inflates with the fragment's own layoutInflater rather than the parameter, and passes false
     * so that the fragment manager attaches the root itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentFilesBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loaded adapter set its header span sizes on the earlier view's manager.
        val spanSizeLookup = layoutManager?.spanSizeLookup
        layoutManager = GridLayoutManager(requireActivity(), 3)
        binding.rvFiles.layoutManager = layoutManager
        // The flag outlives the view, so a recreated view gets the loaded adapter back.
        if (!isDataLoaded) {
            loadData()
        } else {
            // Without this, the new manager keeps GridLayoutManager's default lookup, where every
            // item, header or file, takes a single column.
            layoutManager?.spanSizeLookup = spanSizeLookup
            binding.progress.visibility = View.GONE
            if (mediaType == 0) binding.rvFiles.adapter = mAdapter else binding.rvFiles.adapter = mAdapterVideo
        }

    }

    /**
     * Adds nothing beyond the superclass call.
     */
    override fun onResume() {
        super.onResume()
    }


    /**
     * Picks the data source from mediaType: 0 loads images, any other value loads videos. A given
     * instance only ever shows one kind.
     */
    private fun loadData() {
        if (mediaType==0) {
            // If the fragment is detached when this callback runs, requireActivity throws
            // IllegalStateException, and the catch below only logs it.
            FileFilter.getImages(requireActivity()) {
                try {
                    if (!isDataLoaded) {
                        mAdapter = ImageDisplayAdapter(
                            requireActivity(),
                            arrayListOf(),
                            binding.rvFiles,
                            onItemClick
                        )
                        isDataLoaded = true
                        // Sets the column count again and reassigns the same manager, so the grid
                        // is three columns wide before the adapter is attached.
                        layoutManager?.spanCount = 3
                        binding.rvFiles.layoutManager = layoutManager
                        val tempList: MutableList<ImageFile> = mutableListOf()

                        // Insert a date header item (type 1) before the first file of each day
                        it.forEachIndexed { index, imageFile ->
                            if (index > 0) {
                                // Each file is compared only with the one before it, so the input
                                // must be grouped by day. For days A, A, B the result is [header
                                // A, f1, f2, header B, f3]; unsorted input such as A, B, A would
                                // produce three headers. Two files get the same header when they
                                // match on day, month and year.
                                if (getDate(imageFile.date) != getDate(it[index - 1].date)) {
                                    val temp = ImageFile()
                                    temp.dateTime = getDate(it[index].date)
                                    temp.type = 1
                                    tempList.add(temp)
                                }
                            }
                            // The first file always gets a header. An empty input adds nothing,
                            // and the adapter receives an empty list.
                            if (index == 0) {
                                val temp = ImageFile()
                                temp.dateTime = getDate(it[index].date)
                                temp.type = 1
                                tempList.add(temp)
                            }
                            tempList.add(imageFile)
                        }
                        binding.progress.visibility = View.GONE
                        binding.rvFiles.adapter = mAdapter
                        // The cast succeeds because Kotlin's mutableListOf returns a
                        // java.util.ArrayList on the JVM.
                        mAdapter!!.refresh(tempList as ArrayList<ImageFile>)
                        runLayoutAnimation(binding.rvFiles)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        } else {

            // Mirrors the image branch, using VideoFile items and the video adapter.
            FileFilter.getVideos(requireActivity()) {
                try {
                    if (!isDataLoaded) {
                        mAdapterVideo = VideoDisplayAdapter(
                            requireActivity(),
                            arrayListOf(),
                            binding.rvFiles,
                            onItemClick
                        )
                        isDataLoaded = true
                        layoutManager?.spanCount = 3
                        binding.rvFiles.layoutManager = layoutManager
                        val tempList: MutableList<VideoFile> = mutableListOf()

                        // Insert a date header item (type 1) before the first file of each day
                        it.forEachIndexed { index, imageFile ->
                            if (index > 0) {
                                // Same grouping rule as the image branch: only the previous file's
                                // date is compared.
                                if (getDate(imageFile.date) != getDate(it[index - 1].date)) {
                                    val temp = VideoFile()
                                    temp.dateTime = getDate(it[index].date)
                                    temp.type = 1
                                    tempList.add(temp)
                                }
                            }
                            if (index == 0) {
                                val temp = VideoFile()
                                temp.dateTime = getDate(it[index].date)
                                temp.type = 1
                                tempList.add(temp)
                            }
                            tempList.add(imageFile)
                        }
                        binding.progress.visibility = View.GONE
                        binding.rvFiles.adapter = mAdapterVideo
                        // The cast works for the same reason as in the image branch: mutableListOf
                        // returns an ArrayList.
                        mAdapterVideo!!.refresh(tempList as ArrayList<VideoFile>)
                        runLayoutAnimation(binding.rvFiles)

                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Treats the time as seconds and multiplies it by 1000 to get milliseconds. The Calendar uses
     * the default time zone, so a time of 0 formats as "01-01-1970" when the zone is UTC. The same
     * file can fall under a different date header on a device set to another zone.
     */
    private fun getDate(time: Long): String {
        val c: Calendar = Calendar.getInstance(Locale.ENGLISH)
        c.timeInMillis = time * 1000
        return DateFormat.format("dd-MM-yyyy", c).toString()
    }

    /**
     * Loads the bottom-entry animation, then forces a full rebind so that the animation plays on
     * every visible item. requireNonNull throws if no adapter is set; both callers attach one just
     * before the call.
     */
    private fun runLayoutAnimation(recyclerView: RecyclerView) {
        val context: Context = recyclerView.context
        val controller: LayoutAnimationController =
            AnimationUtils.loadLayoutAnimation(context, R.anim.hippo_layout_animation_from_bottom)
        recyclerView.layoutAnimation = controller
        Objects.requireNonNull(recyclerView.adapter)!!.notifyDataSetChanged()
        recyclerView.scheduleLayoutAnimation()
    }

    /**
     * One listener is shared by both adapters. The holder's class tells the image case from the
     * video case when opening, while mediaType picks the adapter when toggling selection.
     */
    private val onItemClick = object : OnMediaClick {
        override fun onClick(holder: RecyclerView.ViewHolder, mediaFile: MediaFile) {
            try {
                // Ignores clicks that arrive after the fragment has left its activity, since every
                // branch below needs requireActivity.
                if (!isAdded || activity == null) return
                if (isSelectionOn) {
                    if (mediaType == 0) {
                        val tempList = mAdapter?.getDirectoryList()
                        val item = tempList?.get(holder.adapterPosition)
                        // Flips the selection flag of the item at the holder's current position.
                        // If the adapter or its list is null, the !! throws, and the outer catch
                        // logs it.
                        item?.isSelected = !tempList?.get(holder.adapterPosition)?.isSelected!!
                        mAdapter?.notifyItemChanged(holder.adapterPosition)
                    } else {
                        val tempList = mAdapterVideo?.getDirectoryList()
                        val item = tempList?.get(holder.adapterPosition)
                        item?.isSelected = !tempList?.get(holder.adapterPosition)?.isSelected!!
                        mAdapterVideo?.notifyItemChanged(holder.adapterPosition)
                    }

                    (requireActivity() as MediaActivity).updateSelectedFiles(mediaFile)
                } else {
                    if (holder is ImageDisplayAdapter.ImageViewHolder) {
                        try {
                            val newList: ArrayList<ImageFile> = ArrayList()
                            var i = 0
                            // Number of date headers up to the clicked item, excluded from the pager position
                            var removedCount = 0
                            mAdapter?.getDirectoryList()!!.forEach { imageFile ->
                                if (imageFile.type == 0) {
                                    newList.add(imageFile)
                                } else {
                                    // Counts the headers at or before the tapped position. For [H,
                                    // a, b, H, c], tapping c at position 4 counts two headers, so
                                    // pos is 2, which is c's index in the list [a, b, c].
                                    if (i <= holder.getAdapterPosition()) {
                                        removedCount++
                                    }
                                }
                                i++
                            }
                            // The list reaches ImagePagerActivity through the AppConstant holder
                            // rather than through intent extras. The intent carries only the start
                            // index.
                            AppConstant.imagesList = newList
                            val intent = Intent(requireActivity(), ImagePagerActivity::class.java)
                            intent.putExtra("pos", holder.getAdapterPosition() - (removedCount))
                            startActivity(intent)
                        } catch (e: Exception) {
                            // If building the pager list or starting the pager fails, the file is
                            // opened directly through FileOpen instead.
                            try {
                                FileOpen.openFile(requireActivity(), File(mediaFile.path))
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()

                            }
                        }
                    } else if (holder is VideoDisplayAdapter.ImageViewHolder) {
                        try {
                            val newList: ArrayList<VideoFile> = ArrayList()
                            var i = 0
                            // Number of date headers up to the clicked item, excluded from the pager position
                            var removedCount = 0
                            mAdapterVideo?.getDirectoryList()!!.forEach { imageFile ->
                                if (imageFile.type == 0) {
                                    newList.add(imageFile)
                                } else {
                                    // Same position translation as the image branch: headers at or
                                    // before the tap are subtracted from the adapter position.
                                    if (i <= holder.getAdapterPosition()) {
                                        removedCount++
                                    }
                                }
                                i++
                            }
                            AppConstant.videoList = newList
                            val intent = Intent(requireActivity(), VideoPagerActivity::class.java)
                            intent.putExtra("pos", holder.getAdapterPosition() - (removedCount))
                            startActivity(intent)
                        } catch (e: Exception) {
                            // Unlike the image branch, this fallback has no catch of its own, so a
                            // failure here goes to the outer catch.
                            FileOpen.openFile(requireActivity(), File(mediaFile.path))
                        }
                    } else {
                        // Any other holder type skips the pager and opens the file directly.
                        FileOpen.openFile(requireActivity(), File(mediaFile.path))
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        // Acts only on the first long press, which turns selection mode on and selects the pressed
        // item. Later long presses do nothing, and the row comes from holder.adapterPosition, not
        // from the position argument.
        override fun onLongClick(
            holder: RecyclerView.ViewHolder,
            mediaFile: MediaFile,
            position: Int
        ) {
            if (!isSelectionOn) {
                isSelectionOn = true
                if (mediaType == 0) {
                    // Tells the adapter that selection mode is on before the pressed item is
                    // toggled and redrawn.
                    mAdapter?.setSelection(isSelectionOn)
                    val tempList = mAdapter?.getDirectoryList()
                    val item = tempList?.get(holder.adapterPosition)
                    item?.isSelected = !tempList?.get(holder.adapterPosition)?.isSelected!!
                    mAdapter?.notifyItemChanged(holder.adapterPosition)
                } else {
                    mAdapterVideo?.setSelection(isSelectionOn)
                    val tempList = mAdapterVideo?.getDirectoryList()
                    val item = tempList?.get(holder.adapterPosition)
                    item?.isSelected = !tempList?.get(holder.adapterPosition)?.isSelected!!
                    mAdapterVideo?.notifyItemChanged(holder.adapterPosition)
                }

                (requireActivity() as MediaActivity).updateSelectedFiles(mediaFile)
            }
        }
    }

    /**
     * Creating the fragment through newInstance is the only path shown that sets the media type. A
     * fragment built with its constructor alone shows images.
     */
    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param mediaType 0 for images, any other value for videos.
         * @return A new instance of fragment FilesFragment.
         */
        @JvmStatic
        fun newInstance(mediaType: Int) =
            FilesFragment().apply {
                // Inside apply the receiver is the new fragment, so ARG_MEDIA_TYPE resolves to that
                // instance's key. It is the same key onCreate reads back.
                arguments = Bundle().apply {
                    // Stored under the instance key that onCreate reads. A recreated fragment gets
                    // back the same media type from its restored arguments.
                    putInt(ARG_MEDIA_TYPE, mediaType)
                }
            }
    }
}
