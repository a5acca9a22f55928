/*
 * Lists WhatsApp status media or previously saved files in a RecyclerView, depending on a mode
 * string passed through the fragment arguments. onViewCreated binds the views, and each onStart
 * clears the shared statusModelArrayList and then fills it either from four fixed status folders
 * or from the saved-files directory. Both fill paths sort files newest first, wrap each file in a
 * WhatsappStatusModel, and hand the list and mode to a new WhatsappStatusAdapter. When the list
 * stays empty, the RecyclerView is hidden and tvNoResult is shown instead, with its text chosen by
 * mode.
 */
package com.calvetec.alldownloader.fragment

import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calvetec.alldownloader.R
import com.calvetec.alldownloader.adapter.WhatsappStatusAdapter
import com.calvetec.alldownloader.model.WhatsappStatusModel
import com.calvetec.alldownloader.util.Utils

import java.io.File
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date

class WhatsappStatusFragment : Fragment() {
    var rvPosts: RecyclerView? = null
    var text: AppCompatTextView? = null
    var tvNoResult: LinearLayout? = null
    private var whatsappStatusAdapter: WhatsappStatusAdapter? = null
    private var allfiles = arrayOf<File>()
    /**
     * Shared by all four folder scans and by the saved scan, and cleared only in onStart, so
     * results from every scanned folder accumulate into one list.
     */
    var statusModelArrayList = arrayListOf<WhatsappStatusModel>()
    /**
     * Any value other than "Status" selects the saved-files branch in onStart.
     */
    var mode = "Status"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // If the arguments lack the "mode" key, getString yields null and toString turns it
            // into the text "null", which onStart then treats as saved mode.
            mode = requireArguments().getString("mode").toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_whatsapp_status, container, false)
    }

    /**
     * These lookups run before onStart, so the views are already bound when either scan updates
     * their visibility.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvNoResult = view.findViewById(R.id.tvNoResult)
        rvPosts = view.findViewById(R.id.rv_posts)
        text = view.findViewById(R.id.text)
    }

    private fun getStatusData() {
        // The folders are scanned when either com.whatsapp or com.whatsapp.w4b is installed.
        if (!isAppInstalled("com.whatsapp") && !isAppInstalled("com.whatsapp.w4b")) {
            Toast.makeText(requireContext(), "WhatsApp is not installed!", Toast.LENGTH_SHORT)
                .show()
            return
        }
        fetchWhatsAppDataForPath(
            Environment.getExternalStorageDirectory().absolutePath + "/WhatsApp/Media/.Statuses",
            "WhatsStatus: "
        )

        fetchWhatsAppDataForPath(
            Environment.getExternalStorageDirectory().absolutePath + "/WhatsApp Business/Media/.Statuses",
            "WhatsStatusB: "
        )

        fetchWhatsAppDataForPath(
            Environment.getExternalStorageDirectory().absolutePath + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses",
            "WhatsStatus: "
        )

        fetchWhatsAppDataForPath(
            Environment.getExternalStorageDirectory().absolutePath + "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses",
            "WhatsStatusB: "
        )


        // Status results are shown as a two-column grid, and a new adapter is built on every start
        // rather than the old one being notified of changes.
        if (statusModelArrayList.size != 0) {
            rvPosts?.visibility = View.VISIBLE
            rvPosts?.layoutManager = GridLayoutManager(requireContext(), 2)
            tvNoResult?.visibility = View.GONE


            whatsappStatusAdapter = WhatsappStatusAdapter(requireContext(), statusModelArrayList,mode)
            rvPosts?.adapter = whatsappStatusAdapter
        } else {
            rvPosts?.visibility = View.GONE
            tvNoResult?.visibility = View.VISIBLE
        }

    }

    private fun fetchWhatsAppDataForPath(path: String, namePrefix: String) {
        // listFiles returns null for a missing or unreadable folder. The sort below then throws,
        // the catch swallows the exception, and this path adds nothing.
        val files = File(path).listFiles()
        try {
            // Newest files first
            Arrays.sort(files) { o1, o2 ->
                when {
                    o1.lastModified() > o2.lastModified() -> -1
                    o1.lastModified() < o2.lastModified() -> 1
                    else -> 0
                }
            }
            // Index i counts every entry in the sorted listing, including ones skipped by the
            // extension test, so names can jump: a jpg, a txt and an mp4 in that order become 1
            // and 3.
            for (i in files.indices) {
                val file = files[i]
                // The extension test is case-sensitive on the file URI string, so a name ending in
                // .JPG is not matched.
                if (Uri.fromFile(file).toString().endsWith(".png") || Uri.fromFile(file).toString()
                        .endsWith(".jpg") || Uri.fromFile(file).toString().endsWith(".mp4")
                ) {
                    val statusModel = WhatsappStatusModel(
                        namePrefix + (i + 1), Uri.fromFile(file),
                        files[i].absolutePath, file.name
                    )
                    statusModelArrayList.add(statusModel)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getSavedData() {
        try {
            val path =
                File(Utils.RootDirectoryWhatsappShow.toString())
            // Every entry in this directory is listed with no extension filter, unlike the status
            // folders.
            allfiles = path.listFiles()
            Arrays.sort(allfiles) { o1: File, o2: File ->
                when {
                    o1.lastModified() > o2.lastModified() -> {
                        -1
                    }
                    o1.lastModified() < o2.lastModified() -> {
                        1
                    }
                    else -> {
                        0
                    }
                }
            }

            // The pattern hh with a gives a 12-hour clock, so a file modified at 14:07 shows as
            // 02:07 PM. Month names follow the default locale.
            val simpleDateFormat = SimpleDateFormat("dd-MMM-yyyy  hh:mm a")

            for ((i, file) in allfiles.withIndex()) {
                val statusModel = WhatsappStatusModel(
                    "WhatsStatus: " + (i + 1), Uri.fromFile(file),
                    allfiles[i].absolutePath, file.name
                )
                statusModel.date = simpleDateFormat.format(Date(file.lastModified()))
                Log.d("TAG7777", "getSavedData: ${statusModel.date}")
                statusModelArrayList.add(statusModel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Saved items use a single-column list, unlike the two-column status grid.
        if (statusModelArrayList.size > 0) {
            rvPosts?.visibility = View.VISIBLE
            rvPosts?.layoutManager = LinearLayoutManager(requireContext())
            tvNoResult?.visibility = View.GONE

            whatsappStatusAdapter = WhatsappStatusAdapter(requireContext(), statusModelArrayList,mode)
            rvPosts?.adapter = whatsappStatusAdapter
        } else {
            rvPosts?.visibility = View.GONE
            tvNoResult?.visibility = View.VISIBLE
        }
    }

    override fun onStart() {
        super.onStart()
        // Clearing here keeps entries from an earlier visit from being added twice, since onStart
        // runs each time the fragment becomes visible again.
        statusModelArrayList.clear()
        if (mode == "Status") {
            text?.text = getString(R.string.no_status_found)
            getStatusData()
        } else {
            text?.text = getString(R.string.no_saved_found)
            getSavedData()
        }
    }


    companion object {
        /**
         * Stores the mode under the same "mode" key that onCreate reads back.
         */
        fun newInstance(mode :String): WhatsappStatusFragment {
            val fragment = WhatsappStatusFragment()
            val bundle = Bundle()
            bundle.putString("mode", mode)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun isAppInstalled(packageName: String): Boolean {
        return try {
            // Only whether the lookup throws matters, since the returned PackageInfo is discarded.
            // NameNotFoundException maps to false.
            requireContext().packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (ignored: PackageManager.NameNotFoundException) {
            false
        }
    }
}
