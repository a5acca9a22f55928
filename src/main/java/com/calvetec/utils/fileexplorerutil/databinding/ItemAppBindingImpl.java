/*
 * Implements the item_app row binding. Setters store a variable, set its dirty bit and request a
 * rebind, and executeBindings later consumes the bits to push values into the views. Bit 0x1 is
 * card, 0x2 position, 0x4 editMode, 0x8 listener and 0x10 a full refresh. Only card and editMode
 * drive view updates; position and listener are read when a click arrives, so changing them needs
 * no view work. Clicks and long clicks return through the two _internalCallback methods with a
 * numeric source id and go to the OnSharableItemClick listener.
 */
package com.calvetec.utils.fileexplorerutil.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvetec.utils.fileexplorerutil.BR;
import com.calvetec.utils.fileexplorerutil.calback.OnSharableItemClick;
import com.calvetec.utils.fileexplorerutil.generated.callback.OnClickListener;
import com.calvetec.utils.fileexplorerutil.generated.callback.OnLongClickListener;
import com.calvetec.utils.fileexplorerutil.model.RecentFilesModel;

public class ItemAppBindingImpl extends ItemAppBinding implements OnClickListener.Listener, OnLongClickListener.Listener {

    /**
     * Both are null, so mapBindings is given no included layouts and no extra views by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView4;
    // listeners
    private final View.OnClickListener mCallback5;
    /**
     * Source ids given to the click objects are 1 for a row click, 2 for a row long click and 3
     * for a click on mboundView4; the two _internalCallback methods branch on these numbers.
     */
    private final View.OnClickListener mCallback3;
    private final View.OnLongClickListener mCallback4;

    public ItemAppBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Resolves six views from the root into an array indexed 0 to 5: the root LinearLayout,
        // apkImg, three text views and selector, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemAppBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            );
        // Each bound view's tag is cleared once the view is held in a field.
        this.apkImg.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.selector.setTag(null);
        // Marks the root with this binding so it can be found from the view later.
        setRootTag(root);
        // listeners
        mCallback5 = new OnClickListener(this, 3);
        mCallback3 = new OnClickListener(this, 1);
        mCallback4 = new OnLongClickListener(this, 2);
        // Runs after the fields above exist, since it schedules a bind that reads every view and
        // callback.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags rather than ORing them: afterwards only the full-refresh
                // bit 0x10 is set. That bit is in both view-updating masks, 0x11 and 0x14, and
                // also installs the click listeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from a setter call or invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable id to its typed setter. A value of the wrong type throws
        // ClassCastException, and an unknown id returns false so the caller knows nothing was set.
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

    public void setCard(@Nullable RecentFilesModel Card) {
        // Each setter follows the same order: store the value, set its dirty bit under the lock,
        // notify observers of the property, then request a rebind. Card uses bit 0x1.
        this.mCard = Card;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.card);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    @Override
    public void setEditMode(@Nullable Boolean EditMode) {
        this.mEditMode = EditMode;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.editMode);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable OnSharableItemClick Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags atomically, so a setter that runs during binding sets a fresh
        // bit and gets its own rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvetec.utils.fileexplorerutil.model.RecentFilesModel card = mCard;
        java.lang.Integer position = mPosition;
        java.lang.Boolean editMode = mEditMode;
        com.calvetec.utils.fileexplorerutil.calback.OnSharableItemClick listener = mListener;
        int editModeMboundView4AndroidViewViewGONEEditModeBooleanTrueViewVISIBLEViewGONE = 0;
        com.calvetec.utils.fileexplorerutil.model.Shareable androidxDatabindingViewDataBindingSafeUnboxCardGetShareable = null;
        boolean cardGetShareableIsSelected = false;
        long cardGetShareableSize = 0L;
        int editModeMboundView4AndroidViewViewVISIBLEViewGONEEditModeBooleanTrueViewGONEViewVISIBLE = 0;
        java.lang.String cardGetShareableFriendlyName = null;

        // Runs when the card changed or on a full refresh. With a null card or null shareable, the
        // values stay at their defaults: not selected, size 0 and a null name, and the static
        // helpers below receive null or 0.
        if ((dirtyFlags & 0x11L) != 0) {



                if (card != null) {
                    // read card.shareable
                    androidxDatabindingViewDataBindingSafeUnboxCardGetShareable = card.getShareable();
                }


                if (androidxDatabindingViewDataBindingSafeUnboxCardGetShareable != null) {
                    // read card.shareable.isSelected
                    cardGetShareableIsSelected = androidxDatabindingViewDataBindingSafeUnboxCardGetShareable.isSelected;
                    // read card.shareable.size
                    cardGetShareableSize = androidxDatabindingViewDataBindingSafeUnboxCardGetShareable.size;
                    // read card.shareable.friendlyName
                    cardGetShareableFriendlyName = androidxDatabindingViewDataBindingSafeUnboxCardGetShareable.friendlyName;
                }
        }
        // Runs when editMode changed or on a full refresh; safeUnbox maps a null editMode to
        // false.
        if ((dirtyFlags & 0x14L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(editMode)
                boolean androidxDatabindingViewDataBindingSafeUnboxEditMode = androidx.databinding.ViewDataBinding.safeUnbox(editMode);
            if((dirtyFlags & 0x14L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxEditMode) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(editMode) ? View.GONE : View.VISIBLE
                editModeMboundView4AndroidViewViewGONEEditModeBooleanTrueViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxEditMode) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(editMode) ? View.VISIBLE : View.GONE
                editModeMboundView4AndroidViewViewVISIBLEViewGONEEditModeBooleanTrueViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxEditMode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Applies the card values computed above. shareable is passed whole to setImage and
        // setInstallItem, while the name, size and selection flag are passed as separate values.
        if ((dirtyFlags & 0x11L) != 0) {



                // read com.calvetec.utils.fileexplorerutil.model.RecentFilesModel.setImage(apkImg, card.shareable)
                com.calvetec.utils.fileexplorerutil.model.RecentFilesModel.setImage(this.apkImg, androidxDatabindingViewDataBindingSafeUnboxCardGetShareable);
                // read (card.shareable.friendlyName)
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, cardGetShareableFriendlyName);
                // read com.calvetec.utils.fileexplorerutil.model.RecentFilesModel.setSize(mboundView3, card.shareable.size)
                com.calvetec.utils.fileexplorerutil.model.RecentFilesModel.setSize(this.mboundView3, cardGetShareableSize);
                // read com.calvetec.utils.fileexplorerutil.model.RecentFilesModel.setInstallItem(mboundView4, card.shareable)
                com.calvetec.utils.fileexplorerutil.model.RecentFilesModel.setInstallItem(this.mboundView4, androidxDatabindingViewDataBindingSafeUnboxCardGetShareable);
                // read com.calvetec.utils.fileexplorerutil.model.RecentFilesModel.setSelector(selector, card.shareable.isSelected)
                com.calvetec.utils.fileexplorerutil.model.RecentFilesModel.setSelector(this.selector, cardGetShareableIsSelected);
        }
        // Listeners are attached only on a full refresh, which the constructor's invalidateAll
        // guarantees for the first bind; later variable changes leave them in place.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView0.setOnClickListener(mCallback3);
            this.mboundView0.setOnLongClickListener(mCallback4);
            this.mboundView4.setOnClickListener(mCallback5);
        }
        // Example: editMode true gives mboundView4 GONE and selector VISIBLE, while false or null
        // gives mboundView4 VISIBLE and selector GONE, so one of the two is shown.
        if ((dirtyFlags & 0x14L) != 0) {

            this.mboundView4.setVisibility(editModeMboundView4AndroidViewViewGONEEditModeBooleanTrueViewVISIBLEViewGONE);
            this.selector.setVisibility(editModeMboundView4AndroidViewViewVISIBLEViewGONEEditModeBooleanTrueViewGONEViewVISIBLE);
        }
    }
    /**
     * Sources 1 and 3 make the same call, listener.onClick(card, position), using the values
     * current at click time. With no listener, the click is dropped.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // only the root view (1) and mboundView4 (3) forward clicks
        if (sourceId != 1 && sourceId != 3) {
            return;
        }
        // localize variables for thread safety
        // card
        com.calvetec.utils.fileexplorerutil.model.RecentFilesModel card = mCard;
        // position
        java.lang.Integer position = mPosition;
        // listener
        com.calvetec.utils.fileexplorerutil.calback.OnSharableItemClick listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {




            listener.onClick(card, position);
        }
    }
    /**
     * Handles source 2. Returns false when no listener is set, so the long press is not consumed.
     * position is unboxed, so it must be set whenever a listener is.
     */
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener
        com.calvetec.utils.fileexplorerutil.calback.OnSharableItemClick listener = mListener;
        // position
        java.lang.Integer position = mPosition;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener.onLongClick(position) : false
        boolean listenerOnLongClickPositionBooleanFalse = false;



        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


            listenerOnLongClickPositionBooleanFalse = listener.onLongClick(position.intValue());
        }
        return listenerOnLongClickPositionBooleanFalse;
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x10
     * before requesting the first bind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
