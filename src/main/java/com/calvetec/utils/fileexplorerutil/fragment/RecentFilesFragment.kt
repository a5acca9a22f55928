/*
 * Shows the device's most recently modified files in a four-column grid, grouped under day and
 * folder headers, once storage access is granted. When access already exists, onCreateView puts a
 * placeholder row in recentFiles and runs getRecents. getRecents queries MediaStore on a
 * background task, filters and sorts the rows, inserts header rows, then passes a copy of the list
 * to setData, which builds or updates FilesTabAdapter. Without access, a prompt and, for
 * non-premium users, a native ad are shown, and onResume retries the load once access appears.
 * This fragment is passed to the adapter as its selection listener, and the delete, send and share
 * buttons act only while enableBottom is set.
 */
package com.calvetec.utils.fileexplorerutil.fragment

import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.BaseColumns
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.adutils.AdSdk
import com.calvetec.adutils.DynamicsAds
import com.calvetec.utils.fileexplorerutil.FileExplorerSdk
import com.calvetec.utils.fileexplorerutil.R
import com.calvetec.utils.fileexplorerutil.adapter.FilesTabAdapter
import com.calvetec.utils.fileexplorerutil.calback.OnBottomBarListener
import com.calvetec.utils.fileexplorerutil.calback.OnRecentFilesRefreshListener
import com.calvetec.utils.fileexplorerutil.calback.OnRecentFilesSelectListener
import com.calvetec.utils.fileexplorerutil.databinding.FragmentRecentFilesBinding
import com.calvetec.utils.fileexplorerutil.model.RecentFilesModel
import com.calvetec.utils.fileexplorerutil.model.Shareable
import com.calvetec.utils.fileexplorerutil.utils.NewFileUtils
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File
import java.util.Date
import java.util.LinkedList

class RecentFilesFragment : Fragment(), OnRecentFilesSelectListener, OnRecentFilesRefreshListener {

    /**
     * Set in onCreateView and read with !! afterwards; setData checks it for null because it runs
     * only when the background query finishes.
     */
    private var binding: FragmentRecentFilesBinding? = null
    private var adapter: FilesTabAdapter? = null
    /**
     * Running group keys used only while getRecents inserts header rows; both are reset before
     * each pass, so the first file always gets a date header and a folder header.
     */
    private var currentFolder: String = ""
    private var currentDateString: String = ""
    /**
     * True while at least one item is selected; the delete, send and share handlers return early
     * when it is false.
     */
    private var enableBottom = false
    /**
     * Set while selection mode is on, so the listener call and the reveal of the selector views
     * happen only on the first selection update.
     */
    private var editMode = false
    private var dataCollected = false
    private var headers = ArrayList<Int>()
    private var bottomBarListener: OnBottomBarListener? = null
    /**
     * Grid rows: a placeholder row first, then date headers, folder headers and file rows. The
     * list stays empty until storage access exists, and onResume uses that as the sign that no
     * load has run.
     */
    private var recentFiles = LinkedList<RecentFilesModel>()
    /**
     * Caps the rows MediaStore returns; directory, hidden and unknown-type rows are dropped
     * afterwards, so fewer than 1000 files may be shown.
     */
    private val RECENTS_LIMIT = 1000

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRecentFilesBinding.inflate(layoutInflater, container, false)
        // Registers this fragment so NewFileUtils can push range updates through doRefresh.
        NewFileUtils.setRecentFilesRefreshListener(this)
        if (checkPermission()) {
            binding!!.llPermissions.visibility = View.GONE
            recentFiles = LinkedList()
            // The first row has no Shareable; the sort keeps it at the head of the list, and the
            // header pass skips it.
            recentFiles.add(RecentFilesModel("", "local_files_fragment", ""))
            getRecents(false)
        } else {
            // Without access, a native ad is loaded into the permission screen unless the premium
            // flag in MyPrefsFile is set.
            if(!requireContext().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getBoolean("isPremiumPurchased",false)){
                AdSdk.loadNativeAd(
                    lifecycle,
                    DynamicsAds.getDynamicAdsId(
                        FileExplorerSdk.filesAdUnit,
                        "profile_native_ad_unit"
                    ),
                    binding!!.noPermissionAd,
                    null, AdSdk.ADType.DEFAULT_AD, null, null, null, 300,
                    16
                )
            }
        }
        // The request's outcome is not awaited here; onResume checks access again when the user
        // comes back from the settings screen or the dialog.
        binding!!.tvAllow.setOnClickListener {
            checkAndAskFilesAccessPermission()
        }
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        try {
            if (checkPermission()) {
                // An empty list means no load has run, because onCreateView fills it only when
                // access was already present; once loaded it always holds the placeholder, so this
                // branch does not reload.
                if (recentFiles.isEmpty()) {
                    binding!!.llPermissions.visibility = View.GONE
                    recentFiles = LinkedList()
                    recentFiles.add(RecentFilesModel("", "local_files_fragment", ""))
                    getRecents(false)
                }
            }
            // Hides the ad slot if premium is found on resume, even when an ad was loaded earlier.
            if(requireContext().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getBoolean("isPremiumPurchased",false)){
                binding!!.noPermissionAd.visibility = View.GONE
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.selectorBack.setOnClickListener {
            try {
                // Clears the adapter's selection, then leaves selection mode with a count of "0",
                // which also hides the bottom bar.
                adapter?.stopSelector()
                onChangeSelector(false, "0")
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
        binding!!.llDelete.setOnClickListener {
            try {
                if (!enableBottom)
                    return@setOnClickListener
                val dialog = AlertDialog.Builder(requireContext())
                    .setTitle("Delete?")
                    .setMessage("This will remove the files you selected")
                    .setNegativeButton("Cancel", null)
                    .setPositiveButton("Delete") { _: DialogInterface, _: Int ->
                        adapter?.deletedSelectedItems(binding!!.llBottom)
                        // After deleting, the label is reset and selectorBack's click handler is
                        // run to leave selection mode.
                        binding!!.tvSelector.text = "Selected (0)"
                        binding!!.selectorBack.performClick()
                    }
                    .create()
                // Dialog buttons exist only once the dialog is shown, so the negative button is
                // tinted in the show listener.
                dialog.setOnShowListener {
                    val color = ContextCompat.getColor(requireContext(), R.color.colorDarkGrey)
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(color)
                }
                dialog.show()
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
        binding!!.llSend.setOnClickListener {
            if (!enableBottom) return@setOnClickListener
            // Only send is logged to analytics; send and share differ only in the flag passed to
            // shareSelectedItems.
            FirebaseAnalytics.getInstance(requireContext()).logEvent("Files_Tab_SendClick",null)
            adapter?.shareSelectedItems(true)
        }
        binding!!.llShare.setOnClickListener {
            if (!enableBottom) return@setOnClickListener
            adapter?.shareSelectedItems(false)
        }
    }

    companion object {
        /**
         * The listener is kept in a private field set only here, not in the arguments Bundle;
         * every use goes through ?. and is skipped when the field is null.
         */
        fun newInstance(listener: OnBottomBarListener) =
            RecentFilesFragment().apply {
                this.bottomBarListener = listener
            }
    }

    /**
     * Fills recentFiles on a background task, then calls setData; updateData chooses between
     * updating the existing adapter and building a new one. Callers reset recentFiles first,
     * because rows are appended to whatever the list already holds.
     */
    private fun getRecents(updateData: Boolean) {
        NewFileUtils.executeAsyncTask(viewLifecycleOwner.lifecycleScope,
            onPreExecute = {  }, doInBackground = {
                try {
                    // Queries all external MediaStore files, newest modification first, limited to
                    // RECENTS_LIMIT rows.
                    val uri = MediaStore.Files.getContentUri("external")
                    val columns = arrayOf(
                        MediaStore.MediaColumns.DATA,
                        BaseColumns._ID,
                        MediaStore.MediaColumns.DISPLAY_NAME,
                        MediaStore.MediaColumns.DATE_MODIFIED
                    )
                    val cursor: Cursor?
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // From API 26 the limit and the sort go in query arguments; AudioColumns
                        // inherits DATE_MODIFIED from MediaColumns, so this names the same
                        // date_modified column.
                        val queryArgs = bundleOf(
                            ContentResolver.QUERY_ARG_LIMIT to RECENTS_LIMIT,
                            ContentResolver.QUERY_ARG_SORT_COLUMNS to arrayOf(MediaStore.Audio.AudioColumns.DATE_MODIFIED),
                            ContentResolver.QUERY_ARG_SORT_DIRECTION to ContentResolver.QUERY_SORT_DIRECTION_DESCENDING,
                        )
                        cursor = context?.contentResolver?.query(uri, columns,queryArgs, null)
                    } else {
                        // Before API 26 the limit is appended to the sort order string, giving
                        // "date_modified DESC LIMIT 1000".
                        val sortOrder =
                            MediaStore.MediaColumns.DATE_MODIFIED + " DESC LIMIT $RECENTS_LIMIT"
                        cursor = context?.contentResolver?.query(uri, columns, null, null, sortOrder)
                    }

                    // use closes the cursor even if reading a row throws.
                    cursor?.use {

                        if (it.moveToFirst()) {
                            do {
                                val filePath = NewFileUtils.getStringValue(
                                    cursor,
                                    MediaStore.MediaColumns.DATA
                                )
                                val file = File(filePath)
                                // Directory rows are skipped; only files become grid rows.
                                if (!file.isDirectory) {
                                    var fileName = NewFileUtils.getStringValue(
                                        cursor,
                                        MediaStore.MediaColumns.DISPLAY_NAME
                                    )
                                    // If the display name column is null, the name is taken from
                                    // the path.
                                    if (fileName == null) fileName =
                                        NewFileUtils.getFilenameFromPath(filePath)
                                    val dir = File(filePath).parentFile
                                    var dirName = ""
                                    if (dir != null) {
                                        dirName = dir.name
                                    }
                                    val mimeType = NewFileUtils.getMimeType(file)
                                    // Drops hidden folders and files, and rows whose type can't be
                                    // resolved or is generic binary. A continue inside a do-while
                                    // still evaluates moveToNext, so the cursor advances.
                                    if (dirName.startsWith(".") || fileName.startsWith(".")
                                        || mimeType == null || mimeType == "application/octet-stream"
                                    ) continue
                                    val id =
                                        NewFileUtils.getLongValue(cursor, BaseColumns._ID)
                                    // DATE_MODIFIED is in seconds, so it is scaled to
                                    // milliseconds: 1,700,000,000 becomes 1,700,000,000,000.
                                    val dateInMillis =
                                        NewFileUtils.getLongValue(
                                            cursor,
                                            MediaStore.MediaColumns.DATE_MODIFIED
                                        ) * 1000
                                    val dateString = NewFileUtils.getDateString(Date(dateInMillis))
                                    // The Shareable stores the file's own lastModified in
                                    // milliseconds, which the header pass reads; the model's date
                                    // string comes from the MediaStore value instead.
                                    recentFiles.add(
                                        RecentFilesModel(
                                            dateString,
                                            dirName,
                                            mimeType,
                                            Shareable(
                                                id,
                                                file.nameWithoutExtension,
                                                file.name,
                                                mimeType,
                                                file.lastModified(),
                                                file.length(),
                                                Uri.fromFile(file),
                                                file.absolutePath,
                                                false
                                            )
                                        )
                                    )
                                }
                            } while (it.moveToNext())
                            // Orders newest day first; within the same day string, rows are
                            // ordered by parent folder name, A to Z. Any row without a shareable
                            // (the placeholder row) is ordered before all rows that have one.
                            recentFiles.sortWith { o1, o2 ->
                                if (o1.shareable == null || o2.shareable == null) {
                                    return@sortWith compareValues(o1.shareable != null, o2.shareable != null)
                                }
                                try {
                                    // Each comparison reads lastModified from disk again. A path
                                    // with no parent makes parentFile.name throw, and the catch
                                    // below treats that pair as equal.
                                    val file1 = File(o1.shareable!!.path)
                                    val file2 = File(o2.shareable!!.path)
                                    if (NewFileUtils.getDateString(Date(file1.lastModified())) == NewFileUtils.getDateString(
                                            Date(file2.lastModified())
                                        )
                                    ) {
                                        val d1 =
                                            file1.parentFile.name
                                        val d2 =
                                            file2.parentFile.name
                                        return@sortWith (d1.compareTo(d2))
                                    } else {
                                        // The rows fall on different days: if file2 is newer, 1
                                        // moves it ahead. For example, file1 at 1000 ms and file2
                                        // at 5000 ms on another day gives 1.
                                        return@sortWith if (file2.lastModified() > file1.lastModified()) 1 else -1
                                    }
                                }catch (e:Exception){

                                }
                                return@sortWith 0
                            }
                            // Insert a date header and a folder header at the start of each group
                            currentDateString = ""
                            currentFolder = ""
                            var i = 0
                            // Example: for [P, a, b, c], where a and b share a day and folder X
                            // and c is from the same day in folder Y, the result is [P, D, X, a,
                            // b, Y, c]. After a date header, i moves on to stay on the file. After
                            // a folder header it does not, so the next i++ lands on that same file
                            // again, and the second check adds no headers.
                            while (i < recentFiles.size) {
                                // Skips the placeholder; folder headers also carry a Shareable,
                                // but i never stops on one.
                                if (recentFiles[i].shareable != null) {
                                    val date = NewFileUtils.getDateString(
                                        Date(
                                            recentFiles[i].shareable!!.date
                                        )
                                    )
                                    val dirName = File(recentFiles[i].shareable!!.path).parentFile?.name
                                        ?: ""
                                    if (currentDateString != date) {
                                        recentFiles.add(
                                            i,
                                            RecentFilesModel(
                                                date,
                                                "date",
                                                "date",
                                                null
                                            )
                                        )
                                        i++
                                        currentDateString = date
                                        // A new day starts new folder groups, so the same folder
                                        // gets another header under each date.
                                        currentFolder = ""
                                    }

                                    if (currentFolder != dirName) {
                                        recentFiles.add(
                                            i,
                                            RecentFilesModel(date, dirName, "folder", Shareable())
                                        )
                                        currentFolder = dirName
                                    }
                                }
                                i++
                            }


                        }

                    }

                } catch (e:Exception){
                    // Errors are only logged; the task still returns true, so onPostExecute shows
                    // whatever rows were collected.
                    e.printStackTrace()
                    Log.d("filestab","recent fetching error "+e.toString())
                }
                return@executeAsyncTask true
            }, onPostExecute = {
                dataCollected = true
                setData(updateData)
            }, onProgressUpdate = {

            })
    }

    private fun setData(updateData: Boolean) {
        // The adapter gets its own list, so rows added to recentFiles later don't appear until
        // setData runs again.
        val dataList = ArrayList<RecentFilesModel>()
        dataList.addAll(recentFiles)
        if (binding == null) return
        // The calls shown here pass only false, which builds a new adapter and layout manager.
        if (updateData) {
            adapter?.updateData(dataList)
            binding!!.progress.visibility = View.GONE
            NewFileUtils.runLayoutAnimation(binding!!.rvFiles)
        } else {
            binding!!.rvFiles.layoutManager =
                GridLayoutManager(requireContext(), 4)
            adapter = FilesTabAdapter(requireActivity(), dataList, this)
            binding!!.rvFiles.adapter = adapter
            binding!!.progress.visibility = View.GONE
            NewFileUtils.runLayoutAnimation(binding!!.rvFiles)
            (binding!!.rvFiles.layoutManager as GridLayoutManager).spanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Normal items take one of four columns; every other view type spans the
                        // whole row.
                        return if (adapter!!.getItemViewType(position) == adapter!!.NORMAL_ITEM)
                            1 else 4
                    }
                }
        }
    }

    /**
     * count is the selected number as text; "0" disables the bottom actions and greys the bar.
     */
    override fun onChangeSelector(showSelector: Boolean, count: String) {
        try {
            if (showSelector) {
                // Only the first update after entering selection mode notifies the bottom bar
                // listener and shows the selector views.
                if (!editMode) {
                    bottomBarListener?.onChangeBottomBar(true)
                    editMode = true
                    binding!!.llSelector.visibility = View.VISIBLE
                    binding!!.llBottom.visibility = View.VISIBLE
                }
                binding!!.tvSelector.text = "Selected ($count)"
                if (count == "0") {
                    enableBottom = false
                    binding!!.llBottom.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorPaleGrey
                        )
                    )
                } else {
                    // Turns the bar white only when the count changes from none selected to some.
                    if (!enableBottom) {
                        enableBottom = true
                        binding!!.llBottom.setBackgroundColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.white
                            )
                        )
                    }
                }
            } else {
                bottomBarListener?.onChangeBottomBar(false)
                editMode = false
                enableBottom = false
                binding!!.llSelector.visibility = View.GONE
                binding!!.llBottom.visibility = View.GONE
                binding!!.tvSelector.text = ""
            }
            // Applied after both branches, so the bottom bar is hidden whenever count is "0", even
            // in selection mode.
            binding!!.llBottom.visibility = if (count != "0") View.VISIBLE else View.GONE
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Requests whatever access is missing and returns true only when everything is already
     * granted; false means a settings screen or permission dialog was launched, not that access
     * was refused.
     */
    fun checkAndAskFilesAccessPermission() : Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            // On API 30+ all-files access is granted in system settings, so this app's own
            // settings screen is opened. If that can't be started, the general all-files access
            // list is opened instead.
            if (!Environment.isExternalStorageManager()) {
                try {
                    val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.data =
                        Uri.parse(String.format("package:%s", requireContext().packageName))
                    requireContext().startActivity(intent)
                } catch (e: Exception) {
                    val intent = Intent()
                    intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                    requireContext().startActivity(intent)
                }

                return false
            }

        } else {
            // Below API 30 only the missing runtime permissions are requested, all with request
            // code 106, and the result goes to the activity.
            val write = (ContextCompat.checkSelfPermission(
                requireContext(),
                "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)
            val read = (ContextCompat.checkSelfPermission(
                requireContext(),
                "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)
            if (!write && !read){
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    ),
                    106
                )
                return false
            }
            else if (!write){
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    ),
                    106
                )
                return false
            }
            else if (!read){
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(
                        "android.permission.READ_EXTERNAL_STORAGE"
                    ),
                    106
                )
                return false
            }
        }
        return true
    }

    /**
     * Checks without prompting: API 30+ needs all-files access, while older versions need both
     * read and write storage permissions.
     */
    fun checkPermission() : Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return (Environment.isExternalStorageManager())
        } else {
            val write = (ContextCompat.checkSelfPermission(
                requireContext(),
                "android.permission.WRITE_EXTERNAL_STORAGE"
            ) == PackageManager.PERMISSION_GRANTED)
            val read = (ContextCompat.checkSelfPermission(
                requireContext(),
                "android.permission.READ_EXTERNAL_STORAGE"
            ) == PackageManager.PERMISSION_GRANTED)
            if (!write || !read){
                return false
            }
        }
        return true
    }

    override fun doRefresh(
        startPosition: Int,
        endPosition: Int,
        newFiles: ArrayList<RecentFilesModel>
    ) {
        // Forwards a range update from NewFileUtils to the adapter; it is dropped while no adapter
        // exists, which is the case before the first load.
        adapter?.dataChanged(startPosition, endPosition, newFiles)
    }

}
