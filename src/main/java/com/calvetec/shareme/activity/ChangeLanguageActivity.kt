/*
 * Lets the user pick the app language from a fixed list and applies the choice. On creation it
 * reads the stored "language" code from the "MyPrefsFile" preferences and maps it to a display
 * name. It then builds parallel name and sample lists and hands them, with that name, to
 * ChangeLanguageAdapter. The Continue button branches on the "firstRun" flag. On a first run it
 * applies the stored code, logs analytics and opens MainActivity; otherwise it asks for
 * confirmation and relaunches the app from its launch intent. The code is read again from
 * preferences at click time, not from the language field, so a selection applies only if it was
 * saved under "language" before the click.
 */
package com.calvetec.shareme.activity

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.shareme.R
import com.calvetec.shareme.adapter.ChangeLanguageAdapter
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale

class ChangeLanguageActivity : BasicActivity() {

    /**
     * languageList and sampleList are parallel: index i of each describes the same language, since
     * getLanguages appends to both in the same order.
     */
    val languageList = ArrayList<String>()
    val sampleList = ArrayList<String>()
    /**
     * Display name such as "Hindi", not the code; it is passed to the adapter and logged as
     * "languageName".
     */
    var language = ""
    /**
     * Kept in a field so the dialog's own button callbacks can dismiss it.
     */
    var dialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_langugae)

        val sharedPref = this.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE)
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        val lang = sharedPref.getString("language", "en")
        // The "en" default above keeps the !! from failing when the key has never been written.
        getLanguageFromCode(lang!!)

        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            onBackPressed()
        }
        // Must run before the adapter is built, because the adapter is given these lists.
        getLanguages()
        val adapter: ChangeLanguageAdapter =
            ChangeLanguageAdapter(
                this,
                languageList,
                sampleList,
                language
            )
        findViewById<RecyclerView>(R.id.langRecycler).adapter = adapter

        findViewById<AppCompatButton>(R.id.btnContinue).setOnClickListener {
            try {

                // A missing key counts as a first run; nothing in this class sets "firstRun" to
                // false.
                if (sharedPref.getBoolean("firstRun", true)) {
                    // The returned wrapper is not used; the lasting effects are the default locale
                    // and the resources' configuration updated inside changeLang.
                    changeLang(this, sharedPref.getString("language", "en")!!)
                    val params = Bundle()
                    params.putString("languageName", language)
                    mFirebaseAnalytics.logEvent(
                        "AppLanguage",
                        params
                    )
                    mFirebaseAnalytics.logEvent("Language_Continue", null)

                    startActivity(
                        Intent(
                            this,
                            MainActivity::class.java
                        ).putExtra("language", language)
                    )
                    // Finishing removes this screen, so Back from MainActivity does not return
                    // here.
                    finish()
                } else {
                    // Now build the alert dialog
                    dialog = AlertDialog.Builder(this)
                        .setTitle(R.string.change_language_en)
                        .setMessage(R.string.app_restart_en)

                        .setPositiveButton(R.string.option_yes_en) { dialogInterface, i ->
                            try {
                                changeLang(this, sharedPref.getString("language", "en")!!)
                                val params = Bundle()
                                params.putString("languageName", language)
                                mFirebaseAnalytics.logEvent(
                                    "AppLanguage",
                                    params
                                )
                                mFirebaseAnalytics.logEvent("Language_Continue", null)
                                // Relaunch the app from its launcher entry
                                val mStartActivity = baseContext.packageManager
                                    .getLaunchIntentForPackage(baseContext.packageName)!!
                                // Clearing the existing activities makes the launcher activity
                                // start fresh, so it is created under the new locale.
                                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                startActivity(mStartActivity)

                            } catch (e: Exception) {
                                e.printStackTrace()
                                finish()
                            }
                            // Runs whether or not the relaunch succeeded, so the dialog never
                            // stays open.
                            dialog?.dismiss()
                        }
                        .setNegativeButton(R.string.option_no_en) { dialogInterface, i ->
                            dialog?.dismiss()
                        }
                        .show()

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reads the current locale (locales[0] on API 24+, the older locale field before that). It
     * changes anything only when lang_code is non-empty and differs: with the current language
     * "en" and lang_code "hi", it sets Locale("hi") as the default, writes it into the
     * configuration and returns a wrapper over a context built from that configuration. With "en"
     * or "", it returns a wrapper over the unchanged context. The configuration object is the
     * resources' own and is changed in place.
     */
    fun changeLang(context: Context, lang_code: String): ContextWrapper {
        val res = context.resources
        val conf = res.configuration
        val mLocale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            conf.locales[0]
        } else {
            conf.locale
        }
        var ctx = context
        if (lang_code != "" && mLocale.language != lang_code) {
            val mNewLocale = Locale(lang_code)
            Locale.setDefault(mNewLocale)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                conf.setLocale(mNewLocale)
            } else {
                conf.locale = mNewLocale
            }
            ctx = context.createConfigurationContext(conf)
        }
        return ContextWrapper(ctx)
    }

    /**
     * Nine entries in fixed order; the adapter relies on the two lists sharing indices.
     */
    fun getLanguages() {
        languageList.add("Bengali")
        sampleList.add(getString(R.string.bengali_sample))

        languageList.add("English")
        sampleList.add(getString(R.string.english_sample))

        languageList.add("Gujarati")
        sampleList.add(getString(R.string.gujarati_sample))

        languageList.add("Hindi")
        sampleList.add(getString(R.string.hindi_sample))

        languageList.add("Kannada")
        sampleList.add(getString(R.string.kannada_sample))

        languageList.add("Malayalam")
        sampleList.add(getString(R.string.malayalam_sample))

        languageList.add("Marathi")
        sampleList.add(getString(R.string.marathi_sample))

        languageList.add("Tamil")
        sampleList.add(getString(R.string.tamil_sample))

        languageList.add("Telugu")
        sampleList.add(getString(R.string.telugu_sample))
    }

    /**
     * Eight codes map to a name; any other value, including "en" and unknown codes like "fr",
     * falls through to "English", so "ta" gives "Tamil" and "fr" gives "English".
     */
    fun getLanguageFromCode(code: String) {
        if (code == "hi") language =
            "Hindi" else if (code == "bn") language =
            "Bengali" else if (code == "gu") language =
            "Gujarati" else if (code == "kn") language =
            "Kannada" else if (code == "ml") language =
            "Malayalam" else if (code == "mr") language =
            "Marathi" else if (code == "ta") language =
            "Tamil" else if (code == "te") language =
            "Telugu" else language = "English"
    }

}
