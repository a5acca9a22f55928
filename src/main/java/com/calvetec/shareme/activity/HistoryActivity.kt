/*
 * Shows past transfers grouped by day. Every value in the "transferDetails" preferences is parsed
 * as PreloadedGroup JSON and labelled "Today", "Yesterday" or a formatted date, and all entries
 * are then sorted newest first. The sorted list is flattened so each new label gets a header row
 * (type 1) followed by item rows (type 0), and each header's count holds the number of items under
 * it. The result goes to HistoryAdapter with an entry animation; with no stored entries, the
 * "noHistory" view is shown instead.
 */
package com.calvetec.shareme.activity

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.shareme.R
import com.calvetec.shareme.adapter.HistoryAdapter
import com.calvetec.shareme.model.PreloadedGroup
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class HistoryActivity : BasicActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_history)

        val groupsList = ArrayList<PreloadedGroup>()
        val historyList = ArrayList<PreloadedGroup>()

        val transferDetails: SharedPreferences =
            getSharedPreferences("transferDetails", Context.MODE_PRIVATE)
        val sdf = SimpleDateFormat("MMM d")
        val sdf2 = SimpleDateFormat("MMM d, ''yy")

        // Every stored value, whatever its key, is treated as PreloadedGroup JSON via toString.
        val settings = transferDetails.all

        settings.forEach {
            val preloadedGroup = Gson().fromJson(it.value.toString(), PreloadedGroup::class.java)
            val preloadedDate = Date(preloadedGroup.dateCreated)
            val now = Date()
            // Date's date, month and year getters give day of month, zero-based month and year
            // minus 1900; matching all three means the same calendar day in the default time zone.
            if (now.date == preloadedDate.date && now.month == preloadedDate.month && now.year == preloadedDate.year) {
                preloadedGroup.dateString = "Today"
            } else if (Calendar.getInstance().apply { time = now; add(Calendar.DAY_OF_MONTH, -1) }.time.let { y -> y.date == preloadedDate.date && y.month == preloadedDate.month && y.year == preloadedDate.year }) {
                preloadedGroup.dateString = "Yesterday"
            } else if (Date().year == preloadedDate.year) {
                preloadedGroup.dateString = sdf.format(preloadedDate)
            } else {
                preloadedGroup.dateString = sdf2.format(preloadedDate)
            }
            groupsList.add(preloadedGroup)
        }
        // previousDate is the label of the current group, counter the number of items under it,
        // and dateHeaderWatcher the index of that group's header in historyList.
        var previousDate = ""
        var counter = 0
        var dateHeaderWatcher = 0
        if (groupsList.size > 0) {
            groupsList.let {
                if (groupsList.size > 1) {
                    // Newest-first order keeps entries with the same label next to each other,
                    // which the grouping below depends on.
                    it.sortByDescending { x -> x.dateCreated }
                }
            }
            // Insert a date header entry before the first item of each date
            groupsList.forEach { preloadedGroup ->
                val copyPreloadedGroup = PreloadedGroup(
                    preloadedGroup.type,
                    preloadedGroup.count,
                    preloadedGroup.dateString,
                    preloadedGroup.other,
                    preloadedGroup.isSender,
                    preloadedGroup.totalCount,
                    preloadedGroup.totalCountCompleted,
                    preloadedGroup.totalBytes,
                    preloadedGroup.totalBytesCompleted,
                    preloadedGroup.totalPercent,
                    preloadedGroup.isRunning,
                    preloadedGroup.avatarId,
                    preloadedGroup.dateCreated,
                    preloadedGroup.groupId,
                    preloadedGroup.isp2p
                )
                // For a new label, this copy becomes the header and a second copy becomes its
                // first item, so each day's first entry appears as both.
                if (copyPreloadedGroup.dateString != previousDate) {
                    previousDate = copyPreloadedGroup.dateString
                    copyPreloadedGroup.type = 1
                    // Closes the previous header's count before adding the new one; the new header
                    // will sit at the current size. On the first header the list is empty and the
                    // index stays 0, where that header lands.
                    if (historyList.size > 0) {
                        historyList[dateHeaderWatcher].count = counter
                        dateHeaderWatcher = historyList.size
                    }
                    historyList.add(copyPreloadedGroup)
                    val preloadedGroup2 = PreloadedGroup(
                        preloadedGroup.type,
                        preloadedGroup.count,
                        preloadedGroup.dateString,
                        preloadedGroup.other,
                        preloadedGroup.isSender,
                        preloadedGroup.totalCount,
                        preloadedGroup.totalCountCompleted,
                        preloadedGroup.totalBytes,
                        preloadedGroup.totalBytesCompleted,
                        preloadedGroup.totalPercent,
                        preloadedGroup.isRunning,
                        preloadedGroup.avatarId,
                        preloadedGroup.dateCreated,
                        preloadedGroup.groupId,
                        preloadedGroup.isp2p
                    )
                    preloadedGroup2.type = 0
                    historyList.add(preloadedGroup2)
                    counter = 1
                } else {
                    // Later entries of the same day are added as the original object, with type
                    // forced to item.
                    preloadedGroup.type = 0
                    counter++
                    historyList.add(preloadedGroup)
                }
            }
            // Closes the last group. Tracing labels Today, Today, Yesterday gives header(0),
            // item(1), item(2), header(3), item(4); header 0 gets count 2 and header 3 gets count
            // 1.
            historyList[dateHeaderWatcher].count = counter
            findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
            findViewById<RecyclerView>(R.id.historyRecycler).visibility = View.VISIBLE
            val adapter: HistoryAdapter = HistoryAdapter(this, historyList)
            findViewById<RecyclerView>(R.id.historyRecycler).adapter = adapter
            adapter.notifyDataSetChanged()
            runLayoutAnimation(findViewById(R.id.historyRecycler))
        } else {
            findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
            findViewById<LinearLayout>(R.id.noHistory).visibility = View.VISIBLE
        }

        findViewById<ImageView>(R.id.backHistory).setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Loads the bottom-up layout animation and schedules it so the rows animate on the next layout
     * pass; the adapter must already be set for the !! to hold.
     */
    private fun runLayoutAnimation(recyclerView: RecyclerView) {
        val context = recyclerView.context
        val controller =
            AnimationUtils.loadLayoutAnimation(
                context,
                R.anim.hippo_layout_animation_from_bottom
            )
        recyclerView.layoutAnimation = controller
        recyclerView.adapter!!.notifyDataSetChanged()
        recyclerView.scheduleLayoutAnimation()
    }

    /**
     * Finishes directly, with no other back handling.
     */
    override fun onBackPressed() {
        finish()
    }
}
