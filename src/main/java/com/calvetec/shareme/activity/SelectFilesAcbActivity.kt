/*
 * Lets the user pick files across five selection pages and then opens the next transfer screen.
 * onCreate clears the shared selection held in SharableFiles and registers this activity as its
 * change listener. It also links a tab bar and a ViewPager2 so each follows the other. The pager
 * adapter is attached only once storage access is available, either at once or later from
 * onRequestPermissionsResult. onChange keeps the count label current and enables Next. Next picks
 * the target activity from the launching intent's extras, passes isSender, and closes this screen.
 */
package com.calvetec.shareme.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.calvetec.shareme.R
import com.calvetec.shareme.adapter.HomePagerAdapter
import com.calvetec.shareme.databinding.ActivitySelectFilesAcbBinding
import com.calvetec.shareme.fragment.SelectAppFragment
import com.calvetec.shareme.fragment.SelectFileFragment
import com.calvetec.shareme.fragment.SelectImageFragment
import com.calvetec.shareme.fragment.SelectMusicFragment
import com.calvetec.shareme.fragment.SelectVideoFragment
import com.calvetec.shareme.listeners.SelectedItemsChangeListener
import com.calvetec.shareme.util.AppUtils
import com.calvetec.shareme.util.SharableFiles
import com.google.android.material.tabs.TabLayout

class SelectFilesAcbActivity : AppCompatActivity() , SelectedItemsChangeListener{

    /**
     * Built in onCreate but attached to the pager only after the permission check passes.
     */
    var adapter: HomePagerAdapter? = null
    private lateinit var binding: ActivitySelectFilesAcbBinding
    /**
     * Page order is 0 files, 1 video, 2 apps, 3 images, 4 music; setCurrentItem(1) and
     * onBackPressed rely on these indices.
     */
    private var fragmentList = ArrayList<Fragment>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectFilesAcbBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The selection list lives in SharableFiles, outside this activity, so picks left from an
        // earlier visit are cleared first.
        SharableFiles.selectedSharableFiles.clear()

        fragmentList.add(SelectFileFragment())
        fragmentList.add(SelectVideoFragment())
        fragmentList.add(SelectAppFragment())
        fragmentList.add(SelectImageFragment())
        fragmentList.add(SelectMusicFragment())

        adapter = HomePagerAdapter(this, fragmentList)

        // From here on, changes to the selection call onChange on this activity.
        SharableFiles.setOnSelectedItemsChangeListener(this)

        binding.filesSelectedCount.text =
            "${SharableFiles.selectedSharableFiles.size} Files Selected"

        val vpCompat = binding.viewPager
        vpCompat.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.tabLayout.selectTab(binding.tabLayout.getTabAt(position))
            }
        })
        // Keeps up to two pages on each side of the current one alive; from page 2, all five pages
        // stay created.
        vpCompat.offscreenPageLimit = 2
        vpCompat.isUserInputEnabled = true
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                binding.viewPager.currentItem = tab!!.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // A false result means a request for code 100 is in flight, and the adapter is attached in
        // onRequestPermissionsResult instead.
        if (checkStoragePermission()){
            binding.viewPager.adapter = adapter
            // Opens on page 1, the video page, with no scroll animation.
            binding.viewPager.setCurrentItem(1, false);
        }

        binding.backBtn.setOnClickListener {
            finish()
        }

        binding.nextButton.setOnClickListener {
            // With an empty selection the click does nothing.
            if (SharableFiles.selectedSharableFiles.size > 0){
                Log.d("ROBINMARSH", "onCreate: ${SharableFiles.selectedSharableFiles.size}")
                // Disabled before launching so a second tap cannot start the next screen twice;
                // only onChange enables it again.
                binding.nextButton.isEnabled = false
                val pref = AppUtils.getDefaultPreferences(this)
                // Order of checks: isSharePC first, then sendAgain, otherwise the hotspot
                // connection screen; the isSharePC case also saves that flag to the default
                // preferences.
                if (intent.getBooleanExtra("isSharePC",false)){
                    pref.edit().putBoolean("isSharePC",true).apply()
                    val moveIntent=Intent(this, ServerAcbActivity::class.java)
                    moveIntent.putExtra("isSender",true)
                    startActivity(moveIntent)
                }else if(intent.hasExtra("sendAgain") && intent.getBooleanExtra("sendAgain", false)){
                    val moveIntent=Intent(this, HotspotTransferAcbActivity::class.java)
                    moveIntent.putExtra("isSender",true)
                    startActivity(moveIntent)
                }else{
                    // Inside this branch the local intent hides the activity's own intent
                    // property.
                    val intent=Intent(this, HotspotConnectionAcbActivity::class.java)
                    intent.putExtra("isSender",true)
                    startActivity(intent)
                }
                // Closes this screen, so pressing back on the next screen does not return here.
                finish();
            }
        }

    }


    override fun onBackPressed() {
        // Any page other than 0 closes the activity; on page 0 the press is passed to
        // SharableFiles.callBackPress instead of closing.
        if (binding.viewPager.currentItem!= 0)
            finish()
        else
            SharableFiles.callBackPress()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 100 with the first permission granted attaches the adapter; a denial,
        // an empty result or any other code shows the warning toast.
        if (requestCode == 100 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            binding.viewPager.adapter = adapter
            binding.viewPager.setCurrentItem(1, false);
        } else {
            Toast.makeText(this, getString(R.string.permission_denied_warning), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Returns true when the pager can be filled right away; false means the permission dialog was
     * just requested.
     */
    fun checkStoragePermission(): Boolean {
        var isGranted = true
        // Asks only on API 23 to 32; on every other level it returns true without asking.
        if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 100)
            isGranted = false
        }
        return isGranted
    }

    override fun onChange() {
        try {
            binding.filesSelectedCount.text =
                "${SharableFiles.selectedSharableFiles.size} Files Selected"
            // Next is only ever enabled here, never disabled, so if the selection empties later
            // the button stays enabled and its own size check blocks an empty send.
            if (SharableFiles.selectedSharableFiles.size > 0){
                binding.nextButton.isEnabled = true
            }
        } catch (e: Exception) {
            // Errors during the update are printed and not passed back to whoever triggered the
            // listener.
            e.printStackTrace()
        }
    }


}
