/*
 * Lists the premium benefits from a fixed list of strings given at construction. Each string gets
 * one inflated row, whose text view is found once in its holder and set from the string at that
 * position.
 */
package com.calvetec.iap_sdk.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.iap_sdk.R

/**
 * The premium benefits, one ticked row each.
 */
class ProFeaturesAdapter(private val features: List<String>) :
    RecyclerView.Adapter<ProFeaturesAdapter.FeatureViewHolder>() {

    class FeatureViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvFeature: TextView = view.findViewById(R.id.tvFeature)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
        return FeatureViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.pro_features_recycler_item, parent, false)
        )
    }

    /**
     * RecyclerView only asks for positions below getItemCount, so indexing the list directly stays
     * in bounds.
     */
    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        holder.tvFeature.text = features[position]
    }

    override fun getItemCount(): Int = features.size
}
