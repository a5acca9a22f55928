/*
 * Maps the tile's root, two text views and ivFile, and writes the card's folder name and count
 * into the two text views. setCard stores the card, raises bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2. executeBindings takes and clears the bits under the lock and
 * refreshes both texts if either bit is set. ivFile is only handed to the superclass and is never
 * written here.
 */
package com.calvetec.utils.fileexplorerutil.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.calvetec.utils.fileexplorerutil.BR;

/**
 * Binds one tile of the local-files grid: card.folderName is its title and card.count its count;
 * the adapter sets the icon on ivFile itself.
 */
public class ItemLocalFileBindingImpl extends ItemLocalFileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // ivFile has an id but no binding expression, so it is found by id and stored at index 3.
        // Indices 0 to 2 are the tagged root and text views, which gives the array size of 4 used
        // below.
        sViewsWithIds.put(com.calvetec.utils.fileexplorerutil.R.id.ivFile, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView1;
    @NonNull
    private final AppCompatTextView mboundView2;

    public ItemLocalFileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemLocalFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 for the first pass, so the texts are filled from the card, or set to null
        // if no card was given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because 0x2 alone already passes the 0x3 check in
                // executeBindings.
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
        // card is the only variable here. Other ids return false, and a value that is not a
        // RecentFilesModel throws at the cast.
        if (BR.card == variableId) {
            setCard((com.calvetec.utils.fileexplorerutil.model.RecentFilesModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCard(@Nullable com.calvetec.utils.fileexplorerutil.model.RecentFilesModel Card) {
        this.mCard = Card;
        synchronized(this) {
            // 0x1 and 0x2 both pass the same 0x3 mask, so a new card and a full rebind do the same
            // work.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.card);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits under the lock, so a setCard made during the pass is kept
            // for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvetec.utils.fileexplorerutil.model.RecentFilesModel card = mCard;
        java.lang.String cardFolderName = null;
        java.lang.String cardCount = null;

        // A null card leaves both strings null, which empties both texts. A card with folderName
        // "Download" and count "12" puts those two strings into mboundView1 and mboundView2.
        if ((dirtyFlags & 0x3L) != 0) {
                if (card != null) {
                    // read card.folderName
                    cardFolderName = card.getFolderName();
                    // read card.count
                    cardCount = card.getCount();
                }
        }
        // Uses the same mask as the reads above, so the values read are always written in the same
        // pass.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, cardFolderName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, cardCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): card
        flag 1 (0x2L): null
    flag mapping end*/
}
