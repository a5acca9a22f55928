/*
 * Lists language names, each with a sample line, and highlights the row whose name equals
 * language. Tapping a row makes it the current language, maps the name to a short code, saves that
 * code under "language" in the "MyPrefsFile" preferences, and redraws the list so the highlight
 * moves. languageList and sampleList are parallel lists matched by position.
 */
package com.calvetec.shareme.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.calvetec.shareme.R

import java.util.ArrayList

/**
 * language is compared by exact string equality with the entries in languageList, so a value that
 * matches no entry leaves every row grey.
 */
class ChangeLanguageAdapter(
    private val context: Context,
    private var languageList: ArrayList<String>,
    private var sampleList: ArrayList<String>,
    private var language:String
)  :
    RecyclerView.Adapter<ChangeLanguageAdapter.ViewHolder>() {

    var dialog: AlertDialog? = null

    /**
     * This only swaps the lists without notifying, so the caller has to trigger a refresh, and
     * sampleList must have at least as many entries as languageList.
     */
    fun setData(languageList: ArrayList<String>,sampleList: ArrayList<String>) {
        this.languageList = languageList
        this.sampleList = sampleList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_change_language, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.title.text = languageList[position]
        holder.sample.text = sampleList[position]

        // Both branches set the background and both text colours, because a recycled row may still
        // carry the other state.
        if (language == languageList[position]){
            holder.langLayout.setBackgroundResource(R.drawable.bg_round_button)
            holder.title.setTextColor(ContextCompat.getColor(context,R.color.white))
            holder.sample.setTextColor(ContextCompat.getColor(context,R.color.white))
        } else {
            holder.langLayout.setBackgroundResource(R.drawable.bg_round_button_grey)
            holder.title.setTextColor(ContextCompat.getColor(context,R.color.black))
            holder.sample.setTextColor(ContextCompat.getColor(context,R.color.black))
        }

        holder.itemView.setOnClickListener {
            // The position captured at bind time stays correct here because every change calls
            // notifyDataSetChanged, which rebinds all rows.
            language = languageList[position]
            setCodeFromLanguage(language)
        }

    }

    fun setCodeFromLanguage(lang:String){
        // Any name not listed below, for example "English" or a misspelt entry, is saved as "en".
        var code = "en"
        when (lang) {
            "Hindi" -> {
                code = "hi"
            }
            "Tamil" -> {
                code = "ta"
            }
            "Telugu" -> {
                code = "te"
            }
            "Malayalam" -> {
                code = "ml"
            }
            "Gujarati" -> {
                code = "gu"
            }
            "Marathi" -> {
                code = "mr"
            }
            "Kannada" -> {
                code = "kn"
            }
            "Bengali" -> {
                code = "bn"
            }
        }
        val sp = context.getSharedPreferences("MyPrefsFile",Context.MODE_PRIVATE)
        sp.edit().putString("language",code).apply()
        // A full refresh is needed because both the old and the new highlighted rows have to
        // change colour.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The count comes only from languageList, so a shorter sampleList throws
        // IndexOutOfBoundsException at the sample lookup in onBindViewHolder.
        return languageList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val sample: TextView = itemView.findViewById(R.id.sample)
        val langLayout: LinearLayout = itemView.findViewById(R.id.langLayout)
    }
}
