/*
 * Shows a static how-to screen whose back arrow acts like the system back action.
 */
package com.calvetec.alldownloader.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.calvetec.alldownloader.databinding.ActivityHowToDownloadBinding
import com.google.android.play.core.splitcompat.SplitCompat

class HowToDownloadActivity: Activity() {

    private var binding: ActivityHowToDownloadBinding? = null

    /**
     * SplitCompat is installed on the base context so that code and resources from installed split
     * modules can be reached in this activity.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        SplitCompat.install(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHowToDownloadBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        binding!!.ivBack.setOnClickListener {
            onBackPressed()
        }
    }
}
