/*
 * Binds a grid item's card, position, edit-mode flag and click listener to a root frame, two image
 * views and a selector view. Each setter stores its value, sets one bit in mDirtyFlags and asks
 * for a rebind. executeBindings later takes and clears those bits under a lock and updates only
 * the views whose inputs changed. The 0x10 bit is set by invalidateAll, which the constructor
 * calls. It forces every view update, including attaching the click and long-click callbacks to
 * the root frame. Those callbacks read the current fields at click time and forward them to the
 * listener when one is set.
 */
package com.calvetec.utils.fileexplorerutil.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.calvetec.utils.fileexplorerutil.BR;
import com.calvetec.utils.fileexplorerutil.model.RecentFilesModel;

public class ItemNormalGridBindingImpl extends ItemNormalGridBinding implements com.calvetec.utils.fileexplorerutil.generated.callback.OnClickListener.Listener, com.calvetec.utils.fileexplorerutil.generated.callback.OnLongClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final AppCompatImageView mboundView1;
    @NonNull
    private final AppCompatImageView mboundView2;
    /**
     * Built once in the constructor and attached to the root frame only during a pass that carries
     * the 0x10 bit.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback2;

    public ItemNormalGridBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the layout's 4 bound views into an array, and the private
        // constructor casts them by index 0 to 3; index 3 is the selector passed to the
        // superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemNormalGridBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Each captured view has its tag cleared, and setRootTag then links the root view back to
        // this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.selector.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.calvetec.utils.fileexplorerutil.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.calvetec.utils.fileexplorerutil.generated.callback.OnLongClickListener(this, 2);
        // This runs last so the first executeBindings sees the 0x10 bit and binds every view and
        // attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending bits with 0x10 alone. That one bit still
                // passes both masks used later, because 0x10 & 0x11 = 0x10 and 0x10 & 0x14 = 0x10,
                // so images, selection and visibility are all refreshed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Starts true because mDirtyFlags begins as all ones, and stays true until
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for an id this layout does not use, so a caller can tell the variable was
     * ignored. A value of the wrong type fails the cast with ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
            // The field is written outside the lock and only the bit is set inside it, so
            // executeBindings reads whichever value was stored last before it swaps the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.card);
        super.requestRebind();
    }
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            // Bits 0x2 and 0x8 are not tested in executeBindings, so setting position or listener
            // schedules a rebind but changes no view; both are read directly when a click arrives.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    public void setEditMode(@Nullable java.lang.Boolean EditMode) {
        this.mEditMode = EditMode;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.editMode);
        super.requestRebind();
    }
    public void setListener(@Nullable com.calvetec.utils.fileexplorerutil.calback.OnSharableItemClick Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, change events from the bound objects never mark anything dirty;
        // a new card must be pushed through setCard to be redrawn.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter that runs during binding sets
            // fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvetec.utils.fileexplorerutil.model.RecentFilesModel card = mCard;
        java.lang.Integer position = mPosition;
        boolean cardIsSelected = false;
        com.calvetec.utils.fileexplorerutil.model.Shareable cardShareable = null;
        java.lang.Boolean editMode = mEditMode;
        com.calvetec.utils.fileexplorerutil.calback.OnSharableItemClick listener = mListener;
        int editModeViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxEditMode1 = false;

        // 0x11 is the card bit plus the full-rebind bit. A null card or a null shareable leaves
        // cardShareable null and cardIsSelected false, and these defaults still reach the adapters
        // below.
        if ((dirtyFlags & 0x11L) != 0) {



                    if (card != null) {
                        // read card.shareable
                        cardShareable = card.getShareable();
                    }


                    if (cardShareable != null) {
                        // read card.shareable.isSelected
                        cardIsSelected = cardShareable.isSelected;
                    }
        }
        // 0x14 is the edit-mode bit plus the full-rebind bit. safeUnbox turns a null Boolean into
        // false, so an unset editMode hides the selector.
        if ((dirtyFlags & 0x14L) != 0) {



                    // read androidx.databinding.ViewDataBinding.safeUnbox(editMode)
                    androidxDatabindingViewDataBindingSafeUnboxEditMode1 = androidx.databinding.ViewDataBinding.safeUnbox(editMode);
                if((dirtyFlags & 0x14L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxEditMode1) {
                            // These bits record which branch of the ternary was taken; they are
                            // set only on the local copy and are not read again in this method.
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(editMode) ? View.VISIBLE : View.GONE
                    editModeViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxEditMode1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x10L) != 0) {

            // Listeners are attached only on a full rebind; that is enough because the callback
            // objects are final and read the current fields on each click.
            this.mboundView0.setOnClickListener(mCallback1);
            this.mboundView0.setOnLongClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // Example: setCard alone leaves dirtyFlags at 0x1, so this block redraws both images
            // and the selection state while the visibility block is skipped.
            RecentFilesModel.setImage(this.mboundView1, cardShareable);
            RecentFilesModel.setCheckPlayType(this.mboundView2, cardShareable);
            RecentFilesModel.setSelector(this.selector, cardIsSelected);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // Example: setEditMode(true) gives 0x4, so this block runs and the selector becomes
            // VISIBLE; false or null makes it GONE.
            this.selector.setVisibility(editModeViewVISIBLEViewGONE);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // position
        java.lang.Integer position = mPosition;
        // listener
        com.calvetec.utils.fileexplorerutil.calback.OnSharableItemClick listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // card
        com.calvetec.utils.fileexplorerutil.model.RecentFilesModel card = mCard;



        // With no listener the tap is ignored; position may be null and is passed on as it is.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {



            listener.onClick(card, position);
        }
    }
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // position
        java.lang.Integer position = mPosition;
        // listener
        com.calvetec.utils.fileexplorerutil.calback.OnSharableItemClick listener = mListener;



        // Returns false when no listener is set and otherwise passes on the listener's result.
        // Only the position is sent, not the card.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {



            return listener.onLongClick(position);
        }
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): card
        flag 1 (0x2L): position
        flag 2 (0x4L): editMode
        flag 3 (0x8L): listener
        flag 4 (0x10L): null
        flag 5 (0x20L): editMode ? View.VISIBLE : View.GONE
        flag 6 (0x40L): editMode ? View.VISIBLE : View.GONE
    flag mapping end*/
}
