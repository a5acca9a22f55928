/*
 * Shows the shared AppConstant.imagesList one image at a time in a horizontal RecyclerView. A
 * PagerSnapHelper makes each fling stop on a single image, like a pager, and the view opens at the
 * position from the "pos" extra.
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
import com.calvetec.utils.fileexplorerutil.adapter.ImagePagerAdapter

class ImagePagerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_pager)
        findViewById<RecyclerView>(R.id.rvImages).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvImages).adapter =
            ImagePagerAdapter(AppConstant.imagesList)
        // A missing "pos" extra falls back to the first image.
        findViewById<RecyclerView>(R.id.rvImages).scrollToPosition(intent.getIntExtra("pos", 0))

        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(findViewById(R.id.rvImages))

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }
    }
}
