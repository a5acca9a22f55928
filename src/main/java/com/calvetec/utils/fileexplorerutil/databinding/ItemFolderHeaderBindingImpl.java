/*
 * Binds a folder header row. card drives the folder icon, the name text and how the selector
 * looks. editMode decides whether the selector shows, and a selector tap hands card and position
 * to listener. Each setter stores its value and raises a bit in mDirtyFlags, then requestRebind
 * leads to executeBindings, which takes and clears the bits and updates only the views whose
 * inputs changed. position and listener raise no bits, because they are read only inside the click
 * callback at the moment of the tap. Every read or write of mDirtyFlags happens under
 * synchronized(this).
 */
package com.calvetec.utils.fileexplorerutil.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.calvetec.utils.fileexplorerutil.BR;
import com.calvetec.utils.fileexplorerutil.model.RecentFilesModel;

/**
 * Binds one folder header of the recent files: card.folderName sets the folder icon and name,
 * card.shareable.isSelected the selector's state, editMode its visibility, and a click on the
 * selector goes to listener.onClick(card, position).
 */
public class ItemFolderHeaderBindingImpl extends ItemFolderHeaderBinding implements com.calvetec.utils.fileexplorerutil.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts and no views found by id alone, so mapBindings locates all
     * four views through their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final AppCompatImageView mboundView1;
    @NonNull
    private final AppCompatTextView mboundView2;
    /**
     * A single click wrapper with source id 1, built once in the constructor and attached to
     * selector on the full rebind pass.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemFolderHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the views array: indices 0 to 2 are the root, the icon and the name,
        // and index 3 is selector, which the superclass holds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemFolderHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means the binding observes no Observable objects, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags were only needed to find the views, so clearing them leaves each view's tag
        // free for other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.selector.setTag(null);
        // Ties this binding to the root so a later lookup of the binding from that view finds it.
        setRootTag(root);
        // listeners
        mCallback1 = new com.calvetec.utils.fileexplorerutil.generated.callback.OnClickListener(this, 1);
        // Sets the full-rebind bit and asks for the first pass, so the views are filled even if no
        // variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x10 alone passes every mask in executeBindings
                // (0x11, 0x14 and 0x10) and so covers any per-variable bits already pending.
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
        // True while any bit is set, that is, after a setter or invalidateAll that no
        // executeBindings has handled yet.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the BR id. A value of the wrong type throws ClassCastException at the
        // cast, and an unknown id returns false so the caller learns this layout has no such
        // variable.
        if (BR.card == variableId) {
            setCard((com.calvetec.utils.fileexplorerutil.model.RecentFilesModel) variable);
        }
        else if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (BR.editMode == variableId) {
            setEditMode((java.lang.Boolean) variable);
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
            // Bit 0x1 passes the 0x11 check but not 0x14 or 0x10, so a new card redraws only the
            // icon, the name and the selector's look.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.card);
        super.requestRebind();
    }
    /**
     * Stores the value with no dirty bit and no rebind, because position is read only when the
     * selector is tapped.
     */
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
    }
    public void setEditMode(@Nullable java.lang.Boolean EditMode) {
        this.mEditMode = EditMode;
        synchronized(this) {
            // Bit 0x4 passes only the 0x14 check, so changing edit mode touches nothing but the
            // selector's visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.editMode);
        super.requestRebind();
    }
    /**
     * Like position, read only at tap time. A null listener makes the tap do nothing.
     */
    public void setListener(@Nullable com.calvetec.utils.fileexplorerutil.calback.OnSharableItemClick Listener) {
        this.mListener = Listener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so a setter called while views are updating
        // raises fresh bits and gets its own pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvetec.utils.fileexplorerutil.model.RecentFilesModel card = mCard;
        java.lang.String cardFolderName = null;
        boolean cardShareableIsSelected = false;
        com.calvetec.utils.fileexplorerutil.model.Shareable cardShareable = null;
        java.lang.Boolean editMode = mEditMode;
        int editModeViewVISIBLEViewGONE = 0;

        // 0x11 is the card bit or the full-rebind bit. With card null, cardFolderName stays null
        // and cardShareableIsSelected stays false, and both are still passed to the views below.
        if ((dirtyFlags & 0x11L) != 0) {
                if (card != null) {
                    // read card.folderName
                    cardFolderName = card.getFolderName();
                    // read card.shareable
                    cardShareable = card.getShareable();
                }
                // A card whose shareable is null is drawn as not selected.
                if (cardShareable != null) {
                    // read card.shareable.isSelected
                    cardShareableIsSelected = cardShareable.isSelected;
                }
        }
        // safeUnbox turns a null editMode into false, so with edit mode unset the selector is
        // GONE, and true gives VISIBLE.
        if ((dirtyFlags & 0x14L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(editMode) ? View.VISIBLE : View.GONE
                editModeViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(editMode)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // mCallback1 never changes, so it is attached only on the full pass and not on every
            // card change.
            this.selector.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // The icon and the name both come from folderName, while the selector's look comes
            // from shareable.isSelected.
            RecentFilesModel.setFolderImage(this.mboundView1, cardFolderName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, cardFolderName);
            RecentFilesModel.setSelector(this.selector, cardShareableIsSelected);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.selector.setVisibility(editModeViewVISIBLEViewGONE);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // position
        java.lang.Integer position = mPosition;
        // listener
        com.calvetec.utils.fileexplorerutil.calback.OnSharableItemClick listener = mListener;
        // card
        com.calvetec.utils.fileexplorerutil.model.RecentFilesModel card = mCard;

        // The fields are read at tap time, so the latest setPosition and setListener apply without
        // a rebind. card may be null and is passed on as it is, and sourceId is not checked
        // because 1 is the only callback this binding creates.
        if ((listener) != (null)) {
            listener.onClick(card, position);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): card
        flag 1 (0x2L): position
        flag 2 (0x4L): editMode
        flag 3 (0x8L): listener
        flag 4 (0x10L): null
    flag mapping end*/
}
