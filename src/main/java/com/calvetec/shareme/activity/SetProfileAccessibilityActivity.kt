/*
 * Asks for a profile name and rejects it with a toast if it is blank. It saves the trimmed name
 * under "Key-User-Name" through Prefs, then opens language selection when the "firstRun" flag is
 * true or missing, and opens MainActivityAcb otherwise.
 */
package com.calvetec.shareme.activity

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.calvetec.shareme.R
import com.calvetec.shareme.databinding.ActivitySetProfileAccessibilityBinding
import com.calvetec.shareme.util.Prefs

class SetProfileAccessibilityActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySetProfileAccessibilityBinding
    private lateinit var pref: Prefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySetProfileAccessibilityBinding.inflate(layoutInflater)
        setContentView(binding.root)


        binding.backBtn.setOnClickListener {
            onBackPressed()
        }

        binding.continueButton.setOnClickListener {
            if (validate()) {
                val prefs: SharedPreferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE)
                if (prefs.getBoolean("firstRun", true)) {
                    val start = Intent(this, SelectLanguageAcbActivity::class.java)
                    startActivity(start)
                } else {
                    val startAcc = Intent(this, MainActivityAcb::class.java)
                    startActivity(startAcc)
                }
            }
        }

        // Assigned after the listeners are set; this works because no click can arrive before
        // onCreate returns.
        pref = Prefs(this)

    }

    /**
     * Also saves the name when it is valid, so any call to it writes preferences as a side effect.
     */
    private fun validate(): Boolean {

        var isValid = true
        // The trim removes every character up to and including a space, so an input of "   "
        // counts as blank and is neither saved nor used to navigate.
        if (binding.nameEditText.text.toString().trim { it <= ' ' }.isEmpty()) {
            isValid = false
            Toast.makeText(this, getString(R.string.device_name_blank_toast), Toast.LENGTH_SHORT)
                .show()
        } else {
            saveUserName()
        }
        return isValid
    }

    private fun saveUserName() {
        // Uses the default whitespace trim, so " Ravi " is stored as "Ravi".
        val profileName = binding.nameEditText.text.toString().trim()
        pref.setString("Key-User-Name", profileName)
    }

}
