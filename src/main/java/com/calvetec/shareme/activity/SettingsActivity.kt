/*
 * Shows the settings screen as a vertical list of menu entries, each made of a title string, an
 * icon and a number, passed to MeListAdapter. The list is built once in onCreate, and the back
 * icon finishes the activity.
 */
package com.calvetec.shareme.activity

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.shareme.R
import com.calvetec.shareme.adapter.MeListAdapter
import com.calvetec.shareme.`object`.MeListObject

class SettingsActivity : BasicActivity() {

    private lateinit var mRecyclerView: RecyclerView
    /**
     * Created when the activity object is built, before onCreate, because it needs no context; the
     * recycler receives it in onCreate.
     */
    private val mAdapter: MeListAdapter = MeListAdapter()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        mRecyclerView = findViewById(R.id.me_recycler)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = mAdapter
        // Stops the recycler from joining nested scrolling with a scrolling parent.
        mRecyclerView.isNestedScrollingEnabled = false
        addSettings()

        // The back icon's id comes from the com.sharekaro.shareit R class rather than this app's
        // R.
        findViewById<ImageView>(com.sharekaro.shareit.R.id.backHistory).setOnClickListener {
            finish()
        }
    }


    /**
     * Each call builds a new list of eight entries, replaces the adapter's list and redraws all
     * rows. The numbers passed are 1 and 4 through 10, so the values 2 and 3 do not appear on this
     * screen.
     */
    fun addSettings() {
        val meList: ArrayList<MeListObject> = ArrayList()
        meList.add(
            MeListObject(
                getString(R.string.notifications),
                R.drawable.ic_notifications,
                1
            )
        )

        meList.add(
            MeListObject(
                getString(R.string.menu_about_us),
                R.drawable.ic_about,
                4
            )
        )
        meList.add(
            MeListObject(
                getString(R.string.menu_privacy_policy),
                R.drawable.ic_privacy,
                5
            )
        )
        meList.add(
            MeListObject(
                getString(R.string.menu_rate_us),
                R.drawable.ic_rateus,
                6
            )
        )
        meList.add(
            MeListObject(
                getString(R.string.menu__share_download_link),
                R.drawable.ic_share_profile,
                7
            )
        )
        meList.add(
            MeListObject(
                getString(R.string.menu__share_app),
                R.drawable.ic_share_app,
                8
            )
        )

        meList.add(
            MeListObject(
                getString(R.string.menu_langugae),
                R.drawable.change_language,
                9
            )
        )

        meList.add(
            MeListObject(
                getString(R.string.menu_more_apps),
                R.drawable.ic_more,
                10
            )
        )
        mAdapter.setMeList(meList)
        mAdapter.notifyDataSetChanged()
    }

}
