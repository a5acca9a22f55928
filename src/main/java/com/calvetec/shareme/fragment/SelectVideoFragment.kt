/*
 * Lists the device's videos from MediaStore in a RecyclerView, grouped either by day or by album.
 * loadVideos runs one query on the IO dispatcher through executeAsyncTask, copies each row into
 * VideoModel objects, and builds two flat lists in which header rows (type 2 for days, type 3 for
 * albums) come before their video rows (type 0 and type 1) and carry the item count. When the job
 * finishes on the main thread, loadVideoList shows either the empty state or a three-column grid
 * fed by the date list. The two tab clicks then switch the same adapter between the date list in a
 * grid and the folder list in a single column, and videoFetched lets a recreated view reuse the
 * lists without querying again.
 */
package com.calvetec.shareme.fragment

import android.content.ContentResolver
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.shareme.R
import com.calvetec.shareme.adapter.SelectVideoAdapter
import com.calvetec.shareme.model.VideoModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectVideoFragment : Fragment() {
    val TAG = "SelectVideoFragment"
    /**
     * Set in onCreate and read by the background query; a null resolver leaves every list empty,
     * so the empty-state layout is shown.
     */
    var cr: ContentResolver? = null
    /**
     * Holds every video once. It is sorted newest first for the date list, then re-sorted by album
     * name for the folder list, so it ends up in album order.
     */
    var allVideosList: ArrayList<VideoModel> = ArrayList()
    /**
     * Date-grouped rows for the grid: one type 2 header per distinct day label, followed by type 0
     * rows; each header holds its group size in count.
     */
    var videoAdapterList: ArrayList<VideoModel> = ArrayList()
    /**
     * Album-grouped rows: one type 3 header per album, followed by type 1 rows, with header counts
     * set the same way.
     */
    var folderAdapterList: ArrayList<VideoModel> = ArrayList()
    var adapter: SelectVideoAdapter? = null
    /**
     * Shown as the text of the all tab; zero selects the empty-state layout in loadVideoList.
     */
    var totalVideos = 0
    var totalFolders = 0

    /**
     * Becomes true only at the end of a loadVideoList call that found the progress bar, so later
     * onViewCreated calls redraw from the kept lists instead of querying again.
     */
    var videoFetched = false
    /**
     * Kept so that loadVideos can refuse to start while an earlier query is still running.
     */
    private var loadJob: Job? = null
    /**
     * Used for dates in the current year; the second pattern adds the year, and its doubled single
     * quote prints a literal apostrophe before the two-digit year.
     */
    val dateFormat1 = SimpleDateFormat("MMM d")
    val dateFormat2 = SimpleDateFormat("MMM d, ''yy")

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        // The resolver is taken once from the attached context and reused by every later query.
        cr = requireContext().contentResolver
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_select_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment instance, and so its fields, can outlive its view; a new view then passes
        // the cached lists straight to loadVideoList.
        if (videoFetched) {
            loadVideoList()
        } else {
            loadVideos()
            // While the query runs, the progress bar is visible, the video filter replaces the
            // image filter, and the list layout stays hidden until loadVideoList reveals it.
            requireView().findViewById<ProgressBar>(R.id.progress).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.imageFilter).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.videoFilter).visibility =
                View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.videoLayout).visibility =
                View.GONE
        }

        // Shows the date list in a fresh three-column grid, where header rows (type 2 or more)
        // fill all three columns and video rows take one, and hands the same adapter the date
        // list.
        requireView().findViewById<TextView>(R.id.video_all).setOnClickListener(View.OnClickListener {
            val allTab: TextView = requireView().findViewById<TextView>(R.id.video_all)
            val folderTab: TextView = requireView().findViewById<TextView>(R.id.video_folder)
            // The all tab gets the selected style from defaultBackgrounds and the folder tab the
            // plain one.
            defaultBackgrounds(allTab, folderTab)
            requireView().findViewById<RecyclerView>(R.id.videoRecycler).layoutManager =
                GridLayoutManager(requireContext(), 3)
            (requireView().findViewById<RecyclerView>(R.id.videoRecycler).layoutManager as GridLayoutManager).spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

                // Reads videoAdapterList by position; this matches the adapter's data because the
                // same list is set on the adapter below, before the next layout pass.
                override fun getSpanSize(i: Int): Int {
                    //If item is a header, span 3 (3 table full space), else 1
                    return if (videoAdapterList[i].type < 2) 1 else 3
                }
            }
            adapter?.setData(videoAdapterList)
            adapter?.notifyDataSetChanged()
        })
        // Shows the folder list in a single column, so no span lookup is needed; the same adapter
        // instance simply receives the folder list.
        requireView().findViewById<TextView>(R.id.video_folder).setOnClickListener(View.OnClickListener {
            val allTab: TextView = requireView().findViewById<TextView>(R.id.video_all)
            val folderTab: TextView = requireView().findViewById<TextView>(R.id.video_folder)
            // With the same argument order, changeBackgrounds reverses the styling: the folder tab
            // gets white text on the blue background and the all tab gets the primary color on
            // white.
            changeBackgrounds(allTab, folderTab)
            requireView().findViewById<RecyclerView>(R.id.videoRecycler).layoutManager =
                LinearLayoutManager(requireContext())
            adapter?.setData(folderAdapterList)
            adapter?.notifyDataSetChanged()
        })
    }

    /**
     * Does nothing below API 23, where compoundDrawableTintList is unavailable, or when the
     * fragment is not attached, because requireContext would throw there.
     */
    fun changeBackgrounds(selected: TextView, notselected: TextView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context != null) {
                notselected.setTextColor(Color.WHITE)
                notselected.compoundDrawableTintList = ColorStateList.valueOf(Color.WHITE)
                notselected.setBackgroundResource(R.drawable.button_not_installed_background_blue)
                selected.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimary
                    )
                )
                selected.compoundDrawableTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorPrimary
                        )
                    )
                selected.setBackgroundResource(R.drawable.button_installed_background_white)
            }
        }
    }

    /**
     * Counterpart of changeBackgrounds with the same API-level and attachment guards: the first
     * argument gets white text and tint on button_installed, the second gets the primary color on
     * button_not_installed.
     */
    fun defaultBackgrounds(selected: TextView, notselected: TextView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context != null) {
                selected.setTextColor(Color.WHITE)
                selected.compoundDrawableTintList = ColorStateList.valueOf(Color.WHITE)
                selected.setBackgroundResource(R.drawable.button_installed)
                notselected.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimary
                    )
                )
                notselected.compoundDrawableTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorPrimary
                        )
                    )
                notselected.setBackgroundResource(R.drawable.button_not_installed)
            }
        }
    }

    /**
     * Runs onPreExecute in the caller's scope, doInBackground on the IO dispatcher, and
     * onPostExecute back in the scope with the background result. doInBackground receives a
     * suspend reporter that switches to the main dispatcher to call onProgressUpdate. Because the
     * job is launched in the given scope, cancelling that scope cancels it; with lifecycleScope
     * this happens when the fragment is destroyed.
     */
    fun <P, R> executeAsyncTask(
        scope: CoroutineScope,
        onPreExecute: () -> Unit,
        doInBackground: suspend ((suspend (P) -> Unit) -> R),
        onPostExecute: (R) -> Unit,
        onProgressUpdate: (P) -> Unit
    ) = scope.launch {
        onPreExecute()
        // withContext suspends the launching coroutine until the background block returns, so
        // onPostExecute always receives the finished result.
        val result = withContext(Dispatchers.IO) {
            doInBackground {
                withContext(Dispatchers.Main) {
                    onProgressUpdate(it)
                }
            }
        }
        onPostExecute(result)
    }

    @Suppress("DEPRECATION")
    fun loadVideos() {
        // A second call while a query is in flight returns at once; once the job completes, a new
        // call queries again.
        if (loadJob?.isActive == true) return
        loadJob = executeAsyncTask(
            lifecycleScope,
            onPreExecute = {},
            doInBackground = {
                try {
                    // The lists are replaced with new instances and totalFolders is reset, so a
                    // repeated load builds its groups from empty.
                    videoAdapterList = ArrayList()
                    allVideosList = ArrayList()
                    folderAdapterList = ArrayList()
                    totalFolders = 0
                    // A null projection, selection and sort order asks for every column of every
                    // external video; rows arrive in provider order and are sorted below.
                    val c =
                        cr?.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null)
                    if (c != null) {
                        try {
                        // moveToFirst is false for an empty result, which skips the loop and
                        // leaves all lists empty.
                        if (c.moveToFirst()) {
                            // Column indexes are looked up once before the loop rather than once
                            // per row.
                            val columnIndexID = c
                                .getColumnIndex(MediaStore.Video.Media._ID)
                            val columnFriendlyName = c
                                .getColumnIndex(MediaStore.Video.VideoColumns.TITLE)
                            val columnFileName: Int = c.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)
                            val columnAlbumName = c
                                .getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME)
                            val columnDuration = c
                                .getColumnIndex(MediaStore.Video.VideoColumns.DURATION)
                            val columnDate = c
                                .getColumnIndex(MediaStore.Video.VideoColumns.DATE_MODIFIED)
                            val columnSize = c
                                .getColumnIndex(MediaStore.Video.VideoColumns.SIZE)
                            val columnMimeType = c
                                .getColumnIndex(MediaStore.Video.VideoColumns.MIME_TYPE)

                            do {
                                var id = c.getLong(columnIndexID)
                                val name = c.getString(columnFriendlyName)
                                val fileName = c.getString(columnFileName)
                                var album: String? = c.getString(columnAlbumName)
                                // Videos with no bucket name are grouped under "Others", which
                                // also keeps albumName non-null for the folder grouping below.
                                if (album == null) {
                                    album = "Others"
                                }
                                val mimeType = c.getString(columnMimeType)
                                val duration = c.getLong(columnDuration)
                                // DATE_MODIFIED is stored in seconds; multiplying by 1000 gives
                                // the milliseconds that java.util.Date expects.
                                val date = c.getLong(columnDate) * 1000
                                val size = c.getLong(columnSize)
                                // Each video's content URI is the collection URI with the row ID
                                // appended as the last path segment.
                                val uri = Uri.parse(
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString()
                                            + "/" + c.getInt(
                                        columnIndexID
                                    )
                                )

                                val vd = VideoModel(
                                    id,
                                    name,
                                    fileName,
                                    album,
                                    mimeType,
                                    duration,
                                    date,
                                    size,
                                    uri
                                )

                                // Each row is copied into a second VideoModel, with the ID read
                                // from the cursor again, before it is stored.
                                allVideosList.add(
                                    VideoModel(
                                        c.getLong(columnIndexID),
                                        vd.friendlyName,
                                        vd.fileName,
                                        vd.albumName,
                                        vd.mimeType,
                                        vd.duration,
                                        vd.date,
                                        vd.size,
                                        vd.uri
                                    )
                                )
                            } while (c.moveToNext())
                        }
                        } finally {
                            // The cursor is closed even if reading a row throws; the outer catch
                            // then prints the error.
                            c.close()
                        }

                        // Sorting newest first puts videos from the same day next to each other
                        // and orders the day groups in reverse chronological order.
                        if (allVideosList.size > 1) {
                            allVideosList.sortByDescending { it.date }
                        }

                        // Date list: type 2 is a date header, type 0 a video item
                        var prevDate = ""
                        // index points at the header of the group being filled, and count tallies
                        // its videos. A header's count is written when the next header starts, and
                        // the last group's count after the loop. Example: labels Today, Today,
                        // Yesterday produce header Today (count 2), video, video, header Yesterday
                        // (count 1), video.
                        var index = 0
                        var count = 0
                        for (vd in allVideosList) {
                            val video = VideoModel(
                                vd.id,
                                vd.friendlyName,
                                vd.fileName,
                                vd.albumName,
                                vd.mimeType,
                                vd.duration,
                                vd.date,
                                vd.size,
                                vd.uri
                            )

                            // The Date getters used here are the deprecated field accessors: date
                            // is the day of the month, month is zero-based and year counts from
                            // 1900, so matching triples mean the same calendar day in the default
                            // time zone.
                            val d = Date(video.date)
                            val now = Date()
                            // "Yesterday" is checked against a Date built from today's fields with
                            // the day reduced by one. Date rolls day 0 back to the last day of the
                            // previous month, so the check also works on the first of a month.
                            video.dateString = if (now.date == d.date && now.month == d.month && now.year == d.year) {
                                "Today"
                            } else if (Date(now.year, now.month, now.date - 1).let { it.date == d.date && it.month == d.month && it.year == d.year }) {
                                "Yesterday"
                            } else {
                                // Videos from the current year omit the year; older ones use the
                                // pattern that includes it.
                                if (Date().year == d.year) {
                                    dateFormat1.format(d)
                                } else {
                                    dateFormat2.format(d)
                                }
                            }
                            // The first video under a new label appears twice: once as the type 2
                            // header and once, as a separate copy, as the first type 0 row of its
                            // group.
                            if (video.dateString != prevDate) {
                                prevDate = video.dateString!!
                                video.type = 2
                                if (videoAdapterList.size > 0) {
                                    // Skipped for the very first header, whose count is set when
                                    // its group ends.
                                    videoAdapterList[index].count = count
                                    index = videoAdapterList.size
                                }
                                videoAdapterList.add(video)
                                val firstRow = VideoModel(
                                    vd.id,
                                    vd.friendlyName,
                                    vd.fileName,
                                    vd.albumName,
                                    vd.mimeType,
                                    vd.duration,
                                    vd.date,
                                    vd.size,
                                    vd.uri
                                )
                                firstRow.type = 0
                                videoAdapterList.add(firstRow)
                                count = 1
                            } else {
                                video.type = 0
                                count++
                                videoAdapterList.add(video)
                            }
                        }
                        // Closes the last group; without this line the final header would never
                        // receive its count.
                        if (videoAdapterList.size > 0) videoAdapterList[index].count = count

                        if (allVideosList.size > 1) {
                            // Kotlin's sortBy is stable, so within each album the videos keep the
                            // newest-first order from the earlier sort.
                            allVideosList.sortBy { it.albumName }
                        }

                        // Folder list: type 3 is a folder header, type 1 a video item
                        var prevAlbum = ""
                        // Uses the same header-and-count scheme as the date list, keyed by album
                        // name; totalFolders counts the headers and so the distinct album names.
                        var headerIndex = 0
                        var videosInFolder = 0
                        for (vd in allVideosList) {
                            val video = VideoModel(
                                vd.id,
                                vd.friendlyName,
                                vd.fileName,
                                vd.albumName,
                                vd.mimeType,
                                vd.duration,
                                vd.date,
                                vd.size,
                                vd.uri
                            )
                            // A change of album name starts a new type 3 header group; only the
                            // first video in a run of equal names opens one.
                            if (video.albumName != prevAlbum) {
                                prevAlbum = video.albumName!!
                                video.type = 3
                                totalFolders++
                                if (folderAdapterList.size > 0) {
                                    folderAdapterList[headerIndex].count = videosInFolder
                                    headerIndex = folderAdapterList.size
                                }
                                folderAdapterList.add(video)
                                val firstRow = VideoModel(
                                    vd.id,
                                    vd.friendlyName,
                                    vd.fileName,
                                    vd.albumName,
                                    vd.mimeType,
                                    vd.duration,
                                    vd.date,
                                    vd.size,
                                    vd.uri
                                )
                                firstRow.type = 1
                                folderAdapterList.add(firstRow)
                                videosInFolder = 1
                            } else {
                                video.type = 1
                                videosInFolder++
                                folderAdapterList.add(video)
                            }
                        }
                        // Writes the count for the last album header.
                        if (folderAdapterList.size > 0) folderAdapterList[headerIndex].count = videosInFolder
                    }
                } catch (e: java.lang.Exception) {
                    // Any failure during the query or grouping is printed, and the lists stay as
                    // far as they were built; totalVideos still takes the size reached.
                    e.printStackTrace()
                }
                totalVideos = allVideosList.size
                true
            },
            onPostExecute = {
                loadVideoList()
            },
            onProgressUpdate = { _: Int -> }
        )
    }

    /**
     * Draws whatever the lists hold: the empty layout when totalVideos is zero, otherwise both tab
     * counts, a three-column grid, a new adapter over the date list and the entry animation. Every
     * exception, including requireView's when the view is already gone, is caught and printed, and
     * videoFetched then stays false.
     */
    fun loadVideoList() {
        try {
            // Returns early, without marking the videos as fetched, when the layout has no
            // progress bar.
            requireView().findViewById<ProgressBar>(R.id.progress) ?: return
            val progress: ProgressBar? = requireView().findViewById<ProgressBar>(R.id.progress)
            progress?.visibility = View.GONE
            if (totalVideos == 0) {
                val noResult: LinearLayout? = requireView().findViewById<LinearLayout>(R.id.noResult)
                noResult?.visibility = View.VISIBLE
                val rLayout: RelativeLayout? = requireView().findViewById<RelativeLayout>(R.id.videoLayout)
                rLayout?.visibility = View.GONE
            } else {
                val more: LinearLayout? = requireView().findViewById<LinearLayout>(R.id.imageFilter)
                more?.visibility = View.GONE
                val videoFilter: LinearLayout? = requireView().findViewById<LinearLayout>(R.id.videoFilter)
                videoFilter?.visibility = View.VISIBLE
                val rLayout: RelativeLayout? = requireView().findViewById<RelativeLayout>(R.id.videoLayout)
                rLayout?.visibility = View.VISIBLE
                val view: TextView? = requireView().findViewById<TextView>(R.id.video_all)
                // The tab labels become bare counts: the all tab shows the number of videos and
                // the folder tab the number of albums.
                view?.text = "" + totalVideos
                val folderTab: TextView? = requireView().findViewById<TextView>(R.id.video_folder)
                folderTab?.text = "" + totalFolders
                val recyclerView: RecyclerView? = requireView().findViewById<RecyclerView>(R.id.videoRecycler)
                recyclerView?.layoutManager = GridLayoutManager(requireContext(), 3)
                (requireView().findViewById<RecyclerView>(R.id.videoRecycler)?.layoutManager as GridLayoutManager).spanSizeLookup =
                    object : GridLayoutManager.SpanSizeLookup() {

                        // Unlike the lookup in the tab click, this one catches an out-of-range
                        // position and falls back to a one-column span.
                        override fun getSpanSize(i: Int): Int {
                            var k = 1
                            try {
                                //If item is a header, span 3 (3 table full space), else 1
                                k = if (videoAdapterList[i].type >= 2) 3 else 1
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            return k
                        }
                    }
                // Each call creates a new adapter that replaces any earlier one; the tab listeners
                // reach it only through the adapter field.
                adapter = SelectVideoAdapter(requireContext())
                adapter?.setData(videoAdapterList)
                adapter?.notifyDataSetChanged()
                requireView().findViewById<RecyclerView>(R.id.videoRecycler)?.adapter = adapter
                requireView().findViewById<ProgressBar>(R.id.progress)?.visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.videoLayout)?.visibility = View.VISIBLE
                if (requireView().findViewById<RecyclerView>(R.id.videoRecycler) != null) {
                    // The adapter must already be attached at this point, because
                    // runLayoutAnimation notifies it through the RecyclerView.
                    runLayoutAnimation(requireView().findViewById<RecyclerView>(R.id.videoRecycler))
                }
            }
            videoFetched = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the layout animation, refreshes the attached adapter and schedules the animation, so
     * the items animate in on their next layout.
     */
    private fun runLayoutAnimation(recyclerView: RecyclerView) {
        recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(
            recyclerView.context,
            R.anim.hippo_layout_animation_from_bottom
        )
        // Objects.requireNonNull throws a NullPointerException if the RecyclerView has no adapter,
        // so the caller attaches one first.
        Objects.requireNonNull(recyclerView.adapter)!!.notifyDataSetChanged()
        recyclerView.scheduleLayoutAnimation()
    }
}
