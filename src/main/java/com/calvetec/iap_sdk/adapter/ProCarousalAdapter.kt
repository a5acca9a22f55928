/*
 * Feeds the carousel pages from a fixed list given at construction. Each page's holder looks up
 * its image and text views once, and binding fills them from the PaywallBackground at that
 * position.
 */
package com.calvetec.iap_sdk.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.iap_sdk.R
import com.calvetec.iap_sdk.dto.PaywallBackground

/**
 * The pages of the paywall's feature carousel: a background image with its text.
 */
class ProCarousalAdapter(private val backgrounds: List<PaywallBackground>) :
    RecyclerView.Adapter<ProCarousalAdapter.CarousalViewHolder>() {

    /**
     * The views are found once per inflated page, so rebinding a recycled page needs no further
     * lookups.
     */
    class CarousalViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivBackground: ImageView = view.findViewById(R.id.ivBackground)
        val tvFeature: TextView = view.findViewById(R.id.tvFeature)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarousalViewHolder {
        return CarousalViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.pro_carousal_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: CarousalViewHolder, position: Int) {
        val background = backgrounds[position]
        // A null image gives resource id 0. ImageView.setImageResource clears the image for 0, so
        // a recycled page does not keep the previous page's picture.
        holder.ivBackground.setImageResource(background.backgroundImage ?: 0)
        holder.tvFeature.text = background.backgroundText
    }

    override fun getItemCount(): Int = backgrounds.size
}
