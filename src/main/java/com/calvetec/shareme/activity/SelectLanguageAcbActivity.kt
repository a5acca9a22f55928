/*
 * Shows a language picker, marks the row the user taps and, on Continue, applies the language code
 * stored in the "MyPrefsFile" preferences as the app locale. On first run it then opens
 * MainActivityAcb as a new task. On later runs it first asks whether to restart and, if the user
 * agrees, relaunches the app's launcher activity. Row taps arrive through the adapter callback
 * into onLangSelected, which sets the language name and the isLangSelected gate that Continue
 * checks.
 */
package com.calvetec.shareme.activity

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.calvetec.shareme.R
import com.calvetec.shareme.adapter.SelectLangAdapterAcb
import com.calvetec.shareme.databinding.ActivitySelectLanguageAcbBinding
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale

class SelectLanguageAcbActivity : AppCompatActivity() {

    /**
     * Rows shown by the adapter, filled once by getLanguages in onCreate; each name must match a
     * name returned by getLanguageFromCode.
     */
    val languageList = ArrayList<Language>()
    /**
     * Sample strings kept in the same order as languageList, so index i of both lists describes
     * the same language.
     */
    val sampleList = ArrayList<String>()
    private lateinit var binding : ActivitySelectLanguageAcbBinding
    lateinit var adapter: SelectLangAdapterAcb
    /**
     * Holds a display name such as "Tamil", not a code; it is sent as the "languageName" analytics
     * value and the "language" extra.
     */
    var language = ""
    /**
     * Becomes true only in onLangSelected, so a language already saved in preferences does not
     * count as a choice until a row is tapped.
     */
    var isLangSelected = false
    /**
     * Kept in a field so the Yes and No handlers can dismiss the dialog they belong to.
     */
    var dialog :AlertDialog?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectLanguageAcbBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.root.announceForAccessibility(getString(R.string.choose_app_language))
        val prefs: SharedPreferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE)
        val firebaseAnalytics = FirebaseAnalytics.getInstance((this))
        // Seeds the display name from the stored code before any tap; a missing key falls back to
        // "en", which maps to "English".
        getLanguageFromCode(prefs.getString("language","en")!!)

        binding.backBtn.setOnClickListener{
            onBackPressed()
        }

        // Must run before setData below, otherwise the adapter would receive an empty list.
        getLanguages()

        adapter = SelectLangAdapterAcb(this){ pos, list->
            onLangSelected(pos, list)
        }
        adapter.setData(languageList)
        binding.langRecycler.adapter = adapter

        binding.continueButton.setOnClickListener{
            if(isLangSelected) {
                try {
                    // A missing "firstRun" key counts as a first run.
                    if (prefs.getBoolean("firstRun", true)) {
                        // The code applied comes from prefs as read here; the adapter stores the
                        // tapped row's code there.
                        val lang = prefs.getString("language", "en")!!
                        changeLang(this, lang)
                        val bundle = Bundle()
                        bundle.putString("languageName", language)
                        firebaseAnalytics.logEvent("AppLanguage", bundle)
                        val startAcc = Intent(this, MainActivityAcb::class.java)
                        startAcc.putExtra("language", language)
                        // Together these flags clear the existing task, so Back from
                        // MainActivityAcb cannot return to this picker.
                        startAcc.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(startAcc)
                        finish()
                    } else {
                        dialog = AlertDialog.Builder(this)
                            .setTitle(R.string.change_language_en)
                            .setMessage(R.string.app_restart_en)
                            .setPositiveButton(
                                R.string.option_yes_en)
                            { _, i ->
                                try {
                                    val lang = prefs.getString("language", "en")!!
                                    changeLang(this, lang)
                                    val bundle = Bundle()
                                    bundle.putString("languageName", language)
                                    firebaseAnalytics.logEvent("AppLanguage", bundle)
                                    // Restart the app from its launcher activity
                                    val mStartActivity =
                                        baseContext.packageManager.getLaunchIntentForPackage(
                                            baseContext.packageName
                                        )
                                    // A null launch intent throws at the !! and is handled by the
                                    // catch below, which finishes this activity.
                                    mStartActivity!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    startActivity(mStartActivity)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    finish()
                                }
                                dialog?.dismiss()
                            }
                            .setNegativeButton(
                                R.string.option_no_en)
                            { _, i ->
                                dialog?.dismiss()
                            }
                            .show()
                    }

                }catch (e: Exception){
                    e.printStackTrace()
                }
            }else{
                // Shown while no row has been tapped on this screen.
                Toast.makeText(this, "Select a Language", Toast.LENGTH_SHORT).show()
            }
        }

    }

    /**
     * Adds the nine languages in alphabetical order, each unselected, with a matching sample
     * string; calling it a second time would add every entry again.
     */
    fun getLanguages() {
        languageList.add(Language("Bengali", false))
        sampleList.add(getString(R.string.bengali_sample))
        languageList.add(Language("English", false))
        sampleList.add(getString(R.string.english_sample))
        languageList.add(Language("Gujarati", false))
        sampleList.add(getString(R.string.gujarati_sample))
        languageList.add(Language("Hindi", false))
        sampleList.add(getString(R.string.hindi_sample))
        languageList.add(Language("Kannada", false))
        sampleList.add(getString(R.string.kannada_sample))
        languageList.add(Language("Malayalam", false))
        sampleList.add(getString(R.string.malayalam_sample))
        languageList.add(Language("Marathi", false))
        sampleList.add(getString(R.string.marathi_sample))
        languageList.add(Language("Tamil", false))
        sampleList.add(getString(R.string.tamil_sample))
        languageList.add(Language("Telugu", false))
        sampleList.add(getString(R.string.telugu_sample))
    }

    /**
     * Maps eight codes to names, for example "kn" to "Kannada"; any other code, including "en" and
     * "", gives "English".
     */
    fun getLanguageFromCode(code: String){
        language = when(code){
            "hi" -> {
                "Hindi"
            }
            "bn" -> {
                "Bengali"
            }
            "te" -> {
                "Telugu"
            }
            "ml" -> {
                "Malayalam"
            }
            "ta" -> {
                "Tamil"
            }
            "mr" -> {
                "Marathi"
            }
            "gu" -> {
                "Gujarati"
            }
            "kn" -> {
                "Kannada"
            }
            else ->{
                "English"
            }
        }
    }

    /**
     * Reads the current locale from locales[0] above API 23, or from the older locale field
     * otherwise. Only when the code is non-empty and differs from that locale's language does it
     * build a new Locale, make it the JVM default, write it into the configuration and create a
     * context from it. For example, a current language of "en" and a code of "hi" switches to
     * Locale("hi"), while "hi" against "hi" returns a wrapper around the unchanged context.
     */
    fun changeLang(context: Context, lang_code: String): ContextWrapper {
        var context = context
        var locale: Locale? = null
        val res = context.resources
        val config = res.configuration
        if (Build.VERSION.SDK_INT > 23) {
            locale = config.locales[0]
        } else {
            locale = config.locale
        }
        if (lang_code != "" && locale?.language != lang_code) {
            locale = Locale(lang_code)
            Locale.setDefault(locale)
            if (Build.VERSION.SDK_INT > 23) {
                config.setLocale(locale)
            } else {
                config.locale = locale
            }
            context = context.createConfigurationContext(config)
        }
        return ContextWrapper(context)
    }

    /**
     * Keeps exactly one row selected. For position 2 in a list of nine, row 2 becomes true and the
     * other eight become false. It then records that row's name, opens the Continue gate, hands
     * the list back to the adapter so it redraws, and switches the button to its selected
     * background.
     */
    private fun onLangSelected(position: Int, list: List<Language>) {
        list[position].selected = true

        for(x in list.indices){
            if(x!=position){
                list[x].selected = false
            }
        }

        language = list[position].name
        isLangSelected = true
        adapter.setData(list)
        binding.continueButton.background = ContextCompat.getDrawable(this,R.drawable.btn_acb_bg_selected)
    }

    /**
     * Mutable so onLangSelected can flip selected in place on the list the adapter passes back.
     */
    data class Language(
        var name: String,
        var selected: Boolean
    )
}
