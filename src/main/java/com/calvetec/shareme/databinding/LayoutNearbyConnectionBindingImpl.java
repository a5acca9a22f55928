/*
 * Concrete binding for R.layout.layout_nearby_connection that resolves all eight views in one
 * mapBindings pass and keeps one message text in step with isSender. setIsSender and invalidateAll
 * record bits in mDirtyFlags under the instance lock and request a rebind. executeBindings later
 * snapshots and clears those bits and, if a relevant bit was set, rewrites the text view from the
 * current isSender. There are no observable fields, so changes arrive only through the setter or
 * setVariable.
 */
package com.calvetec.shareme.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sharekaro.shareit.R;

public class LayoutNearbyConnectionBindingImpl extends LayoutNearbyConnectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slots 0 and 1 are not in this map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_btn, 2);
        sViewsWithIds.put(com.calvetec.shareme.R.id.tvName, 3);
        sViewsWithIds.put(com.calvetec.shareme.R.id.animationView, 4);
        sViewsWithIds.put(com.calvetec.shareme.R.id.ivAvatar, 5);
        sViewsWithIds.put(com.calvetec.shareme.R.id.llNearby, 6);
        sViewsWithIds.put(com.calvetec.shareme.R.id.rvPeople, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;

    public LayoutNearbyConnectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 covers slots 0 through 7: the root LinearLayout, the bound text view, and the
        // six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutNearbyConnectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // The root and the bound text view are kept privately here, while the id-mapped views
        // become public fields of the base class.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills in the text even if
        // setIsSender is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. It overwrites any pending bits, which loses
                // nothing because mask 0x3 in executeBindings still triggers the full rebind.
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
        // Only variable id 11, the same id notifyPropertyChanged uses for isSender, is accepted.
        // Any other id returns false and the value is ignored, and a non-Boolean value throws
        // ClassCastException on the cast.
        if (11 == variableId) {
            setIsSender((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsSender(@Nullable Boolean IsSender) {
        this.mIsSender = IsSender;
        synchronized(this) {
            // Bit 0x1 marks isSender as changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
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
            // Snapshot and clear under the lock, so a setter call arriving during binding sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isSender = mIsSender;
        java.lang.String isSenderHelloModbackBtnExamModeBoolean = null;

        // Mask 0x3 combines the setter bit and the invalidate-all bit, so either one recomputes
        // the text.
        if ((dirtyFlags & 0x3L) != 0) {



                // read isSender
                boolean isSenderBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isSender);
            if((dirtyFlags & 0x3L) != 0) {
                if(isSenderBoolean) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // Example: setIsSender(true) leaves flags at 0x1, and 0x1 & 0x3 is nonzero, so the
                // text becomes the ask-your-friend prompt. setIsSender(null) unboxes to false
                // through safeUnbox, giving "Waiting for Sender".
                isSenderHelloModbackBtnExamModeBoolean = ((isSenderBoolean) ? ("Ask your friend to open the app and tap \u201cReceive\u201d") : ("Waiting for Sender"));
        }
        // When neither bit is set, the text view keeps whatever it showed before.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, isSenderHelloModbackBtnExamModeBoolean);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
