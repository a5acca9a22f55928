/*
 * Concrete binding for the date-header layout; it shows the card's date string in its one
 * AppCompatTextView under a root LinearLayout. Pending work is the bit mask mDirtyFlags, read and
 * written under synchronized(this). setCard and invalidateAll set bits and call requestRebind.
 * executeBindings later copies and clears the mask, and updates the text only when the card bit or
 * the all bit is set. editMode, position and listener are stored for the getters, but they set no
 * bit and are never read while binding.
 */
package com.calvetec.utils.fileexplorerutil.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvetec.utils.fileexplorerutil.BR;

public class ItemDateHeaderBindingImpl extends ItemDateHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both are null, so no included layouts are mapped and no view is looked up by id; both
        // views come only from the bindings array.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;

    public ItemDateHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings with a count of 2 returns the root LinearLayout at index 0 and the text view
        // at index 1, which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemDateHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass writes the text view even before any card is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the all flag; executeBindings tests 0x11, and 0x10 & 0x11 = 0x10 is
                // non-zero, so the text view is rewritten whatever the card bit holds.
                mDirtyFlags = 0x10L;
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
        // Unknown ids return false; a value of the wrong type for a known id fails its cast with
        // ClassCastException.
        boolean variableSet = true;
        if (BR.card == variableId) {
            setCard((com.calvetec.utils.fileexplorerutil.model.RecentFilesModel) variable);
        }
        else if (BR.editMode == variableId) {
            setEditMode((java.lang.Boolean) variable);
        }
        else if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.calvetec.utils.fileexplorerutil.calback.OnSharableItemClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCard(@Nullable com.calvetec.utils.fileexplorerutil.model.RecentFilesModel Card) {
        this.mCard = Card;
        synchronized(this) {
            // Bit 0x1 makes the next executeBindings re-read card.getDate().
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.card);
        super.requestRebind();
    }
    public void setEditMode(@Nullable java.lang.Boolean EditMode) {
        // No dirty bit and no rebind here, so a new edit mode changes nothing on screen.
        this.mEditMode = EditMode;
    }
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
    }
    public void setListener(@Nullable com.calvetec.utils.fileexplorerutil.calback.OnSharableItemClick Listener) {
        this.mListener = Listener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a setCard that runs during binding
            // sets a fresh bit for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cardDate = null;
        com.calvetec.utils.fileexplorerutil.model.RecentFilesModel card = mCard;

        if ((dirtyFlags & 0x11L) != 0) {



                // With a null card, cardDate stays null and setText below receives null.
                if (card != null) {
                    // read card.date
                    cardDate = card.getDate();
                }
        }
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, cardDate);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): card
        flag 1 (0x2L): editMode
        flag 2 (0x4L): position
        flag 3 (0x8L): listener
        flag 4 (0x10L): null
    flag mapping end*/
}
