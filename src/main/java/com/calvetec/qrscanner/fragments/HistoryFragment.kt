/*
 * Builds a scan-history screen from every entry in the "qrHistory" preferences, where each key is
 * a millisecond timestamp string and each value is a JSON-encoded QrData. onViewCreated sorts the
 * keys and decodes each value with Gson. It inserts a label row whenever the bucket from timeAgo
 * changes, so records appear grouped under headings. The list goes to a HistoryAdapter, or the
 * no-records view is shown instead.
 */
package com.calvetec.qrscanner.fragments

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.qrscanner.R
import com.calvetec.qrscanner.adapters.HistoryAdapter
import com.calvetec.qrscanner.models.QrData
import com.google.gson.Gson
import java.util.ArrayList
import java.util.Calendar
import java.util.TreeSet

class HistoryFragment : Fragment() {
    var currentTimeString = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing the last label ensures the first record always gets a heading.
        currentTimeString = ""
        val list: ArrayList<QrData> = ArrayList()
        val gson = Gson()
        val prefs: SharedPreferences =
            context!!.getSharedPreferences("qrHistory", Context.MODE_PRIVATE)
        val qrHistory: Map<String, String?> = prefs.all as Map<String, String?>
        // Keys are timestamps; newest entries first, with a header row per time group
        for (k in TreeSet(qrHistory.keys).reversed()) {
            // A key that is not a number makes toLong throw here.
            val timeAgo = timeAgo(k.toLong())
            if(currentTimeString!=timeAgo) {
                val qrData = QrData()
                // Type 777 with the label in msg marks a heading row among the decoded records.
                qrData.type = 777
                qrData.msg = timeAgo


                list.add(qrData)
                currentTimeString = timeAgo
            }

            qrHistory[k].let{
                // The cast fails if a stored value is null or not a string.
                val qrData: QrData = gson.fromJson(it as String, QrData::class.java)
                list.add(qrData)
            }

        }
        val noRecords : View = view.findViewById(R.id.noRecords)
        val historyRecyclerView : RecyclerView = view.findViewById(R.id.history_recycler)

        if(list.size>0) {
            noRecords.visibility= View.GONE
            historyRecyclerView.visibility= View.VISIBLE
            val historyAdapter = HistoryAdapter(context!!, list)
            historyRecyclerView.layoutManager = LinearLayoutManager(context)
            historyRecyclerView.adapter = historyAdapter
        }else{
            noRecords.visibility = View.VISIBLE
            historyRecyclerView.visibility= View.GONE
        }

        view.findViewById<ImageView>(R.id.backArrow).setOnClickListener {
            val transaction = activity!!.supportFragmentManager.beginTransaction()
            transaction.replace(R.id.qrFragment, ScanFragment(), "scanFragment").addToBackStack(null)
                .commit()
        }
    }

    /**
     * Buckets by elapsed whole seconds: 8 to 34 days gives "Last Month", 35 days or more gives
     * "Older", and under 8 days gives "Last Week". Within 24 hours and on today's date it gives
     * "Today", so an entry from yesterday evening, 3 hours back, is still "Last Week".
     */
    fun timeAgo(time_ago: Long): String {
        var cur_time = Calendar.getInstance().timeInMillis
        val time_elapsed = cur_time / 1000 - time_ago / 1000
        val hours = (time_elapsed / 3600).toInt()
        val days = (time_elapsed / 86400).toInt()
        val weeks = (time_elapsed / (86400*7)).toInt()
        var currentTime = "Last Week"
        if (days > 7) {
            // weeks is an Int, so this holds for 0 to 4 weeks, which means up to 34 days.
            if (weeks <= 4.3) {
                currentTime = "Last Month"
            } else {
                currentTime = "Older"
            }
        }
        if(hours<=24){
            val cal1 = Calendar.getInstance()
            val cal2 = Calendar.getInstance()
            cal2.timeInMillis = time_ago
            val sameDay = cal2[Calendar.YEAR] == cal1[Calendar.YEAR] &&
                    cal2[Calendar.MONTH] == cal1[Calendar.MONTH] &&
                    cal2[Calendar.DAY_OF_MONTH] == cal1[Calendar.DAY_OF_MONTH]
            if(sameDay)
                currentTime = "Today"
        }
        return currentTime
    }

}
