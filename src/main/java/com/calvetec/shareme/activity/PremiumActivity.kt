/*
 * Shows the premium screen from ActivityPremiumBinding, with a back icon that finishes it. It
 * extends AppCompatActivity directly, so it gets neither the stored language nor the subscription
 * sync.
 */
package com.calvetec.shareme.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.calvetec.shareme.base.App
import com.calvetec.shareme.databinding.ActivityPremiumBinding
import com.calvetec.shareme.util.BillingHelper

class PremiumActivity : AppCompatActivity() {
    /**
     * Fetched from App's billContainer on first access only; onCreate never touches it.
     */
    private val billingHelper: BillingHelper by lazy { (application as App).billContainer.bill }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityPremiumBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.icBack.setOnClickListener {
            finish()
        }

        binding.btnContinue.setOnClickListener {
        }
    }
}
