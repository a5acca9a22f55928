/*
 * Shows the files of one or two directories as a three-column grid, opens a tapped file in a
 * viewer chosen by its kind, and offers a multi-select mode started by a long press. newInstance
 * stores the paths and type in the arguments, which onCreate reads back. onViewCreated builds the
 * grid and adapter, and onResume then fills it once through loadData. loadData runs
 * loadDataForPath on the base path and, on API 29 and up, on the scoped path into the same list.
 * In selection mode, taps toggle an item's flag and report it to the host, which must be a
 * WhatsappActivity for the cast to succeed.
 */
package com.calvetec.utils.fileexplorerutil.fragment

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.utils.fileexplorerutil.AppConstant
import com.calvetec.utils.fileexplorerutil.R
import com.calvetec.utils.fileexplorerutil.activity.ImagePagerActivity
import com.calvetec.utils.fileexplorerutil.activity.TextReaderActivity
import com.calvetec.utils.fileexplorerutil.activity.VideoPagerActivity
import com.calvetec.utils.fileexplorerutil.activity.WhatsappActivity
import com.calvetec.utils.fileexplorerutil.adapter.MediaAdapter
import com.calvetec.utils.fileexplorerutil.calback.OnMediaClick
import com.calvetec.utils.fileexplorerutil.entity.ImageFile
import com.calvetec.utils.fileexplorerutil.entity.MediaFile
import com.calvetec.utils.fileexplorerutil.entity.VideoFile
import com.calvetec.utils.fileexplorerutil.pdfviewer.PDFView
import com.calvetec.utils.fileexplorerutil.utils.FileOpen
import com.calvetec.utils.fileexplorerutil.utils.FileUtils
import java.io.File

class StatusFragment : Fragment() {
    private var basePath = ""
    private var basePathScoped = ""
    /**
     * Argument keys; newInstance writes with them and onCreate reads with them, so they must stay
     * identical.
     */
    private var BASE_PATH = "BASE_PATH"
    private var BASE_PATH_SCOPED = "BASE_PATH_SCOPED"
    private var TYPE = "TYPE"
    /**
     * Initial type given to every listed file. loadDataForPath overrides it with 1 for videos, and
     * the click handler treats 0 as image and 1 as video.
     */
    private var type = 0
    private var rvMedia: RecyclerView? = null
    private var mAdapter: MediaAdapter? = null
    private var isDataLoaded = false
    private var layoutManager: GridLayoutManager? = null
    /**
     * Once true, taps toggle an item's selection instead of opening it.
     */
    private var isSelectionOn = false
    private val onItemClick: OnMediaClick = object : OnMediaClick {
        override fun onClick(holder: RecyclerView.ViewHolder, mediaFile: MediaFile) {
            try {
                if (!(isAdded && activity != null)) return
                if (!isSelectionOn) {
                    if (holder is MediaAdapter.ImageViewHolder) {
                        // The pager gets only image items, so the adapter position must be shifted
                        // by the number of non-images at or before it.
                        val imageList = ArrayList<ImageFile>()
                        // non-image items before the clicked one, to map the adapter position to the pager index
                        var count = 0
                        var i = 0
                        // Example: for [image, video, image] with the third item tapped at
                        // position 2, the video at i=1 makes count 1. The extra is then 2-1=1,
                        // which is the tapped image's index in the two-image list.
                        for (mediaFile1 in mAdapter!!.getDirectoryList()) {
                            if (mediaFile1.type == 0) {
                                val imageFile = ImageFile()
                                imageFile.path = mediaFile1.path
                                imageList.add(imageFile)
                            } else if (i <= holder.getAdapterPosition()) {
                                count++
                            }
                            i++
                        }
                        // The list goes through a shared static field rather than the intent, so
                        // it must be set before the activity starts.
                        AppConstant.imagesList = imageList
                        val intent = Intent(requireActivity(), ImagePagerActivity::class.java)
                        intent.putExtra("pos", holder.getAdapterPosition() - count)
                        startActivity(intent)
                    } else if (holder is MediaAdapter.VideoViewHolder) {
                        // Same position mapping as for images, counting non-video items instead.
                        val imageList = ArrayList<VideoFile>()
                        var count = 0
                        var i = 0
                        for (mediaFile1 in mAdapter!!.getDirectoryList()) {
                            if (mediaFile1.type == 1) {
                                val videoFile = VideoFile()
                                videoFile.path = mediaFile1.path
                                imageList.add(videoFile)
                            } else if (i <= holder.getAdapterPosition()) {
                                count++
                            }
                            i++
                        }
                        AppConstant.videoList = imageList
                        val intent = Intent(requireActivity(), VideoPagerActivity::class.java)
                        intent.putExtra("pos", holder.getAdapterPosition() - count)
                        startActivity(intent)
                    } else if (holder is MediaAdapter.FileViewHolder) {
                        if (isSelectionOn) {
                            FileOpen.openFile(requireActivity(), File(mediaFile.path))
                        } else if (mediaFile.path.lowercase().endsWith(".pdf")) {
                            PDFView.with(requireActivity())
                                .fromfilepath(mediaFile.path).swipeHorizontal(false).start()
                        } else if (mediaFile.path.lowercase().endsWith(".txt")) {
                            val intent = Intent(requireActivity(), TextReaderActivity::class.java)
                            intent.putExtra("txtPath", mediaFile.path)
                            startActivity(intent)
                        } else {
                            FileOpen.openFile(requireActivity(), File(mediaFile.path))
                        }
                    } else {
                        FileOpen.openFile(requireActivity(), File(mediaFile.path))
                    }
                } else {
                    // Flips the tapped item's flag, redraws only that cell, and then tells the
                    // host activity which file changed.
                    mAdapter?.getDirectoryList()?.get(holder.getAdapterPosition())
                        ?.isSelected = !mAdapter?.getDirectoryList()?.get(holder.getAdapterPosition())!!.isSelected
                    mAdapter?.notifyItemChanged(holder.getAdapterPosition())
                    (requireActivity() as WhatsappActivity).updateSelectedFiles(mediaFile)
                }
            } catch (e: Exception) {
                // Any failure while opening, such as a host that is not a WhatsappActivity, is
                // only logged, and the tap does nothing.
                e.printStackTrace()
            }
        }

        override fun onLongClick(holder: RecyclerView.ViewHolder, mediaFile: MediaFile, position: Int) {
            // Acts only outside selection mode: it enters the mode and selects the long-pressed
            // item as the first pick.
            if (!isSelectionOn) {
                isSelectionOn = true
                mAdapter?.setSelection(isSelectionOn)
                mAdapter?.getDirectoryList()?.get(holder.getAdapterPosition())?.isSelected = !mAdapter?.getDirectoryList()?.get(holder.getAdapterPosition())!!.isSelected
                mAdapter?.notifyItemChanged(holder.getAdapterPosition())
                (requireActivity() as WhatsappActivity).updateSelectedFiles(mediaFile)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The !! throws if a path argument is missing. If there are no arguments at all, the
            // fields keep their defaults.
            basePath = it.getString(BASE_PATH)!!
            basePathScoped = it.getString(BASE_PATH_SCOPED)!!
            type = it.getInt(TYPE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_status, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared for each new view, so a recreated view lists its files again on the next resume.
        isDataLoaded = false
        rvMedia =
            view.findViewById<View>(R.id.rvMediaType) as RecyclerView?
        if (isAdded && activity != null) {
            layoutManager = GridLayoutManager(requireActivity(), 3)
        }
        rvMedia?.layoutManager = layoutManager
        if (isAdded && activity != null) {
            // The adapter starts empty; loadData later supplies the items through refresh.
            mAdapter = MediaAdapter(requireActivity(), ArrayList(), rvMedia!!, onItemClick)
        }
        rvMedia?.adapter = mAdapter
    }

    override fun onResume() {
        super.onResume()
        // The flag keeps later resumes of the same view from rescanning the directories.
        if (!isDataLoaded) {
            loadData()
        }
    }

    /**
     * Appends the non-hidden regular files found directly in path to the caller's list and returns
     * that same list; subdirectories are not searched.
     */
    fun loadDataForPath(path: String, list: ArrayList<MediaFile>): ArrayList<MediaFile> {
        val files: Array<File> = try {
            Log.d("TAG", "loadData: $path")
            // listFiles yields null for a missing or non-directory path. The non-null declared
            // type then makes this assignment throw, and the catch returns the list unchanged.
            File(path).listFiles()
        } catch (e: Exception) {
            e.printStackTrace()
            return list
        }
        try {
            for (file in files) {
                if (!file.name.startsWith(".")) {
                    if (!file.isDirectory) {
                        val mediaFile =
                            MediaFile(file.absolutePath, file.name, file.length(), type)
                        // Files whose MIME type mentions video become type 1; every other file
                        // keeps the fragment's type.
                        if (FileUtils.getMimeType(file) != null && FileUtils.getMimeType(file)
                                .contains("video")
                        ) {
                            mediaFile.type = 1
                        }
                        list.add(mediaFile)
                    }
                }
            }
        } catch (e: Exception) {
            // A failure mid-loop keeps the files added before it.
            e.printStackTrace()
        }
        return list
    }

    private fun loadData() {
        val imagesList = ArrayList<MediaFile>()
        var images = loadDataForPath(basePath, imagesList)
        // From API 29 the scoped path is scanned as well, and its files are appended after those
        // from basePath.
        if (Build.VERSION.SDK_INT >= 29) {
            images = loadDataForPath(basePathScoped, images)
        }
        // The view is non-null here because onResume runs only after onViewCreated, which hides
        // the progress bar once the scan finishes.
        view!!.findViewById<ProgressBar>(R.id.animation_view).visibility = View.GONE
        isDataLoaded = true
        // Hands the combined list to the adapter in one refresh.
        mAdapter?.refresh(images)
    }

    companion object {
        @JvmStatic
        fun newInstance(basePath: String, basePathScoped: String, type: Int) =
            StatusFragment().apply {
                arguments = Bundle().apply {
                    putString(BASE_PATH, basePath)
                    putString(BASE_PATH_SCOPED, basePathScoped)
                    putInt(TYPE, type)
                }
            }
    }
}
