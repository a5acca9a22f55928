/*
 * Shows the subscription plans as rows and keeps the index of the selected one. setPlans replaces
 * the list, selectedPlan reads back the plan at that index, and a click on a row or on its radio
 * button moves the selection and redraws only the old and new rows.
 */
package com.calvetec.iap_sdk.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.iap_sdk.databinding.PlanRecyclerItemBinding
import com.calvetec.iap_sdk.dto.IAPData

/**
 * The subscription plans, one selected at a time (the first at the start).
 */
class PlanAdapter : RecyclerView.Adapter<PlanAdapter.PlanViewHolder>() {

    private var plans: List<IAPData.ProductDetails> = emptyList()
    /**
     * This is an index into plans, not an id. It survives setPlans whenever the new list is long
     * enough, so after a refresh the same position stays selected even if a different plan now
     * sits there.
     */
    private var selected = 0

    class PlanViewHolder(val binding: PlanRecyclerItemBinding) : RecyclerView.ViewHolder(binding.root)

    @SuppressLint("NotifyDataSetChanged")
    fun setPlans(plans: List<IAPData.ProductDetails>) {
        this.plans = plans
        /**
         * The index resets only when it falls off the new list. For example, selected 2 with a
         * list of two plans becomes 0. An empty list also gives 0, and selectedPlan then returns
         * null.
         */
        if (selected >= plans.size) selected = 0
        notifyDataSetChanged()
    }

    fun selectedPlan(): IAPData.ProductDetails? = plans.getOrNull(selected)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        return PlanViewHolder(
            PlanRecyclerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        holder.binding.plan = plans[position]
        holder.binding.isSelected = position == selected
        holder.binding.executePendingBindings()
        // The position is read from the holder at click time rather than taken from the position
        // parameter, because a recycled or moved holder may now show another row. Both rows are
        // rebound so the old radio button clears and the new one checks.
        val select = {
            val previous = selected
            selected = holder.bindingAdapterPosition
            notifyItemChanged(previous)
            notifyItemChanged(selected)
        }
        holder.binding.root.setOnClickListener { select() }
        holder.binding.rbPlanSelector.setOnClickListener { select() }
    }

    override fun getItemCount(): Int = plans.size
}
