/*
 * Lets the user pick items to send from five tabbed pickers, shows a running selection count,
 * offers a filename search over external storage, and then opens one of three transfer screens.
 * The selection lives in the shared SharableFiles object: this activity clears it on start,
 * registers itself as its change listener, and reads its size to enable Next and to choose a
 * route. Typing in the search box stores the lowercased query in searchName and, 300 ms later,
 * calls searchFiles. searchFiles runs on Dispatchers.IO. The first run walks storage and caches
 * every file in allList, and later runs filter that cache. Results reach the list only if their
 * query still equals searchName. The pager adapter is attached only once storage access is known
 * to be granted.
 */
package com.calvetec.shareme.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.calvetec.adutils.AdSdk
import com.calvetec.adutils.DynamicsAds
import com.calvetec.shareme.R
import com.calvetec.shareme.adapter.HomePagerAdapter
import com.calvetec.shareme.adapter.SearchAdapter
import com.calvetec.shareme.databinding.ActivitySelectFilesBinding
import com.calvetec.shareme.fragment.SelectAppFragment
import com.calvetec.shareme.fragment.SelectFileFragment
import com.calvetec.shareme.fragment.SelectImageFragment
import com.calvetec.shareme.fragment.SelectMusicFragment
import com.calvetec.shareme.fragment.SelectVideoFragment
import com.calvetec.shareme.listeners.SelectedItemsChangeListener
import com.calvetec.shareme.model.Shareable
import com.calvetec.shareme.util.AppUtils
import com.calvetec.shareme.util.EventUtils
import com.calvetec.shareme.util.SharableFiles
import com.calvetec.shareme.util.requestNativeAd
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File
import java.util.LinkedList
import java.util.Locale
import java.util.Queue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectFilesActivity : BasicActivity(), SelectedItemsChangeListener {

    /**
     * Inflated in onCreate. Every listener below reads it, so nothing may use it before the
     * inflate call.
     */
    lateinit var binding: ActivitySelectFilesBinding
    /**
     * List order fixes the page positions: 0 files, 1 video, 2 app, 3 image, 4 music. Position 3
     * is the page opened at start.
     */
    var fragmentList: ArrayList<Fragment> = ArrayList()
    var adapter: HomePagerAdapter? = null
    val TAG = "SelectFilesActivity"
    var newSearchList = ArrayList<Shareable>()
    /**
     * Latest lowercased query, written on the main thread. The background filter reads it, and
     * onPostExecute compares against it to drop stale results.
     */
    var searchName: String = ""
    /**
     * Backing list for searchAdapter. afterTextChanged swaps in a new list, and each setData call
     * passes the current one.
     */
    var searchList = ArrayList<Shareable>()
    var searchAdapter: SearchAdapter? = null
    @Volatile
    var allList = ArrayList<Shareable>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectFilesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Starts with an empty selection so picks from an earlier visit do not show in the count
        // or enable Next.
        SharableFiles.selectedSharableFiles.clear()

        // A missing key reads as false, so the ad is requested unless the flag was stored as true.
        if (!binding.root.context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE)
                .getBoolean("isPremiumPurchased", false)
        ) {
            requestNativeAd(
                this,
                AdSdk.ADType.DEFAULT_AD,
                this.lifecycle,
                this,
                binding.filesAd,
                DynamicsAds.getDynamicAdsId(
                    this.getString(R.string.profile_native_ad_unit),
                    "profile_native_ad_unit"
                ),
                "selectNativeAdClick"
            )
        }

        // Posting waits for layout, so getLocationOnScreen reports the button's real screen
        // position rather than zeros.
        binding.selectedLayoutButton.post {
            val location = IntArray(2)
            binding.selectedLayoutButton.getLocationOnScreen(location)
            val x = location[0].toFloat()
            val y = location[1].toFloat()
            Log.d(TAG, "onCreate: $x  $y")
            AppUtils.getDefaultPreferences(this)
                .edit()
                .putFloat("selectedX", x)
                .putFloat("selectedY", y)
                .apply()
        }

        val tabLayout: TabLayout = findViewById(R.id.tabLayout)
        SharableFiles.setOnSelectedItemsChangeListener(this)
        fragmentList.add(SelectFileFragment())
        fragmentList.add(SelectVideoFragment())
        fragmentList.add(SelectAppFragment())
        fragmentList.add(SelectImageFragment())
        fragmentList.add(SelectMusicFragment())
        adapter = HomePagerAdapter(this, fragmentList)
        // Together with the tab listener below, this keeps pager and tabs in sync both ways.
        // Selecting a tab that is already selected only reaches the empty onTabReselected, so the
        // two never loop.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                tabLayout.selectTab(tabLayout.getTabAt(position))
            }
        })
        // Keeps up to two pages on each side alive. Starting on page 3, pages 1 to 4 exist and
        // page 0 is built when approached.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.isUserInputEnabled = true
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                binding.viewPager.currentItem = tab!!.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // Without permission the adapter stays unset here, and onRequestPermissionsResult attaches
        // it after a grant. The false argument jumps to the image page without animating.
        if (checkStoragePermission()) {
            binding.viewPager.adapter = adapter
            binding.viewPager.setCurrentItem(3, false)
        }
        binding.ivBack.setOnClickListener {
            finish()
        }


        // Does nothing while the selection is empty. Disabling the button stops a second tap from
        // starting a second screen before finish runs.
        binding.nextLayoutButton.setOnClickListener {
            if (SharableFiles.selectedSharableFiles.size > 0) {
                binding.nextLayoutButton.isEnabled = false
                val firebaseBundle = Bundle()
                firebaseBundle.putString("count", SharableFiles.selectedSharableFiles.size.toString())
                EventUtils.logEvents(
                    this,
                    "SelectFilesScreen",
                    "Selected_Count",
                    firebaseBundle
                )
                val prefs = AppUtils.getDefaultPreferences(this)
                // Routes: isSharePC goes to ServerAcbActivity, and sendAgain goes to
                // HotspotTransferActivity unless "nearby" is true, in which case nothing starts.
                // Anything else goes to ConnectionActivity. In every case this activity then
                // finishes.
                val isSharePC = intent.getBooleanExtra("isSharePC", false)
                if (isSharePC) {
                    FirebaseAnalytics.getInstance(this)
                        .logEvent("Next_Click_Access_Screen_PC", null)
                    prefs.edit().putBoolean("isSharePC", true).apply()
                    val sendFiles = Intent(this, ServerAcbActivity::class.java)
                    sendFiles.putExtra("isSender", true)
                    val extras = intent.extras
                    if (extras != null) {
                        // The PC flow passes every extra this activity received on to
                        // ServerAcbActivity.
                        sendFiles.putExtras(extras)
                    }
                    startActivity(sendFiles)
                } else {
                    if(intent.hasExtra("sendAgain") && intent.getBooleanExtra("sendAgain",false)){
                        FirebaseAnalytics.getInstance(this)
                            .logEvent("Next_Click_Access_Screen_Again", null)
                        val sendFiles = Intent(this, HotspotTransferActivity::class.java)
                        sendFiles.putExtra("isSender", true)
                        if (!intent.getBooleanExtra("nearby", false)) startActivity(sendFiles)
                    }else{
                        FirebaseAnalytics.getInstance(this)
                            .logEvent("Next_Select_Files", null)
                        val sendFiles = Intent(this, ConnectionActivity::class.java)
                        sendFiles.putExtra("isSender", true)
                        startActivity(sendFiles)
                    }
                }
                finish()
            }
        }

        // The adapter starts on the searchList reference, and later updates go through setData.
        searchAdapter = SearchAdapter(this, searchList)
        binding.searchRecycler.adapter = searchAdapter

        // Opening search drops old results, swaps the layouts, focuses the field and asks for the
        // keyboard.
        binding.search.setOnClickListener {
            searchList.clear()
            searchAdapter!!.setData(searchList)
            binding.selectLayout.visibility = View.GONE
            binding.searchLayout.visibility = View.VISIBLE
            binding.searchText.requestFocus()
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.searchText, InputMethodManager.SHOW_IMPLICIT)
        }

        binding.searchBack.setOnClickListener {
            val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            inputManager?.hideSoftInputFromWindow(it.windowToken, 0)
            binding.searchLayout.visibility = View.GONE
            binding.selectLayout.visibility = View.VISIBLE
            // Clearing the field fires afterTextChanged with an empty query, which clears the
            // results after the delay without searching.
            binding.searchText.setText("")
        }

        // Empty-query search at startup starts the storage walk so allList is filled before the
        // user types. Every name contains "", so each file found matches.
        try {
            searchFiles("",searchAdapter!!)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        binding.searchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                searchName = s.toString().lowercase(Locale.ENGLISH)
                binding.searchRecycler.visibility = View.GONE
                binding.progress.visibility = View.VISIBLE
                // Each edit posts its own runnable and none is cancelled. Each runnable reads
                // searchName when it runs, so typing "a" then "ab" within 300 ms makes both
                // runnables search "ab".
                Handler(Looper.getMainLooper()).postDelayed({
                    searchList = ArrayList()
                    // For an empty query, progress is hidden and the adapter gets the fresh empty
                    // list.
                    if (searchName != "") {
                        searchFiles(searchName, searchAdapter!!)
                    } else {
                        binding.progress.visibility = View.GONE
                        searchAdapter!!.setData(searchList)
                    }
                }, 300)
            }
        })


    }

    /**
     * Builds a plain-text share intent. With isWhatsapp it targets one package and shows a toast
     * if starting it throws, for example when that app is absent. Otherwise it opens the system
     * chooser. The tapped view is then disabled for 500 ms to absorb repeat taps.
     */
    private fun shareInvite(v: View, isWhatsapp: Boolean) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        val shareBody =
            "Best File Sharing app download now. https://play.google.com/store/apps/details?id=" + applicationContext.packageName
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share App")
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        if (isWhatsapp) {
            FirebaseAnalytics.getInstance(this)
                .logEvent("Invite_Whatsapp_Click", null)
            try {
                sharingIntent.setPackage("com.whatsapp")
                startActivity(sharingIntent)
            } catch (e: java.lang.Exception) {
                Toast.makeText(this, "WhatsApp is not installed!", Toast.LENGTH_SHORT).show()
            }
        } else {
            FirebaseAnalytics.getInstance(this)
                .logEvent("Invite_Click", null)
            startActivity(Intent.createChooser(sharingIntent, "Share via"))
        }
        v.isEnabled = false
        // The no-argument Handler binds to the calling thread's looper, which is the main thread
        // for a click.
        Handler().postDelayed({
            v.isEnabled = true
        }, 500)
    }

    /**
     * Asks only on API 23 to 28. Below 23, and on 29 and above, it returns true without checking.
     * A false result means a request with code 100 is pending.
     */
    private fun checkStoragePermission(): Boolean {
        if (Build.VERSION.SDK_INT <= 28) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ), 100
                    )
                    return false
                }
                return true
            }
        }
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only a grant of the first permission attaches the pager. Any other result, including an
        // empty one, shows the warning and leaves the pager without pages.
        if (requestCode == 100 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            binding.viewPager.adapter = adapter
            binding.viewPager.setCurrentItem(3, false)
        } else {
            Toast.makeText(
                this, getString(R.string.permission_denied_warning),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Called by SharableFiles on every selection change. With three items, for example, the label
     * becomes the "selected" string followed by "(3)". Next is only ever enabled here, never
     * disabled, and the size check in its click handler covers an empty selection.
     */
    override fun onChange() {
        try {
            binding.selectedLayoutButton.text =
                getString(R.string.selected) + "(" + SharableFiles.selectedSharableFiles.size + ")"
            if (SharableFiles.selectedSharableFiles.size > 0) {
                binding.nextLayoutButton.isEnabled = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Back closes search first. Outside search it finishes from any page except 0, and on page 0
     * it calls SharableFiles.callBackPress instead of the default back handling.
     */
    override fun onBackPressed() {
        if (binding.searchLayout.visibility == View.VISIBLE) {
            binding.searchLayout.visibility = View.GONE
            binding.selectLayout.visibility = View.VISIBLE
        } else {
            when {
                binding.viewPager.currentItem != 0 -> {
                    finish()
                }
                else -> {
                    SharableFiles.callBackPress()
                }
            }
        }
    }

    /**
     * With a cached allList, it filters by the searchName field and keeps cache order. Otherwise
     * it walks storage, builds a Shareable per file, matches against the search argument and sorts
     * by fileName. Exceptions are caught, and whatever was collected so far is returned.
     */
    fun searchFiles(search: String, searchAdapter: SearchAdapter) {
        lifecycleScope.executeAsyncTask(onPreExecute = {
        }, doInBackground = {
            // Runs on Dispatchers.IO and fills a list owned by this job. onPostExecute receives
            // it back on the main thread.
            val newSearchList = ArrayList<Shareable>()
            try {
                if (allList.isNotEmpty()) {
                    for (shareable in allList) {
                        // A cached "Photo.JPG" becomes "photo.jpg" and matches the query "jpg".
                        val fileName = shareable.fileName.lowercase(Locale.ROOT)
                        if (fileName.contains(searchName)) {
                            newSearchList.add(shareable)
                        }
                    }
                } else {
                    // Breadth-first walk of external storage, skipping hidden entries
                    val queue: Queue<File> = LinkedList()
                    // Kept apart from allList and assigned only when the walk ends. A job that
                    // starts meanwhile still sees an empty cache and walks too.
                    val walked = ArrayList<Shareable>()
                    val root = Environment.getExternalStorageDirectory().absolutePath
                    queue.addAll(File(root).listFiles())
                    while (queue.isNotEmpty()) {
                        val file = queue.remove()
                        if (!file.isHidden) {
                            // Directories are expanded into the queue, and everything else becomes
                            // an entry.
                            if (file.isDirectory && file.listFiles() != null) {
                                queue.addAll(file.listFiles())
                            } else {
                                if (!file.isHidden) {
                                    val shareable = Shareable(
                                        SharableFiles.getUniqueNumber(),
                                        file.nameWithoutExtension,
                                        file.name,
                                        SharableFiles.getMimeType(file),
                                        file.lastModified(),
                                        file.length(),
                                        Uri.fromFile(file)
                                    )
                                    walked.add(shareable)
                                    val fileName = file.name.lowercase(Locale.ROOT)
                                    // Lowercasing both sides makes matching case-insensitive, for
                                    // example "IMG_01.png" against "img".
                                    val checkName = search.lowercase(Locale.ROOT)
                                    if (fileName.contains(checkName)) {
                                        newSearchList.add(shareable)
                                    }
                                }
                            }
                        }
                    }
                    // An exception thrown earlier in the walk skips this assignment, so the cache
                    // stays empty and the next search walks again.
                    allList = walked
                    if (newSearchList.size > 1) {
                        newSearchList.sortBy {
                            it.fileName
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return@executeAsyncTask newSearchList
        }, onProgressUpdate = { _: Int ->
        }, onPostExecute = { results: ArrayList<Shareable> ->
            Log.d("SearchFiles", "onPostExecute: name $search  $searchName  ${results.size}")
            if (!search.contentEquals(searchName)) return@executeAsyncTask
            searchList.clear()
            searchList.addAll(results)
            binding.progress.visibility = View.GONE
            binding.searchRecycler.visibility = View.VISIBLE
            searchAdapter.setData(searchList)
        })
    }

    /**
     * AsyncTask-style helper built on coroutines. onPreExecute and onPostExecute run on the
     * scope's dispatcher, which is main for lifecycleScope, and doInBackground runs on IO.
     * doInBackground receives a publish function that switches to Main to call onProgressUpdate.
     * Because the job belongs to lifecycleScope, it is cancelled when the activity is destroyed,
     * and onPostExecute is skipped.
     */
    fun <P, R> CoroutineScope.executeAsyncTask(
        onPreExecute: () -> Unit,
        doInBackground: suspend (suspend (P) -> Unit) -> R,
        onPostExecute: (R) -> Unit,
        onProgressUpdate: (P) -> Unit
    ) = launch {
        onPreExecute()
        // The result is returned from IO back to the launching dispatcher before onPostExecute
        // uses it.
        val result = withContext(Dispatchers.IO) {
            doInBackground {
                withContext(Dispatchers.Main) {
                    onProgressUpdate(it)
                }
            }
        }
        onPostExecute(result)
    }
}
