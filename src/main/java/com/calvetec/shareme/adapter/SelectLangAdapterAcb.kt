/*
 * Lists language choices, showing each selected entry with the selected background, white text and
 * a checked box, and every other entry with the unselected set. A tap first passes the position
 * and the whole list to the caller's listener, then saves a code for the tapped name under
 * "language" in the "MyPrefsFile" preferences. setData replaces the list and redraws every row.
 */
package com.calvetec.shareme.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.calvetec.shareme.R
import com.calvetec.shareme.activity.SelectLanguageAcbActivity
import com.calvetec.shareme.databinding.ItemLangAcbBinding

class SelectLangAdapterAcb(
    private var context: Context,
    val listener: (position: Int, languages: List<SelectLanguageAcbActivity.Language>) -> Unit
) :
    RecyclerView.Adapter<SelectLangAdapterAcb.ViewHolder>() {
    private var languageList: List<SelectLanguageAcbActivity.Language> = emptyList()

    fun setData(list: List<SelectLanguageAcbActivity.Language>) {
        this.languageList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemLangAcbBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Binding is handed to the inner holder, which reads the adapter's languageList directly.
        holder.onBindViewHolder(holder, position)
    }

    override fun getItemCount(): Int {
        return languageList.size
    }

    inner class ViewHolder(val binding: ItemLangAcbBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val language = languageList[position]
            holder.binding.langName.text = language.name
            // Both branches set the background, the text color and both checkbox visibilities, so
            // a recycled row never keeps the previous row's look.
            if (language.selected) {
                holder.binding.mainLayout.background =
                    ContextCompat.getDrawable(context, R.drawable.round_rect_selected)
                holder.binding.langName.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    )
                )
                holder.binding.checkBoxUnselected.visibility = View.GONE
                holder.binding.checkBoxSelected.visibility = View.VISIBLE
            } else {
                holder.binding.mainLayout.background =
                    ContextCompat.getDrawable(context, R.drawable.round_rect_unselected)
                holder.binding.langName.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorText
                    )
                )
                holder.binding.checkBoxUnselected.visibility = View.VISIBLE
                holder.binding.checkBoxSelected.visibility = View.GONE
            }
            holder.binding.mainLayout.setOnClickListener {
                // Uses the position captured at bind time, and the listener runs before the code
                // is saved.
                listener(position, languageList)
                setCodeFromLanguage(languageList[position].name)
            }
        }
    }

    /**
     * Maps a display name to a short code by exact, case-sensitive match and saves it with apply,
     * which writes in the background. Any name that is not listed keeps the default "en"; for
     * example, "Tamil" stores "ta", while "tamil" stores "en".
     */
    fun setCodeFromLanguage(lang: String) {
        var code = "en"
        when (lang) {
            "Bengali" -> code = "bn"
            "Gujarati" -> code = "gu"
            "Hindi" -> code = "hi"
            "Kannada" -> code = "kn"
            "Malayalam" -> code = "ml"
            "Marathi" -> code = "mr"
            "Tamil" -> code = "ta"
            "Telugu" -> code = "te"
        }
        context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit().putString("language",code).apply()
    }
}
