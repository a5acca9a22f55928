/*
 * Shows a text file in one text view. onCreate reads the whole file at once. If the read fails, it
 * logs the error, shows a toast and leaves the view empty.
 */
package com.calvetec.utils.fileexplorerutil.activity

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.calvetec.utils.fileexplorerutil.R
import com.calvetec.utils.fileexplorerutil.databinding.ActivityTextReaderBinding
import java.io.File

/**
 * Shows the text file whose path arrives in the "txtPath" extra, titled with its name.
 */
class TextReaderActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityTextReaderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.myToolbar.myToolbar)
        // A missing extra gives an empty path. Reading that path fails and lands in the catch
        // below, and the title is left blank.
        val file = File(intent.getStringExtra("txtPath") ?: "")
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.picker_primary_color)))
            setHomeAsUpIndicator(R.drawable.picker_ic_arrow_back)
            title = ""
        }
        binding.myToolbar.tvToolbarName.text = file.name
        binding.myToolbar.tvToolbarName.setTextColor(resources.getColor(R.color.tb_text_color))
        binding.textFile.text = try {
            // The file is read in full before the screen is shown.
            file.readText()
        } catch (e: Exception) {
            e.printStackTrace()
            // The toast shows the exception's message, or the file name when the message is null.
            Toast.makeText(this, e.localizedMessage ?: file.name, Toast.LENGTH_LONG).show()
            ""
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }
}
