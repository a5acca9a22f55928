/*
 * Declares the binding for one plan row: a selector radio button, name, price and weekly-price
 * text views, and an end barrier, fed by an isSelected flag and an IAPData.ProductDetails plan.
 * The static inflate and bind helpers all resolve to plan_recycler_item through ViewDataBinding
 * and return this abstract type. Storing the two values and updating the views is left to the
 * concrete subclass's setters.
 */
package com.calvetec.iap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvetec.iap_sdk.R;
import com.calvetec.iap_sdk.dto.IAPData;

public abstract class PlanRecyclerItemBinding extends ViewDataBinding {
    @NonNull
    public final Barrier brEnd;
    @NonNull
    public final RadioButton rbPlanSelector;
    @NonNull
    public final TextView tvPlanName;
    @NonNull
    public final TextView tvPlanPrice;
    @NonNull
    public final TextView tvWeeklyPrice;
    /**
     * Both fields are written by the subclass setters and read back unchanged by the getters, so
     * they stay null until a setter runs.
     */
    @Bindable
    protected Boolean mIsSelected;
    @Bindable
    protected IAPData.ProductDetails mPlan;

    /**
     * Receives the views already found in the inflated layout, plus the count of observable fields
     * the subclass watches.
     */
    protected PlanRecyclerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Barrier brEnd, RadioButton rbPlanSelector, TextView tvPlanName, TextView tvPlanPrice,
            TextView tvWeeklyPrice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.brEnd = brEnd;
        this.rbPlanSelector = rbPlanSelector;
        this.tvPlanName = tvPlanName;
        this.tvPlanPrice = tvPlanPrice;
        this.tvWeeklyPrice = tvWeeklyPrice;
    }

    /**
     * Setting a value here does not update the views at once; as with other data bindings, the
     * views change on the next binding pass.
     */
    public abstract void setIsSelected(Boolean isSelected);

    public Boolean getIsSelected() {
        return mIsSelected;
    }

    public abstract void setPlan(IAPData.ProductDetails plan);

    public IAPData.ProductDetails getPlan() {
        return mPlan;
    }

    @NonNull
    public static PlanRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent, which may be null if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PlanRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PlanRecyclerItemBinding>inflateInternal(inflater, R.layout.plan_recycler_item, root, attachToRoot, component);
    }

    @NonNull
    public static PlanRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller must add the root view to
        // a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PlanRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PlanRecyclerItemBinding>inflateInternal(inflater, R.layout.plan_recycler_item, null, false, component);
    }

    public static PlanRecyclerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlanRecyclerItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from plan_recycler_item.
        return (PlanRecyclerItemBinding)bind(component, view, R.layout.plan_recycler_item);
    }
}
