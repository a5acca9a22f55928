/*
 * Pages horizontally through the shared AppConstant.videoList, one video per page. Paging starts
 * at the index given in the "pos" extra (0 when missing), and PagerSnapHelper makes each swipe
 * settle on a single item.
 */
package com.calvetec.utils.fileexplorerutil.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.calvetec.utils.fileexplorerutil.AppConstant
import com.calvetec.utils.fileexplorerutil.R
import com.calvetec.utils.fileexplorerutil.adapter.VideoPagerAdapter

class VideoPagerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_pager)
        findViewById<RecyclerView>(R.id.rvImages).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvImages).adapter =
            VideoPagerAdapter(AppConstant.videoList)

        // With "pos" of 3, the list opens on the fourth video.
        findViewById<RecyclerView>(R.id.rvImages).scrollToPosition(intent.getIntExtra("pos", 0))

        val pagerSnapHelper = PagerSnapHelper()

        pagerSnapHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.rvImages))

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }
    }
}
