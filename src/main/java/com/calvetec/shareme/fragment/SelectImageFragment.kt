/*
 * Shows the device's images in a three-column grid that can switch between a by-day view and a
 * by-folder view. loadImages queries MediaStore on an IO coroutine through executeAsyncTask and
 * fills allImagesList. It then builds two flat lists, imageAdapterList and folderAdapterList, in
 * which a header entry comes before the images of each group and carries that group's count. When
 * the query finishes, loadImagesList sets up the RecyclerView, its span lookup and the
 * SelectVideoAdapter on the main thread, and sets imagesFetched. The imageAll and image_folder
 * tabs swap which list the adapter shows; isAllSelected must match that list because the span
 * lookup indexes into it.
 */
package com.calvetec.shareme.fragment

import android.content.ContentResolver
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.shareme.R
import com.calvetec.shareme.adapter.SelectVideoAdapter
import com.calvetec.shareme.model.VideoModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectImageFragment : Fragment() {
    var adapter: SelectVideoAdapter? = null
    val TAG = "SelectImageFragment"
    /**
     * Content resolver taken in onCreate. loadImages uses it through a safe call, so a null
     * resolver leaves every list empty and totalImages at 0.
     */
    var cr: ContentResolver? = null
    /**
     * Raw rows from the MediaStore query, in cursor order until loadImages sorts them first by
     * date and then by album.
     */
    var allImagesList = ArrayList<VideoModel>()
    /**
     * Flat by-day list in which each header (type 2) is followed by that day's images (type 0);
     * the header's count holds how many images follow it.
     */
    var imageAdapterList = ArrayList<VideoModel>()
    /**
     * Flat by-album list built the same way with type 3 headers; each header's count is the number
     * of images in that album.
     */
    var folderAdapterList = ArrayList<VideoModel>()
    /**
     * Set from allImagesList.size at the end of every load, even after an exception, and shown as
     * the imageAll tab's text.
     */
    var totalImages = 0
    /**
     * Reset to 0 at the start of a load and incremented once per album header.
     */
    var totalFolders = 0
    /**
     * Labels for days in the current year (month abbreviation and day); dateFormat2 adds an
     * apostrophe and a two-digit year for older images. Both use the default locale.
     */
    val dateFormat1 = SimpleDateFormat("MMM d")
    val dateFormat2 = SimpleDateFormat("MMM d, ''yy")
    /**
     * Set at the end of loadImagesList so that a recreated view reuses the lists already built
     * instead of querying again.
     */
    var imagesFetched = false
    /**
     * Chooses which list the span lookup reads, so it must name the list currently handed to the
     * adapter or rows would be sized from the wrong list.
     */
    var isAllSelected = true
    /**
     * Handle of the running load, checked in loadImages so that a second query does not overlap
     * it.
     */
    private var loadJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cr = requireContext().contentResolver
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_select_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On a recreated view the data is already in memory, so only the UI is rebuilt; otherwise
        // a load starts and the spinner shows until loadImagesList hides it.
        if (imagesFetched)
            loadImagesList()
        else {
            loadImages()
            requireView().findViewById<LinearLayout>(R.id.videoFilter).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.imageFilter).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.videoLayout).visibility = View.GONE
            requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
        }

        // Both handlers pass imageAll first and image_folder second. defaultBackgrounds gives
        // imageAll the filled style, and changeBackgrounds gives image_folder the filled style
        // instead.
        requireView().findViewById<TextView>(R.id.imageAll).setOnClickListener {
            isAllSelected = true
            val selected = requireView().findViewById<TextView>(R.id.imageAll)
            val notselected = requireView().findViewById<TextView>(R.id.image_folder)
            defaultBackgrounds(selected, notselected)
            // The flag is set before setData so that the span lookup reads the same list on the
            // next layout.
            adapter?.setData(imageAdapterList)
            adapter?.notifyDataSetChanged()
        }

        requireView().findViewById<TextView>(R.id.image_folder).setOnClickListener {
            isAllSelected = false
            val selected = requireView().findViewById<TextView>(R.id.imageAll)
            val notselected = requireView().findViewById<TextView>(R.id.image_folder)
            changeBackgrounds(selected, notselected)
            adapter?.setData(folderAdapterList)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Styles the second argument (image_folder) with white text on the blue background, and the
     * first (imageAll) with primary-coloured text on white.
     */
    fun changeBackgrounds(selected: TextView, notselected: TextView) {

        // compoundDrawableTintList needs API 23, so on older devices the tabs keep their current
        // style. The context check keeps requireContext from throwing while the fragment is
        // detached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context?.let {
                notselected.setTextColor(Color.WHITE)
                notselected.compoundDrawableTintList = ColorStateList.valueOf(Color.WHITE)
                notselected.setBackgroundResource(R.drawable.button_not_installed_background_blue)
                selected.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                selected.compoundDrawableTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                selected.setBackgroundResource(R.drawable.button_installed_background_white)
            }
        }

    }

    /**
     * Reverse of changeBackgrounds: the first argument gets white text on button_installed, and
     * the second gets primary-coloured text on button_not_installed.
     */
    fun defaultBackgrounds(selected: TextView, notselected: TextView) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context?.let {
                selected.setTextColor(Color.WHITE)
                selected.compoundDrawableTintList = ColorStateList.valueOf(Color.WHITE)
                selected.setBackgroundResource(R.drawable.button_installed)
                notselected.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                notselected.compoundDrawableTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                notselected.setBackgroundResource(R.drawable.button_not_installed)
            }
        }

    }

    /**
     * Builds the grid from the lists that loadImages prepared. requireView throws when the view is
     * gone; the catch logs that, and imagesFetched is still set, so a later onViewCreated takes
     * the rebuild path.
     */
    fun loadImagesList() {
        try {
            if (requireView().findViewById<ProgressBar?>(R.id.progress)==null) return
            val progressBar = requireView().findViewById<ProgressBar?>(R.id.progress)
            progressBar?.visibility = View.GONE
            // With no images, the empty-state text and icon are shown and the grid stays hidden.
            if (totalImages == 0) {
                requireView().findViewById<LinearLayout?>(R.id.noResult)?.visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout?>(R.id.videoLayout)?.visibility = View.GONE

                requireView().findViewById<AppCompatTextView?>(R.id.noResultText)?.text =
                    getString(R.string.text_listEmptyImage)
                requireView().findViewById<AppCompatImageView?>(R.id.noResultIcon)
                    ?.setImageResource(R.drawable.ic_picture_primary)
            } else {
                requireView().findViewById<LinearLayout?>(R.id.videoFilter)?.visibility = View.GONE
                requireView().findViewById<LinearLayout?>(R.id.imageFilter)?.visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout?>(R.id.videoLayout)?.visibility = View.VISIBLE
                requireView().findViewById<TextView?>(R.id.imageAll)?.text = "$totalImages"
                requireView().findViewById<TextView?>(R.id.image_folder)?.text = "$totalFolders"
                // Three columns, so a span size of 3 makes a row fill the width.
                requireView().findViewById<RecyclerView?>(R.id.videoRecycler)?.layoutManager = GridLayoutManager(
                    requireContext(), 3
                )
                (requireView().findViewById<RecyclerView?>(R.id.videoRecycler)?.layoutManager as GridLayoutManager).spanSizeLookup =
                    object : GridLayoutManager.SpanSizeLookup() {
                        // Header rows span the full width, items take one cell
                        override fun getSpanSize(position: Int): Int {
                            // Example: an imageAdapterList that starts with header, image, image
                            // gives spans 3, 1, 1, so each group's images begin on a fresh row.
                            return if (isAllSelected)
                                if (imageAdapterList[position].type != 0) 3 else 1
                            else
                                if (folderAdapterList[position].type != 0) 3 else 1
                        }
                    }
                // A new adapter is created on each call and the all-images list is shown first,
                // which matches isAllSelected being reset to true.
                adapter = SelectVideoAdapter(requireContext())
                isAllSelected = true
                adapter?.setData(imageAdapterList)
                adapter?.notifyDataSetChanged()

                requireView().findViewById<RecyclerView?>(R.id.videoRecycler)?.adapter = adapter
                progressBar?.visibility = View.GONE
                requireView().findViewById<RelativeLayout?>(R.id.videoLayout)?.visibility = View.VISIBLE
                if (requireView().findViewById<RecyclerView?>(R.id.videoRecycler) != null) {
                    runLayoutAnimation(requireView().findViewById(R.id.videoRecycler))
                }

            }
        } catch (e: Exception) {
            Log.d(TAG, "loadImagesList: " + e.message)
            e.printStackTrace()
        }
        imagesFetched = true
    }

    /**
     * extension method that helps to simplify an AsyncTask-like flow on this scope
     * @param onPreExecute the setup work to do before performing work on [Dispatchers.IO], runs in this scope's context
     * @param doInBackground the work to be performed on [Dispatchers.IO]
     * @param onPostExecute the logic to handle the work resulting from the coroutine, runs in this scope's context
     * @param onProgressUpdate the logic to handle progress updates, runs on [Dispatchers.Main]
     */
    fun <P, R> CoroutineScope.executeAsyncTask(
        onPreExecute: () -> Unit,
        doInBackground: suspend ((suspend (P) -> Unit) -> R),
        onPostExecute: (R) -> Unit,
        onProgressUpdate: (P) -> Unit
    ): Job = launch {
        // Runs in the caller's scope context. With lifecycleScope that is the main thread, and the
        // job is cancelled when the lifecycle ends.
        onPreExecute()
        // The background block receives a progress callback that switches to Main for each value,
        // and its return value becomes the result.
        val result = withContext(Dispatchers.IO) {
            doInBackground {
                withContext(Dispatchers.Main) { onProgressUpdate(it) }
            }
        }
        // Runs after withContext returns, back in the scope's context, so UI work here is on the
        // main thread when the task is launched from lifecycleScope.
        onPostExecute(result)
    }

    fun loadImages() {
        // Skips a new load while one is still running, because each load starts by replacing all
        // three lists.
        if (loadJob?.isActive == true) return
        // Only the background and post-execute blocks do work here; the pre-execute and progress
        // blocks are empty, so the Int progress type is unused.
        loadJob = lifecycleScope.executeAsyncTask<Int, Boolean>({}, {
            try {
                allImagesList = ArrayList()
                imageAdapterList = ArrayList()
                folderAdapterList = ArrayList()
                totalFolders = 0
                // A null projection requests every column, and with no selection or sort order the
                // rows arrive in the provider's order and are sorted below.
                val cur = cr?.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                    null, null, null
                )

                if (cur != null) {
                    try {
                    // moveToFirst returns false on an empty cursor, which leaves allImagesList
                    // empty; the finally block closes the cursor in either case.
                    if (cur.moveToFirst()) {
                        val idColumn = cur.getColumnIndex(MediaStore.Images.Media._ID)
                        val titleColumn = cur.getColumnIndex(MediaStore.Images.Media.TITLE)
                        val nameColumn = cur.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
                        val bucketColumn = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                        val dateColumn = cur.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)
                        val sizeColumn = cur.getColumnIndex(MediaStore.Images.Media.SIZE)
                        val typeColumn = cur.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)
                        do {
                            // Images with no bucket name are grouped under "Others". DATE_MODIFIED
                            // is in seconds and is multiplied by 1000 for the millisecond Date
                            // used below. The content Uri is the images collection Uri with the
                            // row id appended.
                            val videoEntry = VideoModel(
                                cur.getLong(idColumn), cur.getString(titleColumn),
                                cur.getString(nameColumn),
                                if (cur.getString(bucketColumn) == null) "Others" else cur.getString(bucketColumn),
                                cur.getString(typeColumn),
                                -1L,
                                1000 * cur.getLong(dateColumn),
                                cur.getLong(sizeColumn),
                                Uri.parse(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()
                                            + "/" + cur.getInt(idColumn)
                                )
                            )
                            allImagesList.add(videoEntry)
                        } while (cur.moveToNext())
                    }
                    } finally {
                        cur.close()
                    }

                    allImagesList.let { allImagesList ->

                        if (allImagesList.size > 1) {
                            // Newest first, so the by-day pass meets each day's images together
                            // and the days appear in descending order.
                            allImagesList.sortByDescending { it.date }
                        }

                        // Group by date: a header row (type 2) starts each day, followed by its images
                        var date = ""
                        // position is the index of the current header in imageAdapterList;
                        // groupSize counts the images added since that header.
                        var position = 0
                        var groupSize = 0
                        for (image in allImagesList) {
                            var imageModel = VideoModel(
                                image.id, image.friendlyName,
                                image.fileName, image.albumName, image.mimeType, -1L, image.date, image.size,
                                image.uri
                            )

                            val imageDate = Date(imageModel.date)
                            val today = Date()
                            // Date's date, month and year fields hold the local day of month,
                            // month and offset year, so this compares calendar days. The Yesterday
                            // branch compares against the current time moved back one calendar
                            // day.
                            if (today.date == imageDate.date && today.month == imageDate.month && today.year == imageDate.year) {
                                imageModel.dateString = "Today"
                            } else if (Calendar.getInstance().apply { add(Calendar.DATE, -1) }.time.let { it.date == imageDate.date && it.month == imageDate.month && it.year == imageDate.year }) {
                                imageModel.dateString = "Yesterday"
                            } else if (Date().year == imageDate.year) {
                                imageModel.dateString = dateFormat1.format(imageDate)
                            } else {
                                imageModel.dateString = dateFormat2.format(imageDate)
                            }
                            // A new label closes the previous group. Example: two Today images
                            // followed by one Yesterday image put a header at 0 and images at 1
                            // and 2. On the Yesterday image, index 0 gets count 2 and position
                            // becomes 3. Its header goes to 3 and the image to 4, and after the
                            // loop index 3 gets count 1.
                            if (!imageModel.dateString.equals(date)) {
                                date = imageModel.dateString
                                imageModel.type = 2
                                if (imageAdapterList.size > 0) {
                                    imageAdapterList[position].count = groupSize
                                    position = imageAdapterList.size
                                    groupSize = 0
                                }
                                imageAdapterList.add(imageModel)
                                // The header and the first image are separate objects, so setting
                                // type on one does not change the other.
                                imageModel = VideoModel(
                                    image.id, image.friendlyName,
                                    image.fileName, image.albumName, image.mimeType,
                                    -1L, image.date, image.size, image.uri
                                )
                                imageModel.type = 0
                                imageAdapterList.add(imageModel)
                            } else {
                                imageModel.type = 0
                                imageAdapterList.add(imageModel)
                            }
                            groupSize++
                        }
                        // Closes the last group, which no later label change would close.
                        if (imageAdapterList.size > 0) imageAdapterList[position].count = groupSize

                        if (allImagesList.size > 1) {
                            // sortBy on a MutableList is stable, so the images within each album
                            // stay newest first.
                            allImagesList.sortBy { it.albumName }
                        }
                        // Group by album: a header row (type 3) starts each folder, followed by its images
                        date = ""
                        position = 0
                        groupSize = 0
                        for (image in allImagesList) {
                            val imageModel = VideoModel(
                                image.id, image.friendlyName, image.fileName,
                                image.albumName, image.mimeType,
                                -1L, image.date, image.size,
                                image.uri
                            )
                            // Uses the same header-then-images layout as above, but groupSize
                            // restarts at 1 because the first image is counted when its header is
                            // added.
                            if (!imageModel.albumName.equals(date)) {
                                date = imageModel.albumName
                                imageModel.type = 3
                                totalFolders++
                                if (folderAdapterList.size > 0) {
                                    folderAdapterList[position].count = groupSize
                                    position = folderAdapterList.size
                                }
                                folderAdapterList.add(imageModel)
                                val imageModel2: VideoModel = VideoModel(
                                    image.id, image.friendlyName, image.fileName, image.albumName,
                                    image.mimeType, -1L, image.date, image.size, image.uri
                                )
                                imageModel2.type = 0
                                folderAdapterList.add(imageModel2)
                                groupSize = 1
                            } else {
                                imageModel.type = 0
                                groupSize++
                                folderAdapterList.add(imageModel)
                            }
                        }
                        if (folderAdapterList.size > 0) folderAdapterList[position].count = groupSize
                    }
                }

            } catch (e: Exception) {
                // A failure partway through the cursor keeps the rows read so far; totalImages
                // below counts them and the UI is still built.
                e.printStackTrace()
            }
            totalImages = allImagesList.size
            // onPostExecute does not read this Boolean result.
            true
        }, {

            // Runs on the main thread after the background block finishes, so the view work in
            // loadImagesList happens there.
            loadImagesList()

        }, {

        })
    }

    /**
     * Plays the bottom-up layout animation on the grid. It sets the controller and refreshes the
     * data, and scheduleLayoutAnimation makes the next layout pass animate the children.
     */
    private fun runLayoutAnimation(recyclerView: RecyclerView) {
        try {

            val context: Context = recyclerView.context
            val controller =
                AnimationUtils.loadLayoutAnimation(
                    context,
                    R.anim.hippo_layout_animation_from_bottom
                )

            recyclerView.layoutAnimation = controller
            // Throws if the RecyclerView has no adapter; the catch below swallows that and the
            // animation is skipped.
            Objects.requireNonNull(recyclerView.adapter)!!.notifyDataSetChanged()

            recyclerView.scheduleLayoutAnimation()

        } catch (e: Exception) {
            e.printStackTrace();
        }

    }

}
