/*
 * Holds the redeem sheet's views and the isLoading variable, and applies changes to it in batches.
 * Setting isLoading marks a dirty bit and asks for a rebind. executeBindings later takes and
 * clears the bits under the lock and, if any bit is set, pushes the value to the button, the code
 * field and the progress bar. The constructor calls invalidateAll, which forces one full pass, so
 * the views reach the not-loading state even before isLoading is set.
 */
package com.calvetec.iap_sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvetec.iap_sdk.BR;
import com.calvetec.iap_sdk.R;

/**
 * Binds the redeem-coupon sheet. Dirty bits: 0x1 isLoading, 0x2 full rebind. While loading, the
 * code field and the button are disabled and the progress bar shows.
 */
public class FragmentRedeemCouponBindingImpl extends FragmentRedeemCouponBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These views have ids but no bound expressions. Each is mapped to its slot in the
        // bindings array so mapBindings can find it. Slots run from 0 to 6, matching the count of
        // 7 passed below.
        sViewsWithIds.put(R.id.guidelineStart, 4);
        sViewsWithIds.put(R.id.guidelineEnd, 5);
        sViewsWithIds.put(R.id.tvTitle, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView3;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentRedeemCouponBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array. Slots 0 to 3 hold the tagged views that have
        // expressions, and slots 4 to 6 hold the id-only views from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentRedeemCouponBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches. There are none, which is
        // why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        // The layout's tags only served mapBindings to find these views, so they are cleared once
        // the views are held.
        this.btnRedeem.setTag(null);
        this.etCouponCode.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are overwritten rather than ORed, because 0x2 alone already makes
                // executeBindings apply every expression.
                mDirtyFlags = 0x2L;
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
        if (BR.isLoading == variableId) {
            setIsLoading((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsLoading(@Nullable java.lang.Boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isLoading);
        // requestRebind schedules a pass instead of running one now, so several setter calls
        // before the next frame cost a single executeBindings.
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
            // The flags are read and cleared together under the same lock the setters use. A flag
            // set during the pass is therefore kept and causes another pass, not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isLoading = mIsLoading;
        boolean isLoadingSafeUnbox = false;
        int isLoadingViewVISIBLEViewGONE = 0;

        // 0x3 covers both the isLoading bit and the full-rebind bit. safeUnbox turns a null
        // isLoading into false, so with no value the field and button are enabled and the progress
        // bar is hidden.
        if ((dirtyFlags & 0x3L) != 0) {
                // read safeUnbox(isLoading)
                isLoadingSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(isLoading);
                // read isLoading ? View.VISIBLE : View.GONE
                isLoadingViewVISIBLEViewGONE = ((isLoadingSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // true disables the button and the field and shows the progress bar. false enables
            // both and sets the progress bar to GONE.
            this.btnRedeem.setEnabled(!isLoadingSafeUnbox);
            this.etCouponCode.setEnabled(!isLoadingSafeUnbox);
            this.mboundView3.setVisibility(isLoadingViewVISIBLEViewGONE);
        }
    }
}
