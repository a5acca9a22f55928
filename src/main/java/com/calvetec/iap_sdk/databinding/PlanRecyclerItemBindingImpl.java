/*
 * Binds one plan row from two variables, plan and isSelected. Each variable has its own dirty bit,
 * so a selection change touches only the radio button and a plan change only the three texts.
 * Setters store the value, mark their bit and schedule a rebind. executeBindings takes the bits
 * under the lock, and the full-rebind bit set by invalidateAll makes both groups run.
 */
package com.calvetec.iap_sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvetec.iap_sdk.BR;
import com.calvetec.iap_sdk.R;

/**
 * Binds one plan row. Dirty bits: 0x1 isSelected, 0x2 plan, 0x4 full rebind. The plan's name
 * falls back to its product id while billing has no details for it.
 */
public class PlanRecyclerItemBindingImpl extends PlanRecyclerItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // brEnd is a Barrier with an id but no expression. It fills slot 5 of the six-entry
        // bindings array, which is why the constructor asks mapBindings for 6.
        sViewsWithIds.put(R.id.brEnd, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public PlanRecyclerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PlanRecyclerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are watched, so a change inside a ProductDetails object does not
        // redraw the row until setPlan is called again.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[5]
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rbPlanSelector.setTag(null);
        this.tvPlanName.setTag(null);
        this.tvPlanPrice.setTag(null);
        this.tvWeeklyPrice.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isSelected == variableId) {
            setIsSelected((java.lang.Boolean) variable);
        }
        else if (BR.plan == variableId) {
            setPlan((com.calvetec.iap_sdk.dto.IAPData.ProductDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSelected(@Nullable java.lang.Boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isSelected);
        super.requestRebind();
    }
    @Override
    public void setPlan(@Nullable com.calvetec.iap_sdk.dto.IAPData.ProductDetails Plan) {
        // Nothing compares the new plan with the previous one, so setting the same plan again
        // still marks the bit and rewrites the texts.
        this.mPlan = Plan;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.plan);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing the flags under the setters' lock means a setter call made
            // during this pass triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.Boolean isSelected = mIsSelected;
        com.calvetec.iap_sdk.dto.IAPData.ProductDetails plan = mPlan;
        boolean isSelectedSafeUnbox = false;
        java.lang.String planName = null;
        java.lang.String planPrice = null;
        java.lang.String planDescription = null;

        // 0x5 is the isSelected bit (0x1) plus the full-rebind bit (0x4). A null isSelected
        // unboxes to false and leaves the radio button unchecked.
        if ((dirtyFlags & 0x5L) != 0) {
                // read safeUnbox(isSelected)
                isSelectedSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(isSelected);
        }
        // 0x6 is the plan bit (0x2) plus the full-rebind bit (0x4). With a null plan the three
        // strings stay null, so the texts are set to null instead of keeping a recycled row's
        // values. A plan whose getName() is null shows its product id in tvPlanName.
        if ((dirtyFlags & 0x6L) != 0) {
            if (plan != null) {
                // read plan.name ?? plan.productId
                planName = ((plan.getName()) != null) ? (plan.getName()) : (plan.getProductId());
                // read plan.price
                planPrice = plan.getPrice();
                // read plan.description
                planDescription = plan.getDescription();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // The data binding setChecked adapter calls the button only when its checked state
            // differs, so an unchanged row fires no checked-change listener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbPlanSelector, isSelectedSafeUnbox);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // TextViewBindingAdapter.setText skips text that is unchanged, so rebinding the same
            // plan does not reset the views.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlanName, planName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlanPrice, planPrice);
            // tvWeeklyPrice is filled from the plan's description.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWeeklyPrice, planDescription);
        }
    }
}
