/*
 * Inflates the accessibility landing screen through view binding, and each tap on the continue
 * button starts SetProfileAccessibilityActivity, keeping this activity underneath.
 */
package com.calvetec.shareme.activity

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.calvetec.shareme.databinding.ActivityLandingAccessbilityBinding

class LandingAccessbilityActivity : AppCompatActivity() {
    private lateinit var binding : ActivityLandingAccessbilityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLandingAccessbilityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.continueButton.setOnClickListener {
            startActivity(Intent(this, SetProfileAccessibilityActivity::class.java))
        }
    }
}
